/*
 * Lists projects in a ListView, each row showing the project name, its desc_ text under a "Role"
 * label, and a round badge with the job count. The badge is hidden when the count is zero or less.
 * Its colours come from the host activity's skin, so the host must be a base8MainActivity with
 * skin_ set. customView draws the badge as an oval of a fixed dimension.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.model.mProject;

public class adapterProject extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mProject> clist;
    base8MainActivity activity_;

    public adapterProject(Activity a, Context mContext_, ArrayList<mProject> list) {
        // Throws ClassCastException for any other activity type.
        activity_ = (base8MainActivity)a;
        clist = list;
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
            vi = inflater.inflate(R.layout.adapter_project, null);
        }
        mProject mItem = clist.get(position);

        TextView title = (TextView) vi.findViewById(R.id.text_title);
        TextView description = (TextView) vi.findViewById(R.id.text_description);
        FrameLayout layout = (FrameLayout) vi.findViewById(R.id.frame_nmessage);
        TextView nmessage = (TextView) vi.findViewById(R.id.text_nmessage);

        title.setText(String.format("%s", mItem.name_));
        description.setText(String.format("Role : %s", mItem.desc_));
        // The badge is hidden for counts of zero or less and shown otherwise, for example
        // count_job 3 shows a badge reading 3.
        if(mItem.count_job <= 0){
            layout.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.VISIBLE);
        }
        // The skin colours are applied even when the badge is hidden, so a recycled row is ready
        // when shown again. Color.parseColor throws IllegalArgumentException if the skin string is
        // not a valid colour.
        customView(layout, Color.parseColor(activity_.skin_.toolbar_bg));
        nmessage.setTextColor(Color.parseColor(activity_.skin_.toolbar_fg));
        nmessage.setText(Integer.toString(mItem.count_job));



        return vi;
    }

    /**
     * A new GradientDrawable is built on every call, so badges share no drawable state; width and
     * height both use the same dimension, which makes a circle.
     */
    public void customView(View v, int color)
    {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setSize(mContext.getResources().getDimensionPixelSize(R.dimen.new_message_circle), mContext.getResources().getDimensionPixelSize(R.dimen.new_message_circle));
        gd.setColor(color);
        v.setBackgroundDrawable(gd);
    }

}
