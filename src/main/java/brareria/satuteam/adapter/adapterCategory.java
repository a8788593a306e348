/*
 * Lists categories in a ListView. Each row has an edit button, an eye toggle for visibility and a
 * delete toggle. The toggles change flags on the shared mCategory objects in place, set bmodif_,
 * and call the fragment's update_ui so the list is redrawn. The row colour and which controls are
 * shown come from editable_, status_ and bdelete, worked out again on every bind. The host
 * activity must be a base8MainActivity because the adapter casts to it and reads its resources,
 * context and skin.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.dialog.dialogCategory;
import brareria.satuteam.fragment.fragmentCategory;
import brareria.satuteam.model.mCategory;

public class adapterCategory extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mCategory> clist;
    fragmentCategory fragment_;

    base8MainActivity activity_;

    public adapterCategory(Activity a, Context mContext_, fragmentCategory fragment, ArrayList<mCategory> list) {
        // Throws ClassCastException if the activity is any other type.
        activity_ = (base8MainActivity)a;
        clist = list;
        fragment_ = fragment;
        mContext = mContext_;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return clist.size();
    }

    public Object getItem(int position) {
        return clist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if(convertView == null){
            vi = inflater.inflate(R.layout.adapter_category, null);
        }
        // Final so the three click listeners can capture it; they are reattached on every bind, so
        // a recycled row acts on its current category.
        final mCategory m_category = clist.get(position);

        TextView btn_edit =  (TextView)vi.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCategory(m_category);
            }
        });

        TextView name_ = (TextView) vi.findViewById(R.id.text_title);
        name_.setText(String.format("%s", m_category.name_));

        TextView visibility_ = (TextView) vi.findViewById(R.id.text_visibility);
        // The eye glyph comes from a string resource: grey open eye when visible, red slashed eye
        // when hidden.
        if(m_category.visibility_){
            visibility_.setText(R.string.eye_code);
            visibility_.setTextColor(activity_.getResources().getColor(R.color.DarkGray0));
        }else{
            visibility_.setText(R.string.eye_slash_code);
            visibility_.setTextColor(activity_.getResources().getColor(R.color.red_base));
        }
        visibility_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(m_category);
            }
        });

        TextView bdelete = (TextView) vi.findViewById(R.id.text_delete);
        // The delete control turns red while the category is marked for removal, and grey
        // otherwise.
        if(m_category.bdelete){
            bdelete.setTextColor(activity_.getResources().getColor(R.color.red_base));
        }else{
            bdelete.setTextColor(activity_.getResources().getColor(R.color.DarkGray0));
        }
        bdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemoveStatus(m_category);
            }
        });

        // The bdelete check further down runs after this and hides the eye and edit controls of a
        // row marked for delete.
        if(m_category.editable_){
            visibility_.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.VISIBLE);
            bdelete.setVisibility(View.VISIBLE);
        }
        else{
            visibility_.setVisibility(View.INVISIBLE);
            btn_edit.setVisibility(View.INVISIBLE);
            bdelete.setVisibility(View.INVISIBLE);
        }

        // Name colour from status_: below zero gives green, zero gives grey, above zero gives
        // blue; for example status_ 2 colours the name blue. The starting value equals the
        // negative branch.
        int name_color = activity_.getResources().getColor(R.color.green_stroke);
        if(m_category.status_ < 0){
            name_color = activity_.getResources().getColor(R.color.green_stroke);
        }else if(m_category.status_ == 0) {
            name_color = activity_.getResources().getColor(R.color.DarkGray0);
        }else{
            name_color = activity_.getResources().getColor(R.color.blue_stroke);
        }

        // A row marked for delete keeps its delete control visible if editable, so the mark can be
        // undone, and its name turns red whatever its status.
        if(m_category.bdelete){
            name_color = activity_.getResources().getColor(R.color.red_base);
            visibility_.setVisibility(View.INVISIBLE);
            btn_edit.setVisibility(View.INVISIBLE);
        }else if(m_category.editable_){
            visibility_.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.VISIBLE);
        }
        name_.setTextColor(name_color);

        return vi;
    }

    private void setVisibility(mCategory m_category){
        // bmodif_ stays true even if a second tap flips the flag back, so the category still
        // counts as modified.
        m_category.bmodif_ = true;
        m_category.visibility_ = !m_category.visibility_;
        fragment_.update_ui();
    }

    private void setRemoveStatus(mCategory m_category){
        m_category.bmodif_ = true;
        // Toggling again clears the delete mark, but bmodif_ stays set.
        m_category.bdelete = !m_category.bdelete;
        fragment_.update_ui();
    }

    // alert and popup functions here.

    private void editCategory(final mCategory m_category) {
        // The dialog receives the category itself and is prefilled with its current name. The yes
        // handler reads no input here; it only marks the category modified and redraws the list.
        dialogCategory mediaDialog = new dialogCategory(activity_.context, m_category)
;
        mediaDialog
                .setTitleText(mContext.getString(R.string.category_edit))
                .setInput1(m_category.name_)
                .setInput1Hint(mContext.getString(R.string.category_name))
                .setInput2Hint(mContext.getString(R.string.category_visibility))
                .setTitleSkin(activity_.skin_)
                .setYesButton(mContext.getString(R.string.update_string))
                .setNoButton(mContext.getString(R.string.cancel_string))
                .setCancelClickListener(new dialogCategory.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogCategory sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setYesClickListener(new dialogCategory.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogCategory sweetAlertDialog) {
                        m_category.bmodif_ = true;
                        fragment_.update_ui();
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }
}
