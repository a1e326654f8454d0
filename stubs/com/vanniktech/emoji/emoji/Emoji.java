// Stand-in for the Emoji library's Emoji: one emoji, kept as its Unicode text.
package com.vanniktech.emoji.emoji;

public class Emoji {

    private final String unicode;

    public Emoji(int codePoint) {
        unicode = new String(Character.toChars(codePoint));
    }

    public String getUnicode() {
        return unicode;
    }
}
