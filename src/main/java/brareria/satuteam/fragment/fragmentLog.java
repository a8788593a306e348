/*
 * Shows the activity's list_claim_c entries in a pull-to-refresh list, filled on creation and
 * again on each RefreshListTicket. The swipe and row-click listeners are empty. A swipe therefore
 * leaves the spinner running until RefreshListTicket runs again, which resets it. update_ui
 * redraws the current rows without rebinding.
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
import brareria.satuteam.adapter.adapterLog;
import brareria.satuteam.model.mClaim;

public class fragmentLog extends Fragment {
    ListView list_view;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ArrayList<mClaim> list;
    adapterLog Adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_view = (ListView) getView().findViewById(R.id.list_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.blue_base,R.color.green_base);
        // mSwipeRefreshLayout must be found before this call, because RefreshListTicket calls
        // setRefreshing on it.
        RefreshListTicket();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });


        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_log, container, false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    public void RefreshListTicket() {
        // Binds the activity's list_claim_c itself, the same list whose size drives the order-tab
        // badge in the project pager.
        list = ((base8MainActivity) getActivity()).list_claim_c;
        Adapter = new adapterLog(getActivity(), getContext(), this, list);
        list_view.setAdapter(Adapter);
        Adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder comes from onCreateView; without that binding it would be null here.
        unbinder.unbind();
    }

    public void update_ui(){
        Adapter.notifyDataSetChanged();
    }
}
