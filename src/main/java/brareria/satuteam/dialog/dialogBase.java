package brareria.satuteam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.skin.mSkin;

/**
 * The part that dialogCategory, dialogClaim, dialogClaimJob and dialogEditJob share: a skinned
 * title and the yes and no buttons. The setters store their value so they can be called before
 * show(), and return the dialog's own type so calls chain. onCreate replays them once the views
 * exist.
 */
public abstract class dialogBase<T extends dialogBase<T>> extends Dialog implements View.OnClickListener {
    FancyButton btnNo, btnYes;

    LinearLayout layout_title;
    TextView label_title;
    private String mTitleText;
    private String mNoText, mYesText;
    mSkin skin_;
    private final int layout_id;

    dialogBase(Context context, int layout) {
        super(context);
        layout_id = layout;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitleText(String text) {
        mTitleText = text;
        if (label_title != null && mTitleText != null) {
            label_title.setText(text);
        }
        return self();
    }

    /**
     * A null skin leaves the layout's own title colours in place.
     */
    public T setTitleSkin(mSkin skin) {
        skin_ = skin;
        if (layout_title != null && skin_ != null) {
            layout_title.setBackgroundColor(libConvert.colorToInt(skin_.toolbar_bg));
        }

        if (label_title != null && skin_ != null) {
            label_title.setTextColor(libConvert.colorToInt(skin_.toolbar_fg));
        }
        return self();
    }

    public T setYesButton(String text) {
        mYesText = text;
        if(btnYes!=null && mYesText !=null) {
            btnYes.setText(text);
        }

        return self();
    }

    public T setNoButton(String text) {
        mNoText = text;
        if(btnNo!=null && mNoText !=null) {
            btnNo.setText(text);
        }

        return self();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout_id);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.label_title = (TextView) findViewById(R.id.label_title);
        this.layout_title = (LinearLayout) findViewById(R.id.layout_title);
        this.btnNo = (FancyButton) findViewById(R.id.btn_cancel);
        this.btnYes = (FancyButton) findViewById(R.id.btn_submit);

        this.btnYes.setOnClickListener(this);
        this.btnNo.setOnClickListener(this);
        updateUi();
        setTitleText(mTitleText);
        setTitleSkin(skin_);
        setYesButton(mYesText);
        setNoButton(mNoText);
    }

    /**
     * Binds the dialog's own views after inflation, then replays its own setters.
     */
    abstract void updateUi();
}
