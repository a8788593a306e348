/*
 * Reason screen for one chosen mood: it shows the mood's picture, a checklist of reasons from
 * libMood and a free-text report. Saving builds a JSON content string from the mood number, the
 * mode, the checked reasons and the report, posts it with the user id and plugin id, and on a
 * successful reply opens the history list; a failed reply shows an alert and keeps the screen
 * open. The back key, the back text and the toolbar back button all return to the mood entry
 * screen without saving.
 */
package brareria.satuteam.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libOkhttpThread;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mModel;
import brareria.satuteam.model.mUser;
import brareria.satuteam.plugin.lib.adapterSelect;
import brareria.satuteam.plugin.lib.libMood;
import brareria.satuteam.plugin.lib.mSelect;
import brareria.satuteam.skin.mSkin;

public class uiMoodReason extends baseMoodPlugin{
    EditText text_report;
    TextView text_mood;

    ArrayList<String> list_reason;
    ArrayList<mSelect> list;
    ListView  list_view;
    adapterSelect adapter;

    /**
     * Mood number 1 to 5 from the entry screen; 0 if the extra is missing.
     */
    int id_mood;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Numbers 1 to 4 have their own pictures; anything else, including 5, 0 or an out-of-range
     * value, gets the last picture.
     */
    void update_mood_picture(){
        switch (id_mood){
            case 1:
                text_mood.setBackgroundDrawable(getResources().getDrawable(R.drawable.emotion_parah));
                break;
            case 2:
                text_mood.setBackgroundDrawable(getResources().getDrawable(R.drawable.emotion_sedih));
                break;
            case 3:
                text_mood.setBackgroundDrawable(getResources().getDrawable(R.drawable.emotion_ragu));
                break;
            case 4:
                text_mood.setBackgroundDrawable(getResources().getDrawable(R.drawable.emotion_senang));
                break;
            default:
                text_mood.setBackgroundDrawable(getResources().getDrawable(R.drawable.emotion_riang));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mood_reason);
        initBase0();
        Bundle extras = getIntent().getExtras();

        curUser = new mUser(extras, 0);
        id_mood = extras.getInt(libMood.getReasonMoodId());

        skin_ = new mSkin(extras);

        initToolbar();
        setActivityToolbarWithBack(false, false, 0);
        if(curUser.mode_ == 0){
            toolbar_title.setText(R.string.opening_reason_text);
        }
        else{
            toolbar_title.setText(R.string.closing_reason_text);
        }


        text_report = (EditText) findViewById(R.id.text_report);
        text_mood = (TextView) findViewById(R.id.text_mood);
        TextView text_back = (TextView) findViewById(R.id.text_back);
        TextView text_save = (TextView) findViewById(R.id.text_save);

        // Must come after text_mood is found, since it sets that view's background.
        update_mood_picture();

        text_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                backToHome();
            }
        });

        text_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                sendReportToServer();

            }
        });

        btn_toolbar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backToHome();
            }
        });

        list_view  = (ListView) findViewById(R.id.list_view);
        list = new ArrayList<>();

        // Each reason becomes one unchecked mSelect in the same order; getMoodJson later reads
        // their checked flags.
        list_reason = libMood.getListReason();
        for(int i = 0; i < list_reason.size(); i++){
            mSelect m = new mSelect(list_reason.get(i), false);
            list.add(m);
        }
        adapter = new adapterSelect(this, list, context);
        list_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // Builds the mood payload from the checked reasons followed by the typed report
    private String getMoodJson(){
        // The content string is left open after its opening quote; the reasons and the report are
        // appended and the last step closes the quote and the brace. For mood 2 in mode 0 it
        // starts as {"id":2, "mood_type":0, "content":".
        String json = String.format("{\"id\":%d, \"mood_type\":%d, \"content\":\"", id_mood, curUser.mode_);
        // num counts the reasons added so far; from the second one on, ", " goes before the name,
        // so checked reasons X and Y give X, Y.
        int num = 1;
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).checked){
                if(num > 1){
                    json = String.format("%s, %s", json, list.get(i).name);
                }
                else{
                    json = String.format("%s%s", json, list.get(i).name);
                }
                num++;
            }
        }

        // Trimmed, so a report of only spaces counts as empty.
        String report = text_report.getText().toString().trim();
        // Example: reasons X, Y and report hi give ..."content":"X, Y hi"}, because quote() yields
        // "hi" and dropping its first character leaves hi".
        if(report.length() > 0){
            // quote() escapes the report; its closing quote ends the content
            json = String.format("%s %s}",json, JSONObject.quote(report).substring(1));
        }
        else{
            // Without a report only the closing quote and brace are added: ..."content":"X, Y"},
            // or "content":""} if nothing is checked either.
            json = String.format("%s\"}", json, report);
        }
        return json;
    }

    //region sendReportToServer
    private void sendReportToServer() {
        // The whole JSON string from getMoodJson travels as the single content field.
        String[][] settings = {
                {key_user_id, Integer.toString(curUser.user_id)},
                {key_plugin_id, Integer.toString(plugin_id)},
                {key_plugin_content, getMoodJson()}  };

        String url = url_post_data;
        libString.printdebug(url);

        // The request runs in the background; the reply is handled in url_receive_data below.
        libOkhttpThread okhttpThread = new libOkhttpThread (this, client, JSON, url, null,
                settings,
                "Submit Data", "post","raw", 1);
        okhttpThread.execute();
    }

    @Override
    public void url_receive_data(String url_string){
        mModel model = new mModel(url_string);

        if (! model.Status()) {
            libMessage.showAlert(context, model);
            return;
        }

        // On success the history list opens with the user, mode and skin, and this screen finishes
        // so back does not return to a form already sent.
        Intent intent = new Intent(getApplicationContext(), uiMoodListReport.class);
        curUser.setIntentUser(intent, 0);

        skin_.setIntentSkin(intent);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    //endregion
}
