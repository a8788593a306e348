/*
 * Lists the host activity's categories with no refresh gesture. The list is bound once when the
 * activity is created and again on each RefreshListTicket call. The adapter also receives this
 * fragment. update_ui only redraws rows from the list already bound and keeps the same adapter.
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
import brareria.satuteam.adapter.adapterCategory;
import brareria.satuteam.model.mCategory;

public class fragmentCategory extends Fragment {

    ListView list_view;

    public ArrayList<mCategory> list;
    adapterCategory Adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_view = (ListView) getView().findViewById(R.id.list_view);
        // Unlike the archive screen, the rows are filled at once from list_category, with no
        // network request.
        RefreshListTicket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        return v;
    }
    public void RefreshListTicket() {
        list = ((base8MainActivity) getActivity()).list_category;
        Adapter = new adapterCategory(getActivity(),getContext(), this, list);
        list_view.setAdapter(Adapter);
        Adapter.notifyDataSetChanged();
    }

    /**
     * Needs RefreshListTicket to have run, else Adapter is still null.
     */
    public void update_ui(){
        Adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
