/*
 * Lists the jobs of the activity's current project and lets the user open a claim dialog. On
 * creation it copies PROJECT_STATUS and curProject from base8MainActivity and binds
 * curProject.jobs_ to an adapterProjectsA that also receives this fragment. ButterKnife binds the
 * update button in onCreateView and unbinds it in onDestroyView. update_ui lets outside code
 * redraw the list after the shared job list changes.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterProjectsA;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;

public class fragmentProjectsA extends Fragment {

    public ArrayList<mJob> list;
    adapterProjectsA adapter;

    ListView list_view;

    int PROJECT_STATUS;

    Unbinder unbinder;

    mProject curProject;
    @BindView(R.id.btn_update) Button btnUpdate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both values are read once here; later changes on the activity are not seen until the
        // view is created again.
        PROJECT_STATUS = ((base8MainActivity)getActivity()).PROJECT_STATUS;
        curProject = ((base8MainActivity)getActivity()).curProject;

        // This is the project's own list object, so edits made to it elsewhere show after
        // update_ui.
        list = curProject.jobs_;
        
        list_view       = (ListView) getView().findViewById(R.id.list_view);

        adapter         = new adapterProjectsA(getActivity(), getContext(), this, list);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_projects_a, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound button. Binding has to
        // use the inflated root before it is returned.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void update_ui(){
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked(View view) {
        // Only btn_update is routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_update:
                ((base8MainActivity)getActivity()).showDialogClaim();
                break;
        }
    }
}
