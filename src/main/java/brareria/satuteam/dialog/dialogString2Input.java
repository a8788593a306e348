/*
 * Asks the user for two single-line strings, with an optional title, labels, hints, button texts
 * and title-bar colours. Each chainable setter stores its value and updates a view only if that
 * view already exists. onCreate inflates the layout, and updateUi looks up the views and replays
 * every stored value, so the setters work whether they are called before or after the dialog is
 * shown. On submit both inputs are read into strInput1 and strInput2 with line breaks removed. If
 * either one is then empty, an alert is shown and the yes listener is not called.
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
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.skin.mSkin;

public class dialogString2Input extends Dialog implements View.OnClickListener {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    FancyButton btnNo, btnYes;
    EditText input_text1, input_text2;
    String strInputHint1, strInputHint2;
    /**
     * Results of the last submit, read by the yes listener. They are assigned even when the submit
     * is then refused for an empty field.
     */
    public String strInput1, strInput2;

    LinearLayout layout_title;
    TextView label_title, label1, label2;
    private String mTitleText;
    private String mNoText, mYesText;
    /**
     * Colours for the title bar, applied by setTitleSkin.
     */
    mSkin skin_;

    public dialogString2Input setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogString2Input setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                strInput1 = input_text1.getText().toString();
                // Removing \n and \r keeps the result on one line: "ab\ncd" becomes "abcd", and an
                // input of only line breaks becomes empty.
                strInput1 =  strInput1.replace("\n", "").replace("\r", "");
                strInput2 = input_text2.getText().toString();
                strInput2 =  strInput2.replace("\n", "").replace("\r", "");
                // The empty check runs after stripping, so an input of only newlines is refused.
                // The check, like the reads above, happens only when a yes listener is set.
                if(strInput1.length()==0 || strInput2.length()==0)
                {
                    libMessage.showAlertInformation(getContext(), "Information", "Please fill all parameter");
                    // Returning without calling the listener leaves the dialog showing with the
                    // typed text, so the user can complete it.
                    return;
                }
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    public dialogString2Input setTitleText(String text) {
        mTitleText = text;
        if (label_title != null && mTitleText != null) {
            label_title.setText(text);
        }
        return this;
    }

    public dialogString2Input setInput1Hint(String text) {
        strInputHint1 = text;
        // Only label1 is null-checked, but updateUi looks up label1 and input_text1 together, so
        // both are present once label1 is.
        if (label1 != null && strInputHint1 != null) {
            label1.setText(text);
            input_text1.setHint(text);
        }
        return this;
    }
    public dialogString2Input setInput2Hint(String text) {
        strInputHint2 = text;
        if (label2 != null && strInputHint2 != null) {
            label2.setText(text);
            input_text2.setHint(text);
        }
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_string2_input);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views exist only after setContentView, so lookup and the replay of stored values
        // happen here.
        updateUi();
    }


    public dialogString2Input setTitleSkin(mSkin skin) {
        skin_ = skin;
        if (layout_title != null && skin_ != null) {
            // libConvert.colorToInt turns the skin's colour values into Android colour ints. The
            // bar gets the background colour and the title text gets the foreground colour.
            layout_title.setBackgroundColor(libConvert.colorToInt(skin_.toolbar_bg));
        }

        if (label_title != null && skin_ != null) {
            label_title.setTextColor(libConvert.colorToInt(skin_.toolbar_fg));
        }
        return this;
    }

    public dialogString2Input setYesButton(String text) {
        mYesText = text;
        if(btnYes!=null && mYesText !=null) {
            btnYes.setText(text);
        }

        return this;
    }

    public dialogString2Input setNoButton(String text) {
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
        public void onClick(dialogString2Input dialog);
    }
    public dialogString2Input(Context context) {
        super(context);
    }
    private void updateUi()
    {
        this.label1 = (TextView) findViewById(R.id.label1);
        this.label2 = (TextView) findViewById(R.id.label2);
        this.layout_title = (LinearLayout) findViewById(R.id.layout_title);
        this.label_title = (TextView) findViewById(R.id.label_title);
        this.input_text1 = (EditText) findViewById(R.id.input_text1);
        this.input_text2 = (EditText) findViewById(R.id.input_text2);
        this.btnNo = (FancyButton) findViewById(R.id.btn_cancel);
        // The button ids btn_submit and btn_cancel are the same ones onClick compares against to
        // tell the buttons apart.
        this.btnYes = (FancyButton) findViewById(R.id.btn_submit);

        this.btnYes.setOnClickListener(this);
        this.btnNo.setOnClickListener(this);
        // Replays every stored setter value. Each setter skips a null value, so anything never set
        // keeps the layout's default.
        setTitleText(mTitleText);
        setInput1Hint(strInputHint1);
        setInput2Hint(strInputHint2);
        setTitleSkin(skin_);
        setYesButton(mYesText);
        setNoButton(mNoText);
    }
}
