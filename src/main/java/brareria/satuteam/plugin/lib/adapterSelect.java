/*
 * Shows each mSelect in a list as a checkbox labelled with its name, and keeps the item's checked
 * flag in step with the user's clicks. The item objects hold the state, not the views. getView
 * copies the flag onto a possibly recycled checkbox and installs a listener that writes clicks
 * back to that row's item.
 */
package brareria.satuteam.plugin.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

import brareria.satuteam.R;

public class adapterSelect extends BaseAdapter{

    public LayoutInflater inflater = null;

    public ArrayList<mSelect> cur_list;
    public Context mContext;

    public adapterSelect(Activity a, ArrayList<mSelect> cur_list, Context mContext) {
        this.cur_list = cur_list;
        this.mContext = mContext;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cur_list.size();
    }

    @Override
    public Object getItem(int position) {
        return cur_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.adapter_select, null);
        }

        final mSelect curItem = cur_list.get(position);

        final CheckBox  check_menu = (CheckBox) vi.findViewById(R.id.check_menu);

        check_menu.setText(curItem.name);
        check_menu.setChecked(curItem.checked);

        // A new listener is attached on each bind, so a recycled checkbox updates the item it now
        // shows, not the one it was first made for.
        check_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curItem.checked = check_menu.isChecked();
                // Stores the same object back at its position, because the flag was already
                // changed on curItem.
                cur_list.set(position, curItem);
            }
        });



        return vi;
    }
}
