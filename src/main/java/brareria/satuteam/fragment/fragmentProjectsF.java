/*
 * Shows a sorted copy of the current project's jobs. sortData empties list, fills it with a new
 * mJob built from each entry of curProject.jobs_, and sorts it with mJob.sortDescending, so the
 * project's own list keeps its order. RefreshListTicket then builds the adapter over that list.
 * update_ui runs sortData again before notifying, so changes to the project's jobs show up.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsF;
import brareria.satuteam.model.mJob;

public class fragmentProjectsF extends Fragment {

    public ArrayList<mJob> list;
    adapterProjectsF adapter;

    ListView list_view;

    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // list is created once here and afterwards only cleared and refilled, so the adapter keeps
        // pointing at the same ArrayList.
        list = new ArrayList<>();

        list_view       = (ListView) getView().findViewById(R.id.list_view);

        RefreshListTicket();

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_projects_f, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void RefreshListTicket(){
        // sortData must run before the adapter is built, so the first draw is already sorted.
        sortData();

        adapter         = new adapterProjectsF(getActivity(), getContext(), this, list);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void sortData(){
        // Clearing first stops repeated calls from stacking copies. For example, two update_ui
        // calls on a project with 3 jobs still leave 3 entries.
        list.clear();
        // m is the project's list; only new mJob objects go into list, so sorting here never
        // reorders m.
        ArrayList<mJob> m = ((brareria.satuteam.activity.base8MainActivity)getActivity()).curProject.jobs_;
        for(int i = 0; i < m.size(); i++) {
            list.add(new mJob(m.get(i)));
        }
        Collections.sort(list, mJob.sortDescending);
    }

    public void update_ui(){
        // The same list object is refilled and re-sorted, so notifying the existing adapter is
        // enough and no new adapter is needed.
        sortData();
        adapter.notifyDataSetChanged();
    }
}
