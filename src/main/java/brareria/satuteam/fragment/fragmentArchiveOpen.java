/*
 * Inflates fragment_archive_open in onCreateView. onActivityCreated then binds the list once both
 * the view and the host activity exist, and hangs an adapterArchiveOpen on it. That order is
 * needed because getView() returns the inflated view only after onCreateView has run.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterArchiveOpen;
import brareria.satuteam.model.mJob;

/**
 * Read-only job list of the opened archived project. It shows the activity's curProject.jobs_,
 * which reply 14 fills before this fragment is committed.
 */
public class fragmentArchiveOpen extends Fragment {

    ListView list_view;
    /**
     * The same ArrayList object as the activity's curProject.jobs_, not a copy.
     */
    public ArrayList<mJob> list;
    adapterArchiveOpen Adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity is not a base8MainActivity.
        list = ((base8MainActivity) getActivity()).curProject.jobs_;
        list_view = (ListView) getView().findViewById(R.id.list_view);
        // The adapter gets the activity, the context and this fragment along with the shared list.
        Adapter = new adapterArchiveOpen(getActivity(), getContext(), this, list);
        list_view.setAdapter(Adapter);
        Adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_archive_open, container, false);
        return v;
    }
}
