/*
 * Shows the same stepper rows as the other job-quantity list, reusing its layout, but with no
 * fragment or activity callback. The minus and plus buttons keep each mJob's job_load_submit
 * between 0 and the remaining load, writing into the caller's list in place. The delete control is
 * hidden. If its handler runs, it asks for confirmation in a SweetAlertDialog and, on Yes, removes
 * the job from the list at the position captured at bind time.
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
import brareria.satuteam.model.mJob;

public class adapterProjectsB1 extends BaseAdapter {
	public LayoutInflater inflater = null;
	public Context mContext;
	ArrayList<mJob> clist;

	public adapterProjectsB1(Activity captainAct, Context context,
			ArrayList<mJob> list) {
		this.clist = list;
		mContext = context;
		inflater = (LayoutInflater) captainAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.adapter_projects_b, null);
		final mJob Dmd = clist.get(position);
		TextView text_title = (TextView) convertView
				.findViewById(R.id.text_title);
		text_title.setText(String.format("%d. %s", (position + 1),
				Dmd.job_name));

		// The stepper's upper bound, fixed when the row is bound: initial load 8 and current 3
		// give 5, so submit can range from 0 to 5.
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

		// A decrement that would go below zero is dropped, so the quantity never turns negative.
		btn_kurang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btn_pilih) {
				int nilai = clist.get(position).job_load_submit - 1;

				if (nilai >= 0) {
					clist.get(position).job_load_submit = nilai;
					text_quantity.setText(String.format("%d", clist.get(position).job_load_submit));
				}
			}
		});

		// An increment past remain is dropped; with remain 5 and submit at 5, a click changes
		// nothing.
		btn_tambah.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btn_pilih) {
				int nilai = clist.get(position).job_load_submit + 1;

				if (nilai <= remain) {
					clist.get(position).job_load_submit = nilai;
					text_quantity.setText(String.format("%d", clist.get(position).job_load_submit));
				}
			}
		});

		TextView text_hapus = (TextView) convertView.findViewById(R.id.text_hapus);
		// A GONE view is neither shown nor tappable, so in these rows the delete dialog below is
		// not reachable by touch.
		text_hapus.setVisibility(View.GONE);
		text_hapus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds a two-button confirmation naming the job; No only dismisses the dialog.
				new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
						.setTitleText("Delete")
						.setContentText(String.format("Delete claim job '%s'", Dmd.job_name))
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
								// Removes the entry at the position captured when the row was
								// bound, from the caller's own list, then closes the dialog.
								clist.remove(position);
								sDialog.cancel();
							}
						})
						.show();
			}
		});
		return convertView;
	}
}
