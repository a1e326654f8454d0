package fastscroll;

/**
 * The axis a fast scroller scrolls along.
 */
public enum Orientation {

    VERTICAL,
    HORIZONTAL;

    public boolean isVertical() {
        return this == VERTICAL;
    }
}
