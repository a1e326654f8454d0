// Stand-in for the Emoji library's OnEmojiClickListener: told when an emoji of the popup is
// tapped.
package com.vanniktech.emoji.listeners;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;

public interface OnEmojiClickListener {
    void onEmojiClick(EmojiImageView view, Emoji emoji);
}
