/*
 * Feeds a list view with mood report rows, one per mMoodReport in the list given at construction.
 * The list is held by reference, so entries added or removed later are what getCount and getView
 * see once the view is told the data changed. getView fills a reused or newly inflated row with
 * the entry's position, its timestamp and reason text, and a background picture chosen by
 * update_mood_picture from the mood number.
 */
package brareria.satuteam.plugin.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;

public class adapterMoodReport extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<mMoodReport> mDataSource;

    public adapterMoodReport(Context mContext , ArrayList<mMoodReport> mDataSource){
        this.mContext = mContext;
        this.mDataSource = mDataSource;

        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataSource.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, final ViewGroup parent) {

        // Rows are recycled, so inflate only when there is none to reuse. Every field below is set
        // on each call, so a reused row never keeps a previous entry's text or picture.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_mood_report, null);
        }

        TextView txt_no = (TextView) convertView.findViewById(R.id.txt_no);
        TextView txt_date = (TextView) convertView.findViewById(R.id.txt_date);
        TextView text_mood = (TextView) convertView.findViewById(R.id.text_mood);
        final TextView txt_reason = (TextView) convertView.findViewById(R.id.txt_reason);

        final mMoodReport cur_data = mDataSource.get(i);

        // Position is zero-based, so the first row (i = 0) shows "1. ".
        txt_no.setText(String.format("%d. " , i+1));
        txt_date.setText(cur_data.timestamp_);
        update_mood_picture(cur_data.mood_ , text_mood);
        txt_reason.setText("Reason : " + cur_data.content_);


        return convertView;

    }

    /**
     * Mood numbers 1 to 4 each get their own drawable. Any other value gets the emotion_riang
     * picture, including the 0 that mMoodReport keeps when its parse fails.
     */
    void update_mood_picture(int index , TextView text_mood){
        switch (index){
            case 1:
                text_mood.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emotion_parah));
                break;
            case 2:
                text_mood.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emotion_sedih));
                break;
            case 3:
                text_mood.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emotion_ragu));
                break;
            case 4:
                text_mood.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emotion_senang));
                break;
            default:
                text_mood.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emotion_riang));
                break;

        }
    }
}
