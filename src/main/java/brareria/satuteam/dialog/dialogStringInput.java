/*
 * Asks the user for one single-line string, which can be prefilled, with an optional title, label,
 * hint, button texts and title-bar colours. The setters store their values and touch views only
 * after onCreate has had updateUi look the views up; updateUi then replays every stored value. On
 * submit the text is read into strInput with line breaks removed and passed to the yes listener.
 * No empty check is made, so an empty string can reach the callback.
 */
package brareria.satuteam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.skin.mSkin;

public class dialogStringInput extends Dialog implements View.OnClickListener {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    FancyButton btnNo, btnYes;
    EditText input_text;
    String strInputHint1;
    /**
     * Serves both as the prefill set by setInput1 and as the submitted result read by the yes
     * listener.
     */
    public String strInput;

    LinearLayout layout_title;
    TextView label_title, label1;
    private String mTitleText;
    private String mNoText, mYesText;
    mSkin skin_;

    public dialogStringInput setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogStringInput setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                strInput = input_text.getText().toString();
                // Strips \n and \r so the result is a single line; for example, "ab\ncd" becomes
                // "abcd".
                strInput =  strInput.replace("\n", "").replace("\r", "");
                // The dialog is not dismissed here; the listener receives it and decides.
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    public dialogStringInput setTitleText(String text) {
        mTitleText = text;
        if (label_title != null && mTitleText != null) {
            label_title.setText(text);
        }
        return this;
    }

    public dialogStringInput setInput1(String text) {
        // Before onCreate the text is only stored; updateUi later calls this to put it into
        // input_text.
        strInput = text;
        if(input_text !=null && strInput !=null) {
            input_text.setText(text);
        }
        return this;
    }
    public dialogStringInput setInput1Hint(String text) {
        strInputHint1 = text;
        // The hint becomes both label1's text and the input's placeholder.
        if(input_text !=null && strInputHint1 !=null) {
            label1.setText(text);
            input_text.setHint(text);
        }
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android requires window features to be requested before setContentView adds the content.
        setContentView(R.layout.dialog_string_input);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views exist only after setContentView, so lookup and replay happen here.
        updateUi();
    }


    public dialogStringInput setTitleSkin(mSkin skin) {
        skin_ = skin;
        if (layout_title != null && skin_ != null) {
            // The skin's title-bar colours are converted to colour ints: the background goes on
            // the bar, the foreground on the title text.
            layout_title.setBackgroundColor(libConvert.colorToInt(skin_.toolbar_bg));
        }

        if (label_title != null && skin_ != null) {
            label_title.setTextColor(libConvert.colorToInt(skin_.toolbar_fg));
        }
        return this;
    }

    public dialogStringInput setYesButton(String text) {
        mYesText = text;
        if(btnYes!=null && mYesText !=null) {
            btnYes.setText(text);
        }

        return this;
    }

    public dialogStringInput setNoButton(String text) {
        mNoText = text;
        if(btnNo!=null && mNoText !=null) {
            btnNo.setText(text);
        }

        return this;
    }

    /**
     * callBack when a dialog button is clicked.
     */
    public interface OnBookCancelClickListener {
        public void onClick(dialogStringInput dialog);
    }
    public dialogStringInput(Context context) {
        super(context);
    }
    private void updateUi()
    {
        this.label1 = (TextView) findViewById(R.id.label1);
        this.label_title = (TextView) findViewById(R.id.label_title);
        this.input_text = (EditText) findViewById(R.id.input_text);
        this.layout_title = (LinearLayout) findViewById(R.id.layout_title);
        this.btnNo = (FancyButton) findViewById(R.id.btn_cancel);
        this.btnYes = (FancyButton) findViewById(R.id.btn_submit);

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        this.btnYes.setOnClickListener(this);
        this.btnNo.setOnClickListener(this);
        setTitleText(mTitleText);
        setInput1Hint(strInputHint1);
        // Pushes a prefill set before show into the input. With no prefill strInput is null, and
        // the setter leaves the input untouched.
        setInput1(strInput);
        setTitleSkin(skin_);
        setYesButton(mYesText);
        setNoButton(mNoText);
    }
}
