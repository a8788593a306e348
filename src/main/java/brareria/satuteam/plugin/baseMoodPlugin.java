/*
 * Shared base for the mood screens: it fixes plugin id 1, the request field names and the URLs for
 * posting and fetching plugin content, and provides backToHome, which opens the mood entry screen
 * with the user, mode and skin and then finishes the current screen.
 */
package brareria.satuteam.plugin;

import android.content.Intent;

import brareria.satuteam.R;
import brareria.satuteam.activity.base1DrawerActivity;
import brareria.satuteam.libGlobal.libUrl;

public class baseMoodPlugin extends base1DrawerActivity {

    public int plugin_id = 1;

    public String key_user_id = "user_id";
    public String key_plugin_id = "plugin_id";
    public String key_plugin_content = "content";



    public String url_post_data = String.format("%s/postPluginContent.php", libUrl.ServerName);
    public String url_get_data = String.format("%s/getPluginContent.php?", libUrl.ServerName);

    public void backToHome(){
        Intent intent = new Intent(getApplicationContext(), uiMood.class);
        curUser.setIntentUser(intent, 0);
        skin_.setIntentSkin(intent);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

}
