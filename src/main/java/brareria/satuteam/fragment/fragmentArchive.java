/*
 * Shows the host activity's archived projects in a pull-to-refresh list. A swipe asks the activity
 * to reload under the archive drawer id. RefreshListTicket reads the activity's list_archive into
 * a fresh adapter and stops the spinner, and until it runs the list has no adapter. Tapping a row
 * passes that project back to the activity to open.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterArchive;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mProject;

public class fragmentArchive extends Fragment {

    ListView list_view;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ArrayList<mProject> list;
    adapterArchive Adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, not in onCreateView, because getView() only returns the
        // inflated layout after onCreateView has returned.
        list_view = (ListView) getView().findViewById(R.id.list_view);
        mSwipeRefreshLayout=(SwipeRefreshLayout)getView().findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.blue_base,R.color.green_base);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                ((base8MainActivity) getActivity()).connectToUrl(libId.DRAWER_ARCHIVE);
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions index the adapter built by the latest RefreshListTicket, so a row maps
                // to an element of the activity's list_archive.
                mProject mt = (mProject) Adapter.getItem(position);
                ((base8MainActivity) getActivity()).openArchiveFromUrl(mt);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_archive, container, false);
            unbinder = ButterKnife.bind(this,v);
        return v;
    }
    public void RefreshListTicket() {
        // The field holds the activity's own list object, not a copy, so the rows follow whatever
        // the activity puts in it.
        list = ((base8MainActivity) getActivity()).list_archive;
        Adapter = new adapterArchive(getActivity(),getContext(), list);
        list_view.setAdapter(Adapter);
        Adapter.notifyDataSetChanged();
        // Ends the spinner a swipe started, so the reply to a refresh request must finish by
        // calling this method.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView, which must have run first or
        // unbinder is null here.
        unbinder.unbind();
    }



}
