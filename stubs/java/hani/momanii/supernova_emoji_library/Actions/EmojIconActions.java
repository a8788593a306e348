// Stand-in for SuperNova-Emoji's hani.momanii.supernova_emoji_library.Actions.EmojIconActions,
// not the library: the emoji button opens a small picker that puts the chosen emoji into the
// field at the cursor.
package hani.momanii.supernova_emoji_library.Actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    // grinning, tears of joy, heart eyes, winking, crying, angry, thumbs up, clapping, folded
    // hands, red heart, party popper, fire
    static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F609, 0x1F622, 0x1F620,
            0x1F44D, 0x1F44F, 0x1F64F, 0x2764, 0x1F389, 0x1F525};

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final Context context;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private KeyboardListener keyboardListener;

    public EmojIconActions(Context ctx, View rootView, EmojiconEditText emojiconEditText, ImageView emojiButton) {
        this.context = ctx;
        this.editText = emojiconEditText;
        this.emojiButton = emojiButton;
    }

    /**
     * Makes the emoji button open the picker.
     */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    /**
     * Kept only: the stand-in does not watch the soft keyboard.
     */
    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    private void showPicker() {
        final String[] items = new String[EMOJI.length];
        for (int i = 0; i < EMOJI.length; i++) {
            items[i] = new String(Character.toChars(EMOJI[i]));
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        insert(items[which]);
                    }
                })
                .show();
    }

    private void insert(String emoji) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
        editText.requestFocus();
    }
}
