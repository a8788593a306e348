/*
 * Inflates fragment_template_open in onCreateView. onActivityCreated then looks up its list view,
 * once the view and the host activity both exist, and attaches an adapterTemplateOpen. getView()
 * is non-null only after onCreateView has returned, which is why the binding waits for
 * onActivityCreated.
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
import brareria.satuteam.adapter.adapterTemplateOpen;
import brareria.satuteam.model.mJob;

/**
 * Read-only job list of the opened template. It shows the activity's curTemplate.jobs_, which
 * reply 12 fills before this fragment is committed.
 */
public class fragmentTemplateOpen extends Fragment {

    ListView list_view;
    /**
     * Holds curTemplate.jobs_ itself rather than a copy.
     */
    public ArrayList<mJob> list;
    adapterTemplateOpen adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be a base8MainActivity.
        list = ((base8MainActivity) getActivity()).curTemplate.jobs_;
        list_view = (ListView) getView().findViewById(R.id.list_view);
        // This fragment is passed in with the list.
        adapter = new adapterTemplateOpen(getActivity(), getContext(), this, list);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_template_open, container, false);
        return rootView;
    }
}
