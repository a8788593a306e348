/*
 * Shows a history of claims in a ListView. Each row is numbered and gives the user and the last
 * update time, then the claim's detail list as formatted HTML and its note as plain text. The
 * fragment reference is kept but rows have no click handling.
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
import brareria.satuteam.fragment.fragmentLog;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.model.mClaim;

public class adapterLog extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mClaim> clist;
    fragmentLog fragment;

    public adapterLog(Activity a, Context mContext_, fragmentLog fragment_log, ArrayList<mClaim> list) {
        clist = list;
        mContext = mContext_;
        fragment = fragment_log;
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
            vi = inflater.inflate(R.layout.adapter_log, null);
        }

        // Rows are bound straight from the shared list, so whatever order the list has is the
        // order shown.
        mClaim m_claim = clist.get(position);

        TextView title = (TextView) vi.findViewById(R.id.text_title);
        TextView claimDetail = (TextView) vi.findViewById(R.id.text_claim);
        TextView description = (TextView) vi.findViewById(R.id.text_description);

        // One-based number, for example position 2 shows as "3. User : name (time)".
        title.setText(String.format("%d. User : %s (%s)", position + 1, m_claim.username, m_claim.claim_updated_time));

        // The detail list comes back as an HTML string and is rendered through
        // libConvert.fromHtml, so its tags become styling rather than showing as text.
        String html_data = m_claim.getDetailListInHtml();
        description.setText(m_claim.claim_note);

        claimDetail.setText(libConvert.fromHtml(html_data));


        return vi;
    }


}
