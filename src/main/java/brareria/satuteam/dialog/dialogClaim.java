package brareria.satuteam.dialog;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import mehdi.sakout.fancybuttons.FancyButton;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsB;
import brareria.satuteam.model.mJob;

/**
 * Lists the selected jobs with a quantity stepper and a remove button each. The steppers write
 * job_load_submit into the given list itself, so the callbacks claim what the rows show; remove
 * goes to the activity's claim_delete. Yes claims the jobs as to do, completed claims them as
 * done, no only calls back.
 */
public class dialogClaim extends dialogBase<dialogClaim> {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener, mCompletedClickListener;
    FancyButton btnCompleted;
    ListView list_view;
    base8MainActivity activity_;
    ArrayList<mJob> list;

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

    /**
     * callBack when a dialog button is clicked.
     */
    public interface OnBookCancelClickListener {
        public void onClick(dialogClaim dialog);
    }

    public dialogClaim(Context context, base8MainActivity activity, ArrayList<mJob> jobs) {
        super(context, R.layout.dialog_claim);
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
     * Binds the list and the completed button after inflation.
     */
    @Override
    void updateUi()
    {
        this.list_view = (ListView) findViewById(R.id.list_view);
        this.btnCompleted = (FancyButton) findViewById(R.id.btn_completed);

        // The activity is the adapter's context too: its remove button calls claim_delete there.
        list_view.setAdapter(new adapterProjectsB(activity_, activity_, null, list));
        this.btnCompleted.setOnClickListener(this);
    }
}
