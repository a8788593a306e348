/*
 * History screen listing the user's past mood reports. On creation it rebuilds the user and skin
 * from the extras, requests this plugin's content for the user, and when the reply reaches
 * url_receive_data it parses it into the adapter's list and scrolls to the last entry. The back
 * key and the toolbar back button both return to the mood entry screen.
 */
package brareria.satuteam.plugin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libHttpThread;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mModel;
import brareria.satuteam.model.mUser;
import brareria.satuteam.plugin.lib.adapterMoodReport;
import brareria.satuteam.plugin.lib.libMood;
import brareria.satuteam.plugin.lib.mMoodReport;
import brareria.satuteam.skin.mSkin;

public class uiMoodListReport extends baseMoodPlugin{

    ArrayList<mMoodReport> list;
    ListView list_view;
    adapterMoodReport adapter;

    int selected_item;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mood_list_report);

        // The adapter shares this list, so it must exist before the adapter is built; later
        // parsing fills it in place and notifyDataSetChanged redraws.
        list = new ArrayList<>();

        list_view =(ListView) findViewById(R.id.list_view);
        adapter = new adapterMoodReport(this, list);
        list_view.setAdapter(adapter);

        initBase0();
        Bundle extras = getIntent().getExtras();

        curUser = new mUser(extras, 0);
        skin_ = new mSkin(extras);

        initToolbar();
        setActivityToolbarWithBack(false, false, 0);

        // Only mode 0 gives the opening history title; any other value gives the closing one.
        if(curUser.mode_ == 0){
            toolbar_title.setText(R.string.opening_history_text);
        }
        else{
            toolbar_title.setText(R.string.closing_history_text);
        }

        // -1 means no row is selected.
        selected_item = -1;

        getFromUrlData();

        btn_toolbar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backToHome();
            }
        });
    }

    /**
     * For user 7 the settings are user_id=7 and plugin_id=1, passed with url_get_data (which
     * already ends in "?") to libString.getFullPostUrl.
     */
    private void getFromUrlData() {
        String[][] settings = {
                {key_user_id, Integer.toString(curUser.user_id)},
                {key_plugin_id, Integer.toString(plugin_id)}    };

        String url = libString.getFullPostUrl(url_get_data, settings);

        libString.printdebug(url);

        libHttpThread httpThread= new libHttpThread(this, client, JSON, url, "Get Data", "post", "raw");
        httpThread.execute();
    }

    @Override
    public void url_receive_data(String url_string){
        // A failed status shows an alert and leaves the list as it was.
        mModel model = new mModel(url_string);

        if (! model.Status()) {
            libMessage.showAlert(context, model);
            return;
        }

        // mode_ is passed so the parser knows whether opening or closing reports are wanted.
        libMood.parseListMood(list, model.data, curUser.mode_);
        adapter.notifyDataSetChanged();

        scrollMyListViewToBottom();

    }

    /**
     * Posting defers the scroll until the list view has taken the new data; with 5 rows it selects
     * index 4, and with an empty list it passes -1.
     */
    private void scrollMyListViewToBottom() {
        list_view.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                list_view.setSelection(adapter.getCount() - 1);
            }
        });
    }

}
