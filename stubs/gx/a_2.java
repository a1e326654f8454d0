// Stand-in for the Emoji library's emoji provider: a fixed set of a dozen common Unicode emoji.
package gx;

import com.vanniktech.emoji.emoji.Emoji;

public class a_2 {

    public Emoji[] getEmojis() {
        return new Emoji[] {
                new Emoji(0x1F600), // grinning face
                new Emoji(0x1F602), // face with tears of joy
                new Emoji(0x1F60A), // smiling face with smiling eyes
                new Emoji(0x1F60D), // smiling face with heart-eyes
                new Emoji(0x1F618), // face blowing a kiss
                new Emoji(0x1F609), // winking face
                new Emoji(0x1F60E), // smiling face with sunglasses
                new Emoji(0x1F622), // crying face
                new Emoji(0x1F621), // pouting face
                new Emoji(0x1F44D), // thumbs up
                new Emoji(0x1F64F), // folded hands
                new Emoji(0x1F389)  // party popper
        };
    }
}
