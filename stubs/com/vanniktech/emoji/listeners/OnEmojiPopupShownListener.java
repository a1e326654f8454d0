// Stand-in for the Emoji library's OnEmojiPopupShownListener: told when the emoji popup shows.
package com.vanniktech.emoji.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
