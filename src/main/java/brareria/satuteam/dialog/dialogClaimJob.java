package brareria.satuteam.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import brareria.satuteam.R;

/**
 * Note for a claim or a claim status change. After submit, the note is read from strInput inside
 * the yes callback.
 */
public class dialogClaimJob extends dialogBase<dialogClaimJob> {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    EditText input_text;
    public String strInput;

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
                // Line breaks are stripped, so the note is sent on one line. An empty note is
                // allowed.
                strInput =  strInput.replace("\n", " ").replace("\r", "");
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    /**
     * callBack when a dialog button is clicked.
     */
    public interface OnBookCancelClickListener {
        public void onClick(dialogClaimJob dialog);
    }
    public dialogClaimJob(Context context) {
        super(context, R.layout.dialog_claim_job);
    }

    /**
     * Binds the note field after inflation.
     */
    @Override
    void updateUi()
    {
        this.input_text = (EditText) findViewById(R.id.input_text);
    }
}
