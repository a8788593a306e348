/*
 * Activity that only shows the notification layout.
 */
package brareria.satuteam.util;

import android.app.Activity;
import android.os.Bundle;

import brareria.satuteam.R;

public class NotificationView extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
    }
}
