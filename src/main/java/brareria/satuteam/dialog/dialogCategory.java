package brareria.satuteam.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import brareria.satuteam.R;
import brareria.satuteam.model.mCategory;

/**
 * Edits the name and visibility of the mCategory given to the constructor. On submit, both are
 * written into that same object before the yes callback runs; marking it modified is the
 * caller's part.
 */
public class dialogCategory extends dialogBase<dialogCategory> {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    EditText input_text;
    CheckBox check_visibility;
    String strInputHint1, strInputHint2;
    String strInput;
    mCategory category_;

    TextView label1;

    public dialogCategory setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogCategory setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                strInput = input_text.getText().toString();
                // Line breaks are stripped, e.g. "a\nb" becomes "ab".
                strInput =  strInput.replace("\n", "").replace("\r", "");
                category_.name_ = strInput;
                category_.visibility_ = check_visibility.isChecked();
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    /**
     * Sets the initial name. Before onCreate it is only stored and is shown once the input exists.
     */
    public dialogCategory setInput1(String text) {
        strInput = text;
        if(input_text !=null && strInput !=null) {
            input_text.setText(text);
        }
        return this;
    }

    /**
     * Sets both the label text and the name field's hint.
     */
    public dialogCategory setInput1Hint(String text) {
        strInputHint1 = text;
        if(input_text !=null && strInputHint1 !=null) {
            label1.setText(text);
            input_text.setHint(text);
        }
        return this;
    }

    /**
     * The text of the visibility check box.
     */
    public dialogCategory setInput2Hint(String text) {
        strInputHint2 = text;
        if(check_visibility !=null && strInputHint2 !=null) {
            check_visibility.setText(text);
        }
        return this;
    }

    /**
     * callBack when a dialog button is clicked.
     */
    public interface OnBookCancelClickListener {
        public void onClick(dialogCategory dialog);
    }

    /**
     * The category is held by reference, so edits made on submit are visible through the
     * caller's object.
     */
    public dialogCategory(Context context, mCategory category) {
        super(context, R.layout.dialog_category);
        category_ = category;
    }

    /**
     * Binds views after inflation, then replays the values given to the setters before the dialog
     * was shown. The check box starts from the category's visibility.
     */
    @Override
    void updateUi()
    {
        this.label1 = (TextView) findViewById(R.id.label1);
        this.input_text = (EditText) findViewById(R.id.input_text);
        this.check_visibility = (CheckBox) findViewById(R.id.check_visibility);

        check_visibility.setChecked(category_.visibility_);
        setInput1Hint(strInputHint1);
        // Runs after the hint, so a preset name shows in the field while the hint stays behind
        // it for when the field is cleared.
        setInput1(strInput);
        setInput2Hint(strInputHint2);
    }
}
