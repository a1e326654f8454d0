// Stand-in for the Emoji library's EmojiImageView: one cell of the emoji popup, showing its emoji
// as text.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vanniktech.emoji.emoji.Emoji;

public class EmojiImageView extends TextView {

    EmojiImageView(Context context, Emoji emoji) {
        super(context);
        setText(emoji.getUnicode());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        setGravity(Gravity.CENTER);
    }
}
