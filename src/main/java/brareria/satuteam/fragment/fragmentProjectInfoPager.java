/*
 * Supplies the five project pages to the view pager and keeps one badge view per tab. The page
 * fragments are made once in the constructor, and getItem hands back those same instances by libId
 * page id, falling back to the jobs page. update_ui uses the same mapping to refresh one page and
 * then its badge. Only the FRAGMENT_ORDER and FRAGMENT_CEK tabs keep a visible badge, shown while
 * the activity's list_claim_c or list_claim_d is non-empty. setActivity and getTabView must run
 * before any badge update.
 */
package brareria.satuteam.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import brareria.satuteam.R;
import brareria.satuteam.chat.fragmentChat;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.uiMain;

public class fragmentProjectInfoPager extends FragmentStatePagerAdapter {
    int tabCount;
    uiMain mainActivity;

    public fragmentProjectsAExpandable fragA;
    public fragmentProjectsC fragC;
    public fragmentProjectsD fragD;
    public fragmentProjectsE fragE;
    public fragmentChat fragG;

    TextView[] textview_nmessage;

    public View getTabView(Context context, int position) {
        // Inflated without a parent, since TabLayout attaches the view itself through
        // setCustomView.
        View CustomTabView = LayoutInflater.from(context).inflate(R.layout.custom_tab_text, null);
        TextView tv_title = (TextView) CustomTabView.findViewById(R.id.text_title);
        TextView tv_symbol = (TextView) CustomTabView.findViewById(R.id.text_symbol);

        // position indexes the array sized in the constructor, so it must be below tabCount.
        textview_nmessage[position] = tv_symbol;
        tv_title.setText(libId.MenuTab[position].toUpperCase());

        // These three tabs never show a badge; their symbol is hidden once here and never shown
        // again.
        if (position == libId.FRAGMENT_CHAT || position == libId.FRAGMENT_JOBS || position == libId.FRAGMENT_SELESAI) {
            tv_symbol.setVisibility(View.GONE);
        }
        return CustomTabView;
    }


    public fragmentProjectInfoPager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
        // One slot per tab, empty until getTabView fills it; a badge update before that fails on a
        // null view.
        textview_nmessage = new TextView[tabCount];
        //--master fragments
        fragA = new fragmentProjectsAExpandable();
        fragC = new fragmentProjectsC();
        fragD = new fragmentProjectsD();
        fragE = new fragmentProjectsE();
        fragG = new fragmentChat();
    }

    public void setActivity(uiMain mainUi) {
        this.mainActivity = mainUi;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment ft = null;
        switch (i) {
            case libId.FRAGMENT_CHAT:
                ft = fragG;
                break;
            case libId.FRAGMENT_JOBS:
                ft = fragA;
                break;
            case libId.FRAGMENT_ORDER:
                ft = fragC;
                break;
            case libId.FRAGMENT_CEK:
                ft = fragD;
                break;
            case libId.FRAGMENT_SELESAI:
                ft = fragE;
                break;
            // Any unknown position reuses fragA, the same instance as the jobs page.
            default:
                ft = fragA;
                break;
        }
        return ft;
    }

    @Override
    public int getCount() {
        return tabCount;
    }


    public void update_ui(int pos) {
        switch (pos) {
            case libId.FRAGMENT_CHAT:
                fragG.update_ui();
                break;
            case libId.FRAGMENT_JOBS:
                fragA.update_ui();
                break;
            case libId.FRAGMENT_ORDER:
                fragC.update_ui();
                break;
            case libId.FRAGMENT_CEK:
                fragD.update_ui();
                break;
            case libId.FRAGMENT_SELESAI:
                fragE.update_ui();
                break;
            default:
                fragA.update_ui();  
                break;
        }

        // Only the order and check positions change a badge; other positions fall through the
        // switch.
        updateNewMessageCountView(pos);

    }

    public void updateNewMessageCountView() {
        updateNewMessageCountView(libId.FRAGMENT_ORDER);
        updateNewMessageCountView(libId.FRAGMENT_CEK);
    }

    //--Begin-- Update Message Count.....
    private void updateNewMessageCountView(int pos) {
        switch (pos) {
            case libId.FRAGMENT_ORDER:
                // Only visibility is set; the count is never written into the view.
                hideOrViewFrameCountMessage(textview_nmessage[pos], mainActivity.list_claim_c.size());
                break;
            case libId.FRAGMENT_CEK:
                hideOrViewFrameCountMessage(textview_nmessage[pos], mainActivity.list_claim_d.size());
                break;
        }
    }

    private void hideOrViewFrameCountMessage(TextView textView, int totalMessage) {
        // An empty list, size 0, hides the badge, while a size of 3 shows it with its existing
        // text.
        if (totalMessage == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
    //--End-- Update Message Count.....

    public void setVoiceToText(String mTextVoice) {
        if (fragG != null){
            fragG.setVoiceToText(mTextVoice);
        }
    }
}
