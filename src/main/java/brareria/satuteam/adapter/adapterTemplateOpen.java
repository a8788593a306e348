/*
 * Shows the jobs of an opened template as rows holding the job name and its initial load. Each
 * bind reuses a recycled row when given, otherwise inflates one, and fills every field from the
 * job at that position; the description is written but then hidden.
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
import brareria.satuteam.fragment.fragmentTemplateOpen;
import brareria.satuteam.model.mJob;

public class adapterTemplateOpen extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater = null;


    ArrayList<mJob> clist;
    fragmentTemplateOpen fragment_t;

    public adapterTemplateOpen(Activity activity, Context context,
                               fragmentTemplateOpen fragment_, ArrayList<mJob> clist) {
        super();
        this.clist = clist;
        this.mContext = context;
        this.fragment_t = fragment_;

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

        // Inflating with a null root ignores the layout's own root layout parameters; the list
        // view supplies them when the row is attached.
        if (vi == null)
            vi = inflater.inflate(R.layout.adapter_template_open, null);

        final mJob item = clist.get(position);

        TextView txt_title = (TextView) vi.findViewById(R.id.text_title);
        TextView txt_desc = (TextView) vi.findViewById(R.id.text_description);
        TextView txt_load = (TextView) vi.findViewById(R.id.text_load);

        txt_title.setText(String.format("%s", item.job_name));
        txt_desc.setText(String.format("Desc : %s", item.job_desc));
        // The initial load is an int, printed as a plain decimal such as "12".
        txt_load.setText(String.format("%d", item.job_load_init));

        // description stays hidden
        txt_desc.setVisibility(View.GONE);

        return vi;
    }
}
