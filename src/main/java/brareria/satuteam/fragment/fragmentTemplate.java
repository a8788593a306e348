/*
 * Shows the activity's template list in a pull-to-refresh ListView. onActivityCreated only finds
 * the views and wires their listeners. Rows appear when RefreshListTicket puts list_template into
 * a new adapterTemplate and stops the refresh spinner. A swipe asks the activity to reload through
 * connectToUrl with DRAWER_TEMPLATE, and a tap hands the chosen mTemplate to openTemplateFromUrl.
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
import brareria.satuteam.adapter.adapterTemplate;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mTemplate;

public class fragmentTemplate extends Fragment {

    public ArrayList<mTemplate> list;
    adapterTemplate adapter;

    ListView list_view;
    SwipeRefreshLayout mSwipeRefreshLayout;

    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // RefreshListTicket uses both views, so it must not be called before this method has run.
        list_view    = (ListView) getView().findViewById(R.id.list_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeToRefresh);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.blue_base, R.color.green_base);
        // The spinner stays on after a swipe until RefreshListTicket turns it off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((base8MainActivity)getActivity()).connectToUrl(libId.DRAWER_TEMPLATE);
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows only exist once RefreshListTicket has set an adapter, so a tap always finds
                // adapter set.
                mTemplate info = (mTemplate) adapter.getItem(position);
                ((base8MainActivity)getActivity()).openTemplateFromUrl(info);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_template, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void RefreshListTicket(){
        // list is the activity's own ArrayList, not a copy, and a fresh adapter is built on each
        // call.
        list            = ((base8MainActivity)getActivity()).list_template;
        adapter         = new adapterTemplate(getActivity(), getContext(), list);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }
}
