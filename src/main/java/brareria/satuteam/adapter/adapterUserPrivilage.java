/*
 * Lists users with their numbered username, email and description, plus two buttons of which only
 * one is visible per row. A user whose description equals libId.ADMIN_KEY sees the "set member"
 * button, and everyone else sees the "set admin" button. Either button opens a yes/no
 * SweetAlertDialog whose text names the level that was picked. The constructor requires the
 * hosting activity to be a uiUserPrivilage.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.uiUserPrivilage;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mUser;

public class adapterUserPrivilage extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mUser> clist;
    uiUserPrivilage activity_;

    public adapterUserPrivilage(Activity activity, Context context, ArrayList<mUser> clist) {
        super();
        this.clist = clist;
        this.mContext = context;
        // The cast throws ClassCastException if the activity passed in is not a uiUserPrivilage.
        this.activity_ = (uiUserPrivilage) activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int position) {
        return clist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = view;

        if (vi == null)
            vi = inflater.inflate(R.layout.adapter_user_privilage, null);

        final mUser item = clist.get(position);

        TextView txt_1 = (TextView) vi.findViewById(R.id.text_1);
        TextView txt_2 = (TextView) vi.findViewById(R.id.text_2);
        TextView txt_3 = (TextView) vi.findViewById(R.id.text_3);
        TextView txt_btn_admin = (TextView) vi.findViewById(R.id.text_set_admin);
        TextView txt_btn_member = (TextView) vi.findViewById(R.id.text_set_member);

        // Rows are numbered from 1, e.g. position 2 shows "3. Username : <name>".
        txt_1.setText(String.format("%d. Username : %s", position + 1,
                item.user_name));
        txt_2.setText(String.format("  Email : %s",
                item.user_email));
        txt_3.setText(String.format("  Desc. : %s",
                item.user_desc));

        // Both visibilities are set on every bind, because a recycled row may still show the other
        // button from an earlier user; user_desc must be non-null or equals throws.
        if (item.user_desc.equals(libId.ADMIN_KEY)) {
            txt_btn_admin.setVisibility(View.GONE);
            txt_btn_member.setVisibility(View.VISIBLE);
        } else {
            txt_btn_admin.setVisibility(View.VISIBLE);
            txt_btn_member.setVisibility(View.GONE);
        }

        // These listeners are replaced on every bind, so they act on the user now shown rather
        // than on one from a recycled row.
        txt_btn_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserPrivilage(item, libId.LEVEL_ADMIN);
            }
        });

        txt_btn_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserPrivilage(item, libId.LEVEL_MEMBER);
            }
        });

        return vi;
    }


    private void setUserPrivilage(final mUser item, int level) {
        // Any level other than LEVEL_ADMIN keeps the member text, e.g. LEVEL_MEMBER gives "Update
        // user to 'Member'".
        String content_text = "Update user to 'Member'";
        if (level == libId.LEVEL_ADMIN)
            content_text = "Update user to 'Admin'";

        // Unlike the other dialogs in this package, the title and button texts here are fixed
        // English strings rather than string resources.
        new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("User Privilage")
                .setContentText(content_text)
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }
}
