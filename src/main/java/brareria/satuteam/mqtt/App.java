package brareria.satuteam.mqtt;

import android.app.Application;
import android.content.Intent;

import brareria.satuteam.mqttService.mqttConnManager;

/**
 * Starts the background service when the application is created.
 */
public class App extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        startService(new Intent(this,mqttConnManager.class));
    }
}
