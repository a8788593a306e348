/*
 * Binds jobs to rows with a stepper that chooses how much load to submit for each job, stored in
 * each mJob's job_load_submit. The minus and plus buttons change that field in the caller's list
 * in place and keep it between 0 and the remaining load. The delete button hands the row position
 * to the hosting base8MainActivity.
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
import brareria.satuteam.fragment.fragmentProjectsB;
import brareria.satuteam.model.mJob;

public class adapterProjectsB extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Context mContext;
	ArrayList<mJob> clist;
	fragmentProjectsB fragment_t;

	public adapterProjectsB(Activity captainAct, Context context,
			fragmentProjectsB fragment_t, ArrayList<mJob> list) {
		this.clist = list;
		mContext = context;
		this.fragment_t = fragment_t;
		inflater = (LayoutInflater) captainAct
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	/**
	 * Listeners are replaced on every bind, so a recycled row acts on the job now at this
	 * position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.adapter_projects_b, null);
		final mJob Dmd = clist.get(position);
		TextView text_title = (TextView) convertView
				.findViewById(R.id.text_title);
		text_title.setText(String.format("%d. %s", (position + 1),
				Dmd.job_name));

		// Fixed at bind time as the stepper's upper bound; with initial 10 and current 4 load,
		// remain is 6.
		final int remain = Dmd.job_load_init - Dmd.job_load;
		TextView text_remain = (TextView) convertView
				.findViewById(R.id.text_remain);
		text_remain.setText(String.format("%d", remain));

		final TextView text_quantity = (TextView) convertView
				.findViewById(R.id.text_quantity);
		text_quantity.setText(String.format("%d", Dmd.job_load_submit));

		final TextView btn_kurang = (TextView) convertView
				.findViewById(R.id.text_kurang);
		final TextView btn_tambah = (TextView) convertView
				.findViewById(R.id.text_tambah);

		// Only decrements while the result stays at 0 or above; at 0 a click does nothing.
		btn_kurang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btn_pilih) {
				int nilai = clist.get(position).job_load_submit - 1;

				if (nilai >= 0) {
					clist.get(position).job_load_submit = nilai;
					text_quantity.setText(String.format("%d",
							clist.get(position).job_load_submit));
				}
			}
		});

		// Only increments up to remain: with remain 6 and submit already 6, the click computes 7
		// and is ignored.
		btn_tambah.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btn_pilih) {
				int nilai = clist.get(position).job_load_submit + 1;

				if (nilai <= remain) {
					clist.get(position).job_load_submit = nilai;
					text_quantity.setText(String.format("%d",
							clist.get(position).job_load_submit));
				}
			}
		});

		TextView text_hapus = (TextView) convertView
				.findViewById(R.id.text_hapus);
		// The context is cast with no check, so it must be a base8MainActivity or this click
		// throws ClassCastException.
		text_hapus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((base8MainActivity) mContext)
						.claim_delete(position);
			}
		});
		return convertView;
	}
}
