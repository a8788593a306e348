package brareria.satuteam.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mJob;

/**
 * Edits the name, description, load and category of the mJob given to the constructor. On submit,
 * the values are written into that same object before the yes callback runs.
 */
public class dialogEditJob extends dialogBase<dialogEditJob> {
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    EditText input_job_name, input_job_desc, input_job_load;
    Spinner spinner_category;
    public mJob job_;
    ArrayList<mCategory> list_category;

    TextView label_job_name, label_job_desc, label_job_load;
    private String mNameHint, mDescHint, mLoadHint;

    public dialogEditJob setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogEditJob setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                // Line breaks are stripped, so the fields are sent on one line.
                String name = input_job_name.getText().toString().replace("\n", "").replace("\r", "");
                String desc = input_job_desc.getText().toString().replace("\n", "").replace("\r", "");
                // An empty or unreadable load gives -1. The job is left untouched in that case.
                int load = libConvert.stringToInt(input_job_load.getText().toString().trim());
                if (name.length() == 0 || load < 0) {
                    libMessage.showAlertInformation(getContext(), getContext().getString(R.string.information_string),
                            getContext().getString(R.string.please_fill_parameter));
                    return;
                }
                job_.job_name = name;
                job_.job_desc = desc;
                // The load is the job's initial load; the claimed part (job_load) is kept.
                job_.job_load_init = load;
                int idx = spinner_category.getSelectedItemPosition();
                // With no category to choose from, the job keeps the one it has.
                if (list_category != null && idx >= 0 && idx < list_category.size()) {
                    mCategory category = list_category.get(idx);
                    job_.category_ = new mCategory(category.id_, category.name_);
                }
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    /**
     * The categories offered by the picker. The job's current category is selected when it is in
     * the list, otherwise the first entry.
     */
    public dialogEditJob setListCategory(ArrayList<mCategory> list) {
        list_category = list;
        if (spinner_category != null && list_category != null) {
            ArrayList<String> names = new ArrayList<String>();
            for (int i = 0; i < list_category.size(); i++) {
                String name = list_category.get(i).name_;
                // The empty default category shows under its own label.
                if (name.length() == 0) name = getContext().getString(R.string.category_uncategorized);
                names.add(name);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_category.setAdapter(adapter);
            if (list_category.size() > 0) {
                spinner_category.setSelection(libParse.getSelectedCategoryIndex(list_category, job_.category_));
            }
        }
        return this;
    }

    /**
     * Each hint becomes both the label above its field and the field's hint.
     */
    public dialogEditJob setJobNameHint(String text) {
        mNameHint = text;
        if (label_job_name != null && mNameHint != null) {
            label_job_name.setText(text);
            input_job_name.setHint(text);
        }
        return this;
    }

    public dialogEditJob setJobDescHint(String text) {
        mDescHint = text;
        if (label_job_desc != null && mDescHint != null) {
            label_job_desc.setText(text);
            input_job_desc.setHint(text);
        }
        return this;
    }

    public dialogEditJob setJobLoadHint(String text) {
        mLoadHint = text;
        if (label_job_load != null && mLoadHint != null) {
            label_job_load.setText(text);
            input_job_load.setHint(text);
        }
        return this;
    }

    /**
     * callBack when a dialog button is clicked.
     */
    public interface OnBookCancelClickListener {
        public void onClick(dialogEditJob dialog);
    }

    /**
     * The job is held by reference, so edits made on submit are visible through the caller's
     * object.
     */
    public dialogEditJob(Context context, mJob job) {
        super(context, R.layout.dialog_edit_job);
        job_ = job;
    }

    /**
     * Binds views after inflation, fills the fields from the job, then replays the values given
     * to the setters before the dialog was shown.
     */
    @Override
    void updateUi()
    {
        this.label_job_name = (TextView) findViewById(R.id.label_job_name);
        this.label_job_desc = (TextView) findViewById(R.id.label_job_desc);
        this.label_job_load = (TextView) findViewById(R.id.label_job_load);
        this.input_job_name = (EditText) findViewById(R.id.input_job_name);
        this.input_job_desc = (EditText) findViewById(R.id.input_job_desc);
        this.input_job_load = (EditText) findViewById(R.id.input_job_load);
        this.spinner_category = (Spinner) findViewById(R.id.spinner_category);

        input_job_name.setText(job_.job_name);
        input_job_desc.setText(job_.job_desc);
        // A blank new job starts with an empty load field rather than its 0.
        if (job_.job_load_init > 0) input_job_load.setText(Integer.toString(job_.job_load_init));

        setListCategory(list_category);
        setJobNameHint(mNameHint);
        setJobDescHint(mDescHint);
        setJobLoadHint(mLoadHint);
    }
}
