/*
 * Lists the jobs the activity holds in select_jobs and submits them as an order. The list is the
 * activity's own object, so update_ui only has to notify the adapterProjectsB built once in
 * onActivityCreated. ButterKnife binds both buttons in onCreateView. The cancel button is set to
 * GONE once the list is set up, so it cannot be clicked.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsB;
import brareria.satuteam.model.mJob;

public class   fragmentProjectsB extends Fragment {

    public ArrayList<mJob> list;
    adapterProjectsB adapter;

    ListView list_view;

    int PROJECT_STATUS;

    Unbinder unbinder;
    @BindView(R.id.btn_cancel) FancyButton btnCancel;
    @BindView(R.id.btn_submit) FancyButton btnSubmit;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PROJECT_STATUS = ((base8MainActivity)getActivity()).PROJECT_STATUS;
        // list aliases the activity's select_jobs, so jobs added there appear here after
        // update_ui.
        list = ((base8MainActivity)getActivity()).select_jobs;

        list_view       = (ListView) getView().findViewById(R.id.list_view);

        adapter         = new adapterProjectsB(getActivity(), getContext(), this, list);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // btnCancel was bound by ButterKnife in onCreateView, which runs before this method, so it
        // is not null here.
        btnCancel.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_projects_b, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the button fields no longer refer to the destroyed
        // view.
        unbinder.unbind();
    }

    public void update_ui(){
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_submit:
                // An empty selection is ignored and no request is made. Otherwise the activity's
                // claimJobOrder is called with the fixed action string ORDER.
                if(list.size() == 0 )
                    return;
                ((base8MainActivity)getActivity()).claimJobOrder("ORDER");
                break;
        }
    }
}
