// Stand-in for the Emoji library's OnEmojiBackspaceClickListener: told when the popup's backspace
// cell is tapped.
package com.vanniktech.emoji.listeners;

import android.view.View;

public interface OnEmojiBackspaceClickListener {
    void onEmojiBackspaceClick(View view);
}
