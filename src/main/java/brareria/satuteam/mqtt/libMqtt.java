/*
 * Wraps one Paho Android MQTT client: it creates the client for a broker URL and client id,
 * connects with credentials, manages topic subscriptions and publishes text messages. Connect and
 * subscribe outcomes arrive later through action listeners and are written into one shared
 * mStatus, which callers poll with getStatus(). Incoming messages reach whatever callback was
 * installed with setCallback, which replaces the empty one set in the constructor.
 */
package brareria.satuteam.mqtt;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class libMqtt {
    public MqttAndroidClient mqttAndroidClient;

    /**
     * Starts as success with an empty message; each failure overwrites the previous outcome, and
     * only a successful connect sets it back to true.
     */
    mStatus status_;
    mSubscription subscription_;

    String clientId_;
    String username_;
    String password_;

    /**
     * Replaces the no-op callback installed by the constructor; until this is called, arriving
     * messages and lost connections are ignored.
     */
    public void setCallback(MqttCallbackExtended callback){
        mqttAndroidClient.setCallback(callback);
    }

    public mStatus getStatus(){
        return status_;
    }

    public libMqtt(Context context, String url, String clientId) {
        status_ = new mStatus();
        mqttAndroidClient = new MqttAndroidClient(context, url,  clientId);
        // Placeholder callback that discards every event, so the client has a handler before
        // setCallback is called.
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
            }

            @Override
            public void connectionLost(Throwable throwable) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

            }
        });
    }

    /**
     * Returns before the connection completes; the outcome lands in status_ from onSuccess or
     * onFailure. Options: no automatic reconnect, a persistent session so the broker keeps
     * subscriptions for this client id, a 5 second timeout and a 10 second keep-alive. A null
     * password throws NullPointerException at toCharArray().
     */
    public void connect(final String serverURL, String username, String password){
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(false);
        options.setCleanSession(false);
        options.setConnectionTimeout(5);
        options.setKeepAliveInterval(10);
        options.setUserName(username);
        options.setPassword(password.toCharArray());

        try {
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Buffers up to 100 messages published while disconnected, in memory only,
                    // dropping the oldest when full; installed only after a successful connect.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(true);
                    mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    status_.set(true, "");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // serverURL is used only in this message text; the client keeps the URL given
                    // to the constructor.
                    String message = String.format("Failed to connect to: %s %s", serverURL, exception.toString());
                    status_.set(false, message);
                }
            });

        } catch (MqttException e) {
            String message = String.format("Failed to connect to: %s %s", serverURL, e.getMessage());
            status_.set(false, message);
        }
    }

    /**
     * Only a synchronous exception is recorded; completion of the disconnect itself is not
     * reported to status_.
     */
    public void disconnect(final String serverURL){
        try {
            mqttAndroidClient.disconnect();
        } catch (MqttException e) {
            String message = String.format("Failed to connect to: %s %s", serverURL, e.getMessage());
            status_.set(false, message);
        }
    }

    /**
     * topics and qos are parallel arrays, qos[i] applying to topics[i]. Success is only logged and
     * does not reset status_ to true.
     */
    public void subscribe(String[] topics, int[] qos){
        try {
            mqttAndroidClient.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.w("Mqtt", "Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Subscribed fail!");
                    status_.set(false, String.format("Failed to subscribe: %s", exception.toString()));
                }
            });

        } catch (MqttException ex){
            System.err.println("Exceptionst subscribing");
            status_.set(false, String.format("Failed to subscribe: %s", ex.getMessage()));
            ex.printStackTrace();
        }

    }

    /**
     * Failures here are only logged; status_ is left unchanged.
     */
    public void unsubscribe(String[] topics){
        try {
            mqttAndroidClient.unsubscribe(topics, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.w("Mqtt", "Unsubscribed!");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "unubscribed fail!");
                }
            });

        } catch (MqttException ex){
            System.err.println("Exceptionst subscribing");
            ex.printStackTrace();
        }
    }

    /**
     * QoS 0 and not retained: delivered at most once, and not kept for later subscribers. Failures
     * are only printed.
     */
    public void publish(String topic, String message){
        try {
            int qos = 0;
            boolean retained = false;
            mqttAndroidClient.publish(topic, message.getBytes(), qos, retained);
        }
        catch (MqttException e) {
            e.printStackTrace();
        }

    }
}
