// Stand-in for the intro tooltip library's focus gravity: where the message sits under its target.
package bn;

public enum c_2 {
    /** The message is centred across the screen. */
    CENTER
}
