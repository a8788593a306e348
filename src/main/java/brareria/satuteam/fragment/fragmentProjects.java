/*
 * Shows the activity's project list in a pull-to-refresh ListView. A swipe asks base8MainActivity
 * to reload through connectToUrl. RefreshListTicket then rebuilds the adapter from the activity's
 * list_project and stops the spinner. Tapping a row marks the activity's PROJECT_STATUS as open
 * and hands the tapped mProject to openProjectInfo1FromUrl. Views are looked up in
 * onActivityCreated, which runs after onCreateView has inflated the layout, so getView() is not
 * null there.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProject;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mProject;

public class fragmentProjects extends Fragment {

    public ArrayList<mProject> list;
    adapterProject adapter;

    ListView list_view;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both views must be found before RefreshListTicket runs at the end of this method,
        // because it uses both of them.
        list_view        = (ListView) getView().findViewById(R.id.list_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeToRefresh);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.blue_base, R.color.green_base);
        // A swipe only starts the reload; the spinner keeps turning until RefreshListTicket calls
        // setRefreshing(false).
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((brareria.satuteam.activity.base8MainActivity)getActivity()).connectToUrl(libId.DRAWER_LIST_PROJECT);
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // PROJECT_STATUS is set on the activity before the project is opened, so fragments
            // that copy it later, such as fragmentProjectsA in its onActivityCreated, see the open
            // status.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((brareria.satuteam.activity.base8MainActivity)getActivity()).PROJECT_STATUS = libId.PROJECT_STATUS_OPEN;
                // The row is read from the adapter at the tapped position, which is the adapter
                // built by the latest RefreshListTicket call.
                mProject info = (mProject) adapter.getItem(position);
                ((brareria.satuteam.activity.base8MainActivity)getActivity()).openProjectInfo1FromUrl(info);
            }
        });

        RefreshListTicket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_projects, container, false);
        return rootView;
    }

    public void RefreshListTicket(){
        // list is the activity's own ArrayList, not a copy, and a new adapter is built on every
        // call instead of updating the old one.
        list            = ((brareria.satuteam.activity.base8MainActivity)getActivity()).list_project;
        adapter         = new brareria.satuteam.adapter.adapterProject(getActivity(), getContext(), list);

        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
