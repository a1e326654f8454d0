// Stand-in for MaterialIntroView's FocusGravity: where the message sits under its target.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    /** The message is centred across the screen. */
    CENTER
}
