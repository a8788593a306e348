/*
 * Hosts the project screens behind a horizontal tab menu. A five-entry mMenu list for Jobs, Order,
 * Ready, Finished and Chat feeds adapterHorizontalMenu in a horizontal RecyclerView. setTabPage
 * maps a tab id to one child fragment, which replaces whatever sits in R.id.layout_fragment_id.
 * Each child is created on first use and kept in a field, so update_ui forwards a refresh only to
 * children already shown. The fields are cleared whenever onActivityCreated runs, so a rebuilt
 * view gets fresh children and opens Jobs at once.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.adapter.adapterHorizontalMenu;
import brareria.satuteam.chat.fragmentChat;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mMenu;

public class fragmentProjectsInfo extends Fragment {

    /**
     * These are the cached children; a null field means the tab has not been shown since the last
     * setFragmentAsNull.
     */
    public fragmentProjectsA fragA;
    public fragmentProjectsC fragC;
    public fragmentProjectsD fragD;
    public fragmentProjectsE fragE;
    public fragmentChat fragG;

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    ArrayList<mMenu> list;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The menu list is recreated with the view and then filled by initHorizontalMenu.
        list = new ArrayList<mMenu>();

        // This must run before initHorizontalMenu, because that method ends by opening Jobs and
        // would otherwise reuse an older fragmentProjectsA.
        setFragmentAsNull();
        initHorizontalMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_projects_info, container, false);
        return rootView;
    }

    private void initHorizontalMenu(){
        // Clearing keeps the menu at exactly five entries even if the list is refilled.
        list.clear();
        // Jobs is the only entry built with true, and it is also the tab that setTabPage opens at
        // the end of this method.
        list.add(new mMenu(libId.FRAGMENT_JOBS, "Jobs",   true, -1));
        list.add(new mMenu(libId.FRAGMENT_ORDER, "Order",      false, -1));
        list.add(new mMenu(libId.FRAGMENT_CEK, "Ready",      false, -1));
        list.add(new mMenu(libId.FRAGMENT_SELESAI, "Finished",   false, -1));
        list.add(new mMenu(libId.FRAGMENT_CHAT, "Chat", false, -1));

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // The false argument keeps the normal left-to-right order for the horizontal tabs.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is given this fragment as well as the menu list.
        mAdapter = new adapterHorizontalMenu(getContext(), this, list);
        mRecyclerView.setAdapter(mAdapter);

        setTabPage( libId.FRAGMENT_JOBS);
    }

    private void setFragmentAsNull(){
        fragA = null;
        fragC = null;
        fragD = null;
        fragE = null;
        fragG = null;
    }

    /**
     * A tab id that matches no case does nothing, and the current child stays in place.
     */
    public void setTabPage(int tabPage) {
        switch(tabPage){
            case libId.FRAGMENT_JOBS: setFragmentA();
                break;
            case libId.FRAGMENT_ORDER: setFragmentC();
                break;
            case libId.FRAGMENT_CEK: setFragmentD();
                break;
            case libId.FRAGMENT_SELESAI: setFragmentE();
                break;
            case libId.FRAGMENT_CHAT: setFragmentG();
                break;
        }
    }

    /**
     * A tab that has never been shown has a null field and is skipped, so a refresh for it does
     * nothing until it is opened.
     */
    public void update_ui(int tabPage) {
        switch (tabPage) {
            case libId.FRAGMENT_JOBS: if(fragA != null)
                        fragA.update_ui();
                break;
            case libId.FRAGMENT_ORDER: if(fragC != null)
                        fragC.update_ui();
                break;
            case libId.FRAGMENT_CEK: if(fragD != null)
                        fragD.update_ui();
                break;
            case libId.FRAGMENT_SELESAI: if(fragE != null)
                        fragE.update_ui();
                break;
            case libId.FRAGMENT_CHAT: if(fragG != null)
                        fragG.update_ui();
                break;
        }
    }

    private void setFragmentA() {
        if(fragA == null) fragA = new fragmentProjectsA();
        // The activity's fragment manager is used, not this fragment's child manager. commit()
        // only schedules the replace, so the child's view does not exist yet when this returns.
        // Choosing the tab again re-adds the same cached instance.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_id, fragA).commit();
    }

    private void setFragmentC() {
        if(fragC == null) fragC = new fragmentProjectsC();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_id, fragC).commit();
    }

    private void setFragmentD() {
        if(fragD == null) fragD = new fragmentProjectsD();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_id, fragD).commit();
    }

    private void setFragmentE() {
        if(fragE == null) fragE = new fragmentProjectsE();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_id, fragE).commit();
    }

    private void setFragmentG() {
        // The chat tab reuses fragmentChat from the chat package, cached the same way as the
        // project tabs.
        if(fragG == null) fragG = new fragmentChat();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_id, fragG).commit();
    }
}
