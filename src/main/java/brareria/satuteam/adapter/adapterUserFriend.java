/*
 * Lists mUser entries as checkable rows showing the name and the email in parentheses. Each
 * checkbox mirrors the user's getuser flag and writes taps back to that flag, so the caller can
 * read the selection from the same list it passed in.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.model.mUser;

public class adapterUserFriend extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;

    ArrayList<mUser> clist;

    public adapterUserFriend(Activity activity, Context context
                             , ArrayList<mUser> clist) {

        this.clist = clist;
        this.mContext = context;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int i) {
        return clist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View vi = view;

        if (vi == null)
            vi = inflater.inflate(R.layout.adapter_user_friend, null);

        // position and item are final so the click listener below can capture them.
        final mUser item = clist.get(position);

        final CheckBox chk = (CheckBox)vi.findViewById(R.id.checkbox);
        TextView txt_1 = (TextView)vi.findViewById(R.id.text_1);
        TextView txt_2 = (TextView)vi.findViewById(R.id.text_2);

        txt_1.setText(String.format("%s", item.user_name));
        txt_2.setText(String.format("(%s)", item.user_email));
        // setChecked does not fire an OnClickListener, so setting the box from the model during
        // binding never writes back to the flag; only user taps do.
        chk.setChecked(item.getuser);

        chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap writes the new checked state onto the mUser object held in the list, and
                // set stores that same object back at its position.
                item.getuser = chk.isChecked();
                clist.set(position,item);
            }
        });

        return vi;
    }
}
