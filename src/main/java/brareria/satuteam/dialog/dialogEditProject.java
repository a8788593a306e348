/*
 * Shows a form for editing an mProject's name, description and code, prefilled from the project
 * passed to the constructor. onCreate inflates the layout, looks up the views and copies the
 * project's fields into the inputs. Pressing submit writes the edited text back into that same
 * project object and then calls the yes listener; cancel calls only the cancel listener. The
 * chainable setters store their value and change a view only once onCreate has looked that view
 * up.
 */
package brareria.satuteam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import brareria.satuteam.R;
import brareria.satuteam.model.mProject;

public class dialogEditProject extends Dialog implements View.OnClickListener {
    /**
     * Both callbacks are optional; while one is null, its button does nothing.
     */
    private OnBookCancelClickListener mYesClickListener, mCancelClickListener;
    FancyButton btn_cancel, btn_submit;
    TextView label_title, label_project_name, label_project_desc, label_project_code;
    EditText input_project_name, input_project_desc,input_project_code;
    private String mTitleText, mProjectNameHint,mProjectDescHint,mProjectCodeHint;
    /**
     * The project being edited. It is read in onCreate and changed in place on submit, so the
     * caller sees the edits through its own reference.
     */
    public mProject project_;

    public dialogEditProject setYesClickListener(OnBookCancelClickListener listener) {
        this.mYesClickListener = listener;
        return this;
    }

    public dialogEditProject setCancelClickListener(OnBookCancelClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The fields are copied back only when a yes listener is set, so without one the project
        // keeps its old values. Nothing here dismisses the dialog; the callback receives this
        // dialog to act on.
        if (v.getId() == R.id.btn_submit) {
            if (mYesClickListener != null) {
                project_.name_ = input_project_name.getText().toString();
                project_.desc_ = input_project_desc.getText().toString();
                project_.code_name = input_project_code.getText().toString();
                mYesClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    public dialogEditProject setTitleText(String text) {
        mTitleText = text;
        // Before onCreate, label_title is still null, so the text is only stored; onCreate calls
        // this again to apply it.
        if (label_title != null && mTitleText != null) {
            label_title.setText(text);
        }
        return this;
    }

    public dialogEditProject setProjectNameHint(String text) {
        mProjectNameHint = text;
        // These hints go on the label views, not on the EditText inputs, and take effect only once
        // onCreate has looked the labels up.
        if (label_project_name != null && mProjectNameHint != null) {
            label_project_name.setHint(text);
        }
        return this;
    }
    public dialogEditProject setProjectDescHint(String text) {
        mProjectDescHint = text;
        if (label_project_desc != null && mProjectDescHint != null) {
            label_project_desc.setHint(text);
        }
        return this;
    }
    public dialogEditProject setProjectCodeHint(String text) {
        mProjectCodeHint = text;
        if (label_project_code != null && mProjectCodeHint != null) {
            label_project_code.setHint(text);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_project);
        // Stretches the dialog to the full width of the window while its height follows the
        // content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.label_title = (TextView) findViewById(R.id.label_title);
        this.input_project_name = (EditText) findViewById(R.id.input_project_name);
        this.input_project_desc = (EditText) findViewById(R.id.input_project_desc);
        this.input_project_code = (EditText) findViewById(R.id.input_project_code);

        this.label_project_name = (TextView) findViewById(R.id.label_project_name);
        this.label_project_desc = (TextView) findViewById(R.id.label_project_desc);
        this.label_project_code = (TextView) findViewById(R.id.label_job_load);

        // project_ is dereferenced without a check here, so a null project fails at this point.
        input_project_name.setText(project_.name_);
        input_project_desc.setText(project_.desc_);
        input_project_code.setText(project_.code_name);

        this.btn_cancel = (FancyButton) findViewById(R.id.btn_cancel);
        this.btn_cancel.setOnClickListener(this);
        this.btn_submit = (FancyButton) findViewById(R.id.btn_submit);
        this.btn_submit.setOnClickListener(this);


        // Applies a title that was set before show, now that label_title exists.
        setTitleText(mTitleText);
    }

    /**
     * callBack when a dialog button is clicked.
     */
    public interface OnBookCancelClickListener {
        public void onClick(dialogEditProject dialog);
    }

    /**
     * The project is required because onCreate reads its fields directly.
     */
    public dialogEditProject(Context context, mProject project) {
        super(context);
        project_ = project;
    }
}
