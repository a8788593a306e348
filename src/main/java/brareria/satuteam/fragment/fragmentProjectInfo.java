/*
 * Hosts a tabbed pager of project pages and colours the tab labels from the host activity's skin.
 * On activity creation add_tab builds one tab per libId.MenuTab entry and attaches a
 * fragmentProjectInfoPager. It opens on the chat page and swaps label colours between the skin's
 * selected and unselected values as tabs change. setTabPage, update_ui, updateNewMessageCountView
 * and setVoiceToText forward to the pager or view pager, so they depend on add_tab having run.
 */
package brareria.satuteam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.skin.mSkin;
import brareria.satuteam.uiMain;

public class fragmentProjectInfo extends Fragment implements TabLayout.OnTabSelectedListener {
    int cur_tab;
    //--adapter lib
    fragmentProjectInfoPager adapter_lib_pager;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    String[] MenuTab;
    mSkin skin_;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before add_tab, which parses its colour strings; Color.parseColor throws on a
        // string it cannot parse.
        skin_ = ((uiMain) getActivity()).skin_;
        add_tab();     // master tabs..
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_info, container, false);
        return view;
    }


    private void add_tab() {
        tabLayout = (TabLayout) getView().findViewById(R.id.tabLayout);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        tabLayout.setupWithViewPager(viewPager);
        int tabs_count = libId.MenuTab.length;
        for (int a = 0; a < tabs_count; a++) {
            // Tabs start with empty text; titles and custom views are set in the second loop
            // below.
            tabLayout.addTab(tabLayout.newTab().setText("")); //--add tabs
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Every page is kept alive, so update_ui in the pager can call straight into each page
        // fragment.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());

        adapter_lib_pager = new fragmentProjectInfoPager
                (getChildFragmentManager(), tabLayout.getTabCount());
        adapter_lib_pager.setActivity((uiMain) getActivity());
        // libId.FRAGMENT_CHAT serves as a page position here, so the ids must match tab indices.
        cur_tab = libId.FRAGMENT_CHAT;
        viewPager.setAdapter(adapter_lib_pager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        viewPager.setCurrentItem(cur_tab);//--set default tab

        MenuTab = libId.MenuTab;

        for (int i = 0; i < tabs_count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(MenuTab[i]);
            // getTabView also stores each tab's badge view in the pager, which the
            // updateNewMessageCountView call at the end reads.
            tab.setCustomView(adapter_lib_pager.getTabView(getContext(), i));

            // Only the starting tab gets the selected colour, since no select event has fired yet.
            if (i == cur_tab) {
                updateCustomViewColor(tab.getCustomView(), Color.parseColor(skin_.tab_selected_fg));

            } else {
                updateCustomViewColor(tab.getCustomView(), Color.parseColor(skin_.tab_unselected_fg));

            }

        }
        tabLayout.setBackgroundColor(Color.parseColor(skin_.tab_bg));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(skin_.tab_indicator_bg));

        tabLayout.addOnTabSelectedListener(this);

        tabLayout.setTabTextColors(Color.BLACK, Color.WHITE);

        // Runs last, once every badge view exists and the pager has the activity.
        updateNewMessageCountView();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps cur_tab in step with the chosen tab and moves the pager to match.
        cur_tab = tab.getPosition();
        viewPager.setCurrentItem(tab.getPosition());
        updateCustomViewColor(tab.getCustomView(), Color.parseColor(skin_.tab_selected_fg));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateCustomViewColor(tab.getCustomView(), Color.parseColor(skin_.tab_unselected_fg));

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Only direct TextView children of a LinearLayout root are recoloured. Any other root, or
     * nested text, is left alone.
     */
    private void updateCustomViewColor(View tabView, int color) {
        if (tabView instanceof LinearLayout) {
            LinearLayout ll = (LinearLayout) tabView;
            int childCount = ll.getChildCount();
            for (int m = 0; m < childCount; m++) {
                View childAt = ll.getChildAt(m);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(color);
                }
            }
        }

    }

    /**
     * goPage is a page position, so it must be below the tab count.
     */
    public void setTabPage(int goPage) {
        viewPager.setCurrentItem(goPage);
    }

    public void update_ui(int pos) {
        // The pages go with this screen, so a message that arrives after it has gone updates none.
        if (isAdded()) adapter_lib_pager.update_ui(pos);
    }

    public void updateNewMessageCountView() {
        adapter_lib_pager.updateNewMessageCountView();
    }

    public void setVoiceToText(String mTextVoice) {
        adapter_lib_pager.setVoiceToText(mTextVoice);
    }
}
