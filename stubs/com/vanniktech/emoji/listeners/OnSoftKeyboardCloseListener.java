// Stand-in for the Emoji library's OnSoftKeyboardCloseListener: told when the soft keyboard
// closes.
package com.vanniktech.emoji.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
