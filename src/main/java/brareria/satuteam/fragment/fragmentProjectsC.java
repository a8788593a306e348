/*
 * Shows the activity's list_claim_c claims in a vertical RecyclerView and passes the user's
 * choices back. RefreshListTicket swaps in a fresh adapterProjectsC over the activity's current
 * list, and update_ui redraws the existing adapter. submitAdapter forwards a claim and an action
 * string to the activity's claimJobCheck. The adapter is given this fragment, so it holds a
 * reference through which submitAdapter can be reached.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsC;
import brareria.satuteam.model.mClaim;

public class fragmentProjectsC extends Fragment {

    public ArrayList<mClaim> list;
    adapterProjectsC adapter;

    RecyclerView recycler_view;

    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // The layout manager is attached before RefreshListTicket sets the adapter; a RecyclerView
        // without one does not lay out its items.
        recycler_view.setLayoutManager(layoutManager);

        RefreshListTicket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_projects_c, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void RefreshListTicket(){
        // The activity field is read again on every call, so a list the activity has replaced is
        // picked up here. update_ui keeps showing the list the adapter was built with.
        list            = ((brareria.satuteam.activity.base8MainActivity)getActivity()).list_claim_c;
        adapter         = new adapterProjectsC(getActivity(), getContext(), this, list);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void update_ui(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing is done with the claim here; the action string goes to the activity unchanged.
     */
    public void submitAdapter(mClaim claim, String action){
        ((base8MainActivity)getActivity()).claimJobCheck(claim, action);
    }
}
