/*
 * Mood entry screen: it shows today's date, five mood choices, and an opening or closing title
 * chosen by the mode carried in the user extras. Picking a mood, by its row or its radio button,
 * opens the reason screen with the user, the mood number and the skin, then finishes this screen;
 * the history button does the same for the report list. The back key and the toolbar back button
 * only finish this screen, while the other mood screens return here.
 */
package brareria.satuteam.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import brareria.satuteam.R;
import brareria.satuteam.model.mUser;
import brareria.satuteam.plugin.lib.libDate;
import brareria.satuteam.plugin.lib.libMood;
import brareria.satuteam.skin.mSkin;

public class uiMood extends baseMoodPlugin{
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_mood);
        initBase0();
        Bundle extras = getIntent().getExtras();

        // The Bundle constructor with a mode also reads mode_, which chooses the title below and
        // is forwarded to every next screen.
        curUser = new mUser(extras, 0);
        skin_ = new mSkin(extras);

        initToolbar();
        setActivityToolbarWithBack(false, false, 0);
        // Only 0 gives the opening title; any other mode value gives the closing one.
        if(curUser.mode_ == 0){
            toolbar_title.setText(R.string.opening_text);
        }
        else{
            toolbar_title.setText(R.string.closing_text);
        }

        Button btn_history = (Button) findViewById(R.id.btn_history);
        // Finishing here means the list's own backToHome recreates this screen instead of
        // returning to a stacked copy.
        btn_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), uiMoodListReport.class);
                curUser.setIntentUser(intent, 0);
                skin_.setIntentSkin(intent);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.text_date);
        String curdate = libDate.getCurrentDateFull();
        textView.setText(curdate);

        RadioButton bad =   (RadioButton) findViewById(R.id.radio_bad) ;
        RadioButton sad =   (RadioButton) findViewById(R.id.radio_sad) ;
        RadioButton unsure =   (RadioButton) findViewById(R.id.radio_unsure) ;
        RadioButton good =   (RadioButton) findViewById(R.id.radio_good) ;
        RadioButton happy =   (RadioButton) findViewById(R.id.radio_happy) ;

        LinearLayout layout_bad = (LinearLayout) findViewById(R.id.layout_bad);
        LinearLayout layout_sad = (LinearLayout) findViewById(R.id.layout_sad);
        LinearLayout layout_unsure = (LinearLayout) findViewById(R.id.layout_unsure);
        LinearLayout layout_good = (LinearLayout) findViewById(R.id.layout_good);
        LinearLayout layout_happy = (LinearLayout) findViewById(R.id.layout_happy);

        // Mood numbers: 1 bad, 2 sad, 3 unsure, 4 good, 5 happy; uiMoodReason maps the same
        // numbers to its pictures.
        layout_bad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(1);
            }
        });

        layout_sad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(2);
            }
        });

        layout_unsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(3);
            }
        });

        layout_good.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(4);
            }
        });

        layout_happy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(5);
            }
        });

        // The radio buttons repeat the row mapping so a tap on either opens the same reason
        // screen; their checked state is never read because this screen finishes.
        bad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(1);
            }
        });

        sad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(2);
            }
        });

        unsure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(3);
            }
        });

        good.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(4);
            }
        });

        happy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_ui_reason(5);
            }
        });

        btn_toolbar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * The mood number is stored under the key from libMood.getReasonMoodId(), the same key
     * uiMoodReason reads back. setIntentUser(intent, 0) still forwards curUser.mode_.
     */
    private void open_ui_reason(int id_mood){
        Intent intent = new Intent(getApplicationContext(), uiMoodReason.class);

        curUser.setIntentUser(intent, 0);
        intent.putExtra(libMood.getReasonMoodId(), id_mood);

        skin_.setIntentSkin(intent);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

}
