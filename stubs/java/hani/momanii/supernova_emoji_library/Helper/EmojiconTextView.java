// Stand-in for SuperNova-Emoji's hani.momanii.supernova_emoji_library.Helper.EmojiconTextView,
// not the library: a plain TextView, which shows emoji as text.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
