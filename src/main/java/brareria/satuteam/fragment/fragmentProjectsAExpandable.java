/*
 * Shows the current project's jobs grouped under headings in an ExpandableListView, with every
 * group open at start. Group names and the job list for each group come straight from
 * curProject.listMenuGroup and listMenuChild, so the adapter works on the project's own
 * collections. The update button is wired by hand and opens the activity's claim dialog. update_ui
 * redraws the view after those collections change.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsAExpandable;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;

public class fragmentProjectsAExpandable extends Fragment {

    ArrayList<String> listMenuGroup;
    HashMap<String, ArrayList<mJob>> listMenuChild;

    ExpandableListView expListView;
    adapterProjectsAExpandable adapter;

    mProject curProject;
    int PROJECT_STATUS;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PROJECT_STATUS = ((base8MainActivity)getActivity()).PROJECT_STATUS;
        curProject = ((base8MainActivity)getActivity()).curProject;

        listMenuGroup = curProject.listMenuGroup;
        listMenuChild = curProject.listMenuChild;

        expListView     = (ExpandableListView) getView().findViewById(R.id.expandableListView);
        // The adapter gets this fragment, the group names and the map from group name to jobs.
        adapter         = new adapterProjectsAExpandable(getActivity(), getContext(), this, listMenuGroup, listMenuChild);
        expListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Expands groups 0 to size-1 one by one; with an empty group list nothing is expanded. It
        // runs after setAdapter so that the groups exist.
        for(int i=0; i < listMenuGroup.size(); i++)
            expListView.expandGroup(i);

        // The button is found with findViewById rather than bound with ButterKnife, so
        // onDestroyView has nothing to release.
        Button btn_update    = (Button) getView().findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((base8MainActivity)getActivity()).showDialogClaim();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_projects_a_expandable, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void update_ui(){
        adapter.notifyDataSetChanged();
    }
}
