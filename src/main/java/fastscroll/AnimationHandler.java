package fastscroll;

/**
 * Animates a fast scroller part as it shows, hides and follows scrolling.
 *
 */
public interface AnimationHandler {

    void show();

    void hide();

    void onScrollStarted();

    void onScrollFinished();
}
