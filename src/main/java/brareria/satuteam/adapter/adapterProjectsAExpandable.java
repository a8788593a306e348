/*
 * Shows jobs grouped under header strings in an expandable list, where each header string is both
 * the group label and the key into a map of job lists. Every group and child lookup goes header
 * list first, then map, so each header needs a map entry or counting and binding that group throw
 * a NullPointerException. Child rows match the flat job rows without the number prefix. Their
 * toggle sets bselect on the shared mJob objects and reports each toggle to the activity when the
 * context is a base8MainActivity.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.fragment.fragmentProjectsAExpandable;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mJob;

public class adapterProjectsAExpandable extends BaseExpandableListAdapter {
	public LayoutInflater inflater = null;
	public Context _context;
	/**
	 * Sets the group order; its strings are the keys into _listDataChild.
	 */
	ArrayList<String> _listDataHeader;
	HashMap<String, ArrayList<mJob>> _listDataChild;
	fragmentProjectsAExpandable fragment_t;

	public adapterProjectsAExpandable(Activity captainAct, Context context,
			fragmentProjectsAExpandable fragment_t, ArrayList<String> listDataHeader,
			HashMap<String, ArrayList<mJob>> listChildData) {
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		_context = context;
		this.fragment_t = fragment_t;
		inflater = (LayoutInflater) captainAct
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns only the job's name, not the mJob, so code needing the job must read _listDataChild
	 * itself.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon).job_name;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Child views come from the context's inflater service, not the inflater field, and a recycled
	 * convertView is refilled in full below.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = ((LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.adapter_projects_a_expandable, null);

        final mJob Dmd = _listDataChild.get(_listDataHeader.get(groupPosition))
                .get(childPosition);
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

		text_title.setText(String.format("%s", Dmd.job_name));
		text_description.setText(String.format("Desc : %s", Dmd.job_desc));
		// Remaining load, e.g. initial 12 and current 5 give 7 as text, while the bar gets max 12
		// and progress 5.
		int nilai = Dmd.job_load_init - Dmd.job_load;
		text_progress.setText(libString.setProgress(nilai, Dmd.job_load_init,
				Dmd.job_load));

		text_remain.setText(String.format("%d", nilai));

		updateButtonPilih(btn_pilih, Dmd);
		ProgressBar mProgressBar = (ProgressBar) convertView
				.findViewById(R.id.progressbar);
		mProgressBar.setMax(Dmd.job_load_init);
		mProgressBar.setProgress(Dmd.job_load);

		// Flips bselect, writes it back through the header and child positions captured at bind
		// time, restyles the button and passes the job to the activity on every toggle.
		btn_pilih.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Dmd.bselect = !Dmd.bselect;
                _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).bselect = Dmd.bselect;
                updateButtonPilih(btn_pilih, Dmd);

                if (_context instanceof base8MainActivity) {
                    ((base8MainActivity) _context).add_selected_job(Dmd);
                }
			}
		});

		// The description is filled but always hidden in these rows.
		text_description.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * The button style follows bselect and is applied at bind time and after each toggle.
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

	/**
	 * Finds the group's job list by its header key; a header with no map entry makes this throw.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Group rows use the group menu layout and show the header string unchanged.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.item_selected_menu_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.text_group_menu);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	/**
	 * Ids are plain positions, which shift when the data changes, so they are not reported as
	 * stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children report as selectable so the list delivers click events for them.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
