/*
 * Binds a list of jobs to rows that show a 1-based numbered title, a progress bar, a remaining
 * count and a toggle button for picking the job. The toggle writes bselect straight into the mJob
 * objects of the caller's list, so the caller sees each pick. When the context is a
 * base8MainActivity, each toggle is also reported to it.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.fragment.fragmentProjectsA;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mJob;

public class adapterProjectsA extends BaseAdapter {
	public LayoutInflater inflater = null;
	public Context mContext;
	ArrayList<mJob> clist;
	fragmentProjectsA fragment_t;

	public adapterProjectsA(Activity captainAct, Context context,
			fragmentProjectsA fragment_t, ArrayList<mJob> list) {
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
	 * A recycled convertView still carries the previous row's text, style and listener, so every
	 * field and the click handler below are set again on each call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.adapter_projects_a, null);
		final mJob Dmd = clist.get(position);
		TextView text_title = (TextView) convertView
				.findViewById(R.id.text_title);
		TextView text_description = (TextView) convertView
				.findViewById(R.id.text_description);
		TextView text_progress = (TextView) convertView
				.findViewById(R.id.text_progress);
		TextView text_remain = (TextView) convertView
				.findViewById(R.id.text_remain);

		final TextView btn_pilih = (TextView) convertView
				.findViewById(R.id.btn_pilih);

		text_title.setText(String.format("%d. %s", (position + 1),
				Dmd.job_name));
		text_description.setText(String.format("Desc : %s", Dmd.job_desc));
		// Remaining load is initial minus current load: job_load_init 10 and job_load 4 give 6 in
		// text_remain, while the bar gets max 10 and progress 4.
		int nilai = Dmd.job_load_init - Dmd.job_load;
		text_progress.setText(libString.setProgress(nilai, Dmd.job_load_init,
				Dmd.job_load));

		text_remain.setText(String.format("%d", nilai));

		updateButtonPilih(btn_pilih, Dmd);
		ProgressBar mProgressBar = (ProgressBar) convertView
				.findViewById(R.id.progressbar);
		mProgressBar.setMax(Dmd.job_load_init);
		mProgressBar.setProgress(Dmd.job_load);

		// Fires on both select and deselect, so the activity receives the job each time, already
		// carrying its new flag.
		btn_pilih.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Dmd.bselect = !Dmd.bselect;
                clist.get(position).bselect = Dmd.bselect;
				updateButtonPilih(btn_pilih, Dmd);

                if (mContext instanceof base8MainActivity) {
                    ((base8MainActivity) mContext).add_selected_job(Dmd);
                }
			}
		});

		// The description text is filled but the view is always hidden in these rows.
		text_description.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Styles the button from bselect; it runs at bind time and after each toggle, so a recycled
	 * row never keeps another job's look.
	 */
	private void updateButtonPilih(TextView btn, mJob job) {
		if (job.bselect) {
			btn.setBackgroundResource(R.drawable.button_green_small);
			btn.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			btn.setBackgroundResource(R.drawable.button_gray_small);
			btn.setTextColor(Color.parseColor("#3F51B5"));
		}
	}
}
