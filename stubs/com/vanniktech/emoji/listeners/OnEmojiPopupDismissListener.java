// Stand-in for the Emoji library's OnEmojiPopupDismissListener: told when the emoji popup goes
// away.
package com.vanniktech.emoji.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
