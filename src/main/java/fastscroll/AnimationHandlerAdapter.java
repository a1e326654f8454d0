package fastscroll;

/**
 * Adapter class which adapts {@link AnimationManager} to fastscroll {@link AnimationHandler}.
 *
 */
public class AnimationHandlerAdapter implements AnimationHandler {

    private final AnimationManager animationManager;

    /**
     * animationManager must not be null, since show and hide call it directly.
     */
    public AnimationHandlerAdapter(AnimationManager animationManager) {
        this.animationManager = animationManager;
    }

    /**
     * Only show and hide reach the manager; scroll start and finish events are dropped.
     */
    @Override
    public void show() {
        animationManager.show();
    }

    @Override
    public void hide() {
        animationManager.hide();
    }

    @Override
    public void onScrollStarted() {
        // This action is not supported by AnimationManager.
    }

    @Override
    public void onScrollFinished() {
        // This action is not supported by AnimationManager.
    }
}
