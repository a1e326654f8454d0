// Stand-in for the Emoji library's OnSoftKeyboardOpenListener: told when the soft keyboard opens,
// with its height in pixels.
package com.vanniktech.emoji.listeners;

public interface OnSoftKeyboardOpenListener {
    void onKeyboardOpen(int keyboardHeight);
}
