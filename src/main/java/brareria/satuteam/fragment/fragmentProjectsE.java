/*
 * Shows the activity's list_claim_e claims in a vertical RecyclerView built on the
 * fragment_projects_c layout. RefreshListTicket builds a fresh adapterProjectsE over the
 * activity's current list, and update_ui redraws the existing adapter. Unlike the C and D
 * fragments, it has no submitAdapter, so this fragment gives the adapter no route to
 * claimJobCheck.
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
import brareria.satuteam.adapter.adapterProjectsE;
import brareria.satuteam.model.mClaim;

public class fragmentProjectsE extends Fragment {

    public ArrayList<mClaim> list; adapterProjectsE adapter;

    RecyclerView recycler_view;

    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // The layout manager has to be set before RefreshListTicket sets the adapter, so this line
        // comes first.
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
        // The activity's field is read again on every call, so a list the activity has replaced is
        // shown after this, but not after update_ui alone.
        list            = ((brareria.satuteam.activity.base8MainActivity)getActivity()).list_claim_e;
        adapter         = new adapterProjectsE(getActivity(), getContext(), this, list);
        recycler_view.setAdapter(adapter);
        // The adapter is brand new, so this notify only forces a first draw of the current list.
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
}
