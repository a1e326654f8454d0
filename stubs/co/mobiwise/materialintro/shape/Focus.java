// Stand-in for MaterialIntroView's Focus: how the intro tooltip marks its target view.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /** A frame around the whole target view. */
    ALL
}
