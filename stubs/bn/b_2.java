// Stand-in for the intro tooltip library's focus shape: how the tooltip marks its target view.
package bn;

public enum b_2 {
    /** A frame around the whole target view. */
    ALL
}
