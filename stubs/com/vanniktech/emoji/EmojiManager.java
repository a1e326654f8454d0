// Stand-in for the Emoji library's EmojiManager: holds the emoji set the popup offers.
package com.vanniktech.emoji;

import com.vanniktech.emoji.emoji.Emoji;

public class EmojiManager {

    private static Emoji[] emojis = new Emoji[0];

    /** Installs the emoji set of that provider. */
    public static void install(gx.a_2 provider) {
        emojis = provider.getEmojis();
    }

    static Emoji[] getEmojis() {
        return emojis;
    }
}
