/*
 * Shows claims in a RecyclerView, one card per mClaim. Each card has a 1-based number with the
 * username, the claim detail list and the note history, the last two rendered from HTML strings
 * through libConvert.fromHtml. Two buttons on each card send the claim back to the owning
 * fragmentProjectsC through submitAdapter, with the lower-case action string "check" or "reorder".
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.fragment.fragmentProjectsC;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.model.mClaim;

public class adapterProjectsC extends
		RecyclerView.Adapter<adapterProjectsC.viewHolder> {
	public LayoutInflater inflater = null;
	public Context mContext;
	ArrayList<mClaim> clist;
	fragmentProjectsC fragment;

	public adapterProjectsC(Activity captainAct, Context context,
			fragmentProjectsC fragment, ArrayList<mClaim> list) {
		this.clist = list;
		mContext = context;
		this.fragment = fragment;
		inflater = (LayoutInflater) captainAct
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_projects_c, parent, false);
		return new viewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(viewHolder holder, final int position) {
		final mClaim Dmd = clist.get(position);
		holder.text_title.setText(String.format("%d. %s", (position + 1), Dmd.username));
		holder.text_claim_title.setText(String.format("Claim : "));
		holder.text_claim.setText(libConvert.fromHtml(Dmd.getDetailListInHtml()));
		holder.text_description.setText(libConvert.fromHtml(Dmd.getNoteHistory()));
		// Sends this claim with the action "check".
		holder.text_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btn_pilih) {
				fragment.submitAdapter(Dmd, "CHECK"
						.toLowerCase());
			}
		});

		// Sends this claim with the action "reorder".
		holder.text_reply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View btn_pilih) {
				fragment.submitAdapter(
						Dmd,
						"REORDER"
								.toLowerCase());
			}
		});
	}

	/**
	 * Looks up the card's views once per created view, so binding needs no findViewById calls.
	 */
	public class viewHolder extends RecyclerView.ViewHolder {
		private TextView text_title;
		private TextView text_claim_title;
		private TextView text_claim;
		private TextView text_description;
		private TextView text_submit;
		private TextView text_reply;

		public viewHolder(View v) {
			super(v);
			text_title = (TextView) v.findViewById(R.id.text_title);
			text_claim_title = (TextView) v.findViewById(R.id.text_claim_title);
			text_claim = (TextView) v.findViewById(R.id.text_claim);
			text_description = (TextView) v.findViewById(R.id.text_description);
			text_submit = (TextView) v.findViewById(R.id.text_submit);
			text_reply = (TextView) v.findViewById(R.id.text_reply);
		}
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		// A null list counts as zero items, so onBindViewHolder is never asked to read from it.
		return clist != null ? clist.size() : 0;
	}
}
