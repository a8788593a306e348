package brareria.satuteam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsB;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.model.mJob;
import brareria.satuteam.skin.mSkin;

/**
 * Lists the selected jobs with a quantity stepper and a remove button each. The steppers write
 * job_load_submit into the given list itself, so the callbacks claim what the rows show; remove
 * goes to the activity's claim_delete. Yes claims the jobs as to do, completed claims them as
 * done, no only calls back.
 */
public class dialogClaim extends Dialog implements View.OnClickListener {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener, mCompletedClickListener;
    FancyButton btnNo, btnYes, btnCompleted;
    ListView list_view;
    base8MainActivity activity_;
    ArrayList<mJob> list;

    LinearLayout layout_title;
    TextView label_title;
    private String mTitleText;
    private String mNoText, mYesText;
    mSkin skin_;

    public dialogClaim setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogClaim setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public dialogClaim setCompletedClickListener(OnBookCancelClickListener listener) {
        this.mCompletedClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_completed) {
            if (mCompletedClickListener != null) {
                mCompletedClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    public dialogClaim setTitleText(String text) {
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
        setContentView(R.layout.dialog_claim);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        updateUi();
    }

    /**
     * A null skin leaves the layout's own title colours in place.
     */
    public dialogClaim setTitleSkin(mSkin skin) {
        skin_ = skin;
        if (layout_title != null && skin_ != null) {
            layout_title.setBackgroundColor(libConvert.colorToInt(skin_.toolbar_bg));
        }

        if (label_title != null && skin_ != null) {
            label_title.setTextColor(libConvert.colorToInt(skin_.toolbar_fg));
        }
        return this;
    }

    public dialogClaim setYesButton(String text) {
        mYesText = text;
        if(btnYes!=null && mYesText !=null) {
            btnYes.setText(text);
        }

        return this;
    }

    public dialogClaim setNoButton(String text) {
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
        public void onClick(dialogClaim dialog);
    }

    public dialogClaim(Context context, base8MainActivity activity, ArrayList<mJob> jobs) {
        super(context);
        activity_ = activity;
        list = jobs;
    }

    /**
     * Focus comes back when claim_delete's question closes: the rows follow the selection then.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && list_view != null) ((BaseAdapter) list_view.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Binds views after inflation, then replays the values given to the setters before the dialog
     * was shown.
     */
    private void updateUi()
    {
        this.label_title = (TextView) findViewById(R.id.label_title);
        this.layout_title = (LinearLayout) findViewById(R.id.layout_title);
        this.list_view = (ListView) findViewById(R.id.list_view);
        this.btnNo = (FancyButton) findViewById(R.id.btn_cancel);
        this.btnYes = (FancyButton) findViewById(R.id.btn_submit);
        this.btnCompleted = (FancyButton) findViewById(R.id.btn_completed);

        // The activity is the adapter's context too: its remove button calls claim_delete there.
        list_view.setAdapter(new adapterProjectsB(activity_, activity_, null, list));
        this.btnYes.setOnClickListener(this);
        this.btnNo.setOnClickListener(this);
        this.btnCompleted.setOnClickListener(this);
        setTitleText(mTitleText);
        setTitleSkin(skin_);
        setYesButton(mYesText);
        setNoButton(mNoText);
    }
}
