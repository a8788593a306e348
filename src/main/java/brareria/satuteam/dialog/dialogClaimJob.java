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

/**
 * Note for a claim or a claim status change. After submit, the note is read from strInput inside
 * the yes callback.
 */
public class dialogClaimJob extends Dialog implements View.OnClickListener {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    FancyButton btnNo, btnYes;
    EditText input_text;
    public String strInput;

    LinearLayout layout_title;
    TextView label_title;
    private String mTitleText;
    private String mNoText, mYesText;
    mSkin skin_;

    public dialogClaimJob setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogClaimJob setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                strInput = input_text.getText().toString();
                // The note goes unescaped into the claim's JSON, so line breaks are stripped. An
                // empty note is allowed.
                strInput =  strInput.replace("\n", " ").replace("\r", "");
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    public dialogClaimJob setTitleText(String text) {
        mTitleText = text;
        if (label_title != null && mTitleText != null) {
            label_title.setText(text);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_claim_job);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        updateUi();
    }

    /**
     * A null skin leaves the layout's own title colours in place.
     */
    public dialogClaimJob setTitleSkin(mSkin skin) {
        skin_ = skin;
        if (layout_title != null && skin_ != null) {
            layout_title.setBackgroundColor(libConvert.colorToInt(skin_.toolbar_bg));
        }

        if (label_title != null && skin_ != null) {
            label_title.setTextColor(libConvert.colorToInt(skin_.toolbar_fg));
        }
        return this;
    }

    public dialogClaimJob setYesButton(String text) {
        mYesText = text;
        if(btnYes!=null && mYesText !=null) {
            btnYes.setText(text);
        }

        return this;
    }

    public dialogClaimJob setNoButton(String text) {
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
        public void onClick(dialogClaimJob dialog);
    }
    public dialogClaimJob(Context context) {
        super(context);
    }

    /**
     * Binds views after inflation, then replays the values given to the setters before the dialog
     * was shown.
     */
    private void updateUi()
    {
        this.label_title = (TextView) findViewById(R.id.label_title);
        this.input_text = (EditText) findViewById(R.id.input_text);
        this.layout_title = (LinearLayout) findViewById(R.id.layout_title);
        this.btnNo = (FancyButton) findViewById(R.id.btn_cancel);
        this.btnYes = (FancyButton) findViewById(R.id.btn_submit);

        this.btnYes.setOnClickListener(this);
        this.btnNo.setOnClickListener(this);
        setTitleText(mTitleText);
        setTitleSkin(skin_);
        setYesButton(mYesText);
        setNoButton(mNoText);
    }
}
