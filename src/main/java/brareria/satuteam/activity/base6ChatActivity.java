/*
 * Runs the project chat over MQTT instead of a WebSocket. initBase6 sets the client id from
 * ANDROID_ID, the login email and the shared state; connectMqtt then creates the libMqtt client,
 * connects and installs the callback, and subscribeMqtt needs that client to subscribe one topic
 * per project. Incoming payloads reach handle_msg_in, which reacts to login, YO and force-logoff
 * replies by changing subscriptions or playing a tone. sendMessage checks the command name and the
 * connection flag, acts itself only on EXIT, and hands the command string back.
 */
package brareria.satuteam.activity;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.java_websocket.client.WebSocketClient;

import brareria.satuteam.chat.base.bcl;
import brareria.satuteam.chat.base.bco;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import brareria.satuteam.chat.messageHandler.msgMqtt;
import brareria.satuteam.chat.security.crypto;
import brareria.satuteam.chat.usertopic.UserTopicList;
import brareria.satuteam.fragment.fragmentProjectInfo;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mProject;
import brareria.satuteam.model.mUser;
import brareria.satuteam.mqtt.libMqtt;

public class base6ChatActivity extends base1DrawerActivity {

    public PackageManager packageManager;

    // topic = project
    String topics[];
    /**
     * Parallel to topics: QoS[i] is the level used for topics[i].
     */
    int[] QoS;

    //mqtt globals
    public libMqtt libmqtt;
    public fragmentProjectInfo fragment_project_contents;
    /**
     * Status text for the latest event, written by the callbacks and the message handler.
     */
    String strresult;
    String clientId;
    String username_;//email of login person

    /**
     * One-slot array read by getInMsg.
     */
    private JsonObject[] InMsg = new JsonObject[1];
    private JsonObject jinfo = null;

    public String recvID;
    public String topic;

    //chat user
    mUser chatUser;
    public ArrayList<mUser> list_user_in_group;

    private msgMqtt msghandler;
    private bcl bc;
    private crypto cry;
    private UserTopicList UTList;
    private WebSocketClient cc;

    /**
     * Tracks the MQTT link: set by connectComplete, cleared by connectionLost and by EXIT.
     */
    boolean isConnect;
    public String serverAddr;
    public  int userID;
    public String LSA;


    /**
     * Must run before connectMqtt, which reads serverAddr, clientId and username_; topics and QoS
     * stay null until subscribeMqtt runs.
     */
    public void initBase6(){
        packageManager = getPackageManager();

        topic = "";
        bc = new bcl();
        cry = new crypto();

        serverAddr = "tcp://mqtt.example:5151";

        isConnect = false;

        bc.isOnline = false;
        userID = curUser.user_id;

        chatUser = curUser;

        username_ = chatUser.user_email;
        // The device's ANDROID_ID serves as the MQTT client id.
        clientId =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        msghandler = new msgMqtt(bc,cry,this);

        topics = null;
        QoS = null;
    }

    /**
     * Replaces topics and QoS with one entry per project, all at QoS 0, and needs connectMqtt to
     * have created libmqtt first; an empty list yields empty arrays. A do_number of 42 gives
     * rootTopic + bs + pC + "42".
     */
    public void subscribeMqtt(ArrayList<mProject> projectList){
        topics = new String[projectList.size()];
        QoS = new int[projectList.size()];

        for( int i=0;i<projectList.size();i++) {

            topics[i] = bco.rootTopic + bco.bs + bco.pC + projectList.get(i).do_number;
            QoS[i] = 0;
        }

        libmqtt.subscribe(topics,QoS);
    }

    public void connectMqtt(){
        libmqtt =new libMqtt(getApplicationContext(),serverAddr,clientId);
        // The email is passed both as user name and as password.
        libmqtt.connect(serverAddr,username_, username_);

        // The callback is set after connect is called; connectComplete is what marks the link
        // usable for sendMessage.
        libmqtt.setCallback(new MqttCallbackExtended() {
            public void connectComplete(boolean reconnect,
                                        String serverURI) {
                strresult = String.format("connect to : %s  %s\n", serverAddr,username_);
                isConnect = true;
            }

            public void connectionLost(Throwable cause) {
                strresult = String.format("connection Lost --> %s\n",username_);
                isConnect = false;
                libString.printdebug(strresult);
            }

            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // Every arriving message is handed to handle_msg_in before its text is logged.
                handle_msg_in(topic, message);
                libString.printdebug(message.toString());
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
                strresult = String.format("deliveryComplete\n");
                libString.printdebug(strresult);
            }
        });
    }

    /**
     * Acts only on payloads whose direction field is S2C or C2S, compared case-insensitively;
     * commands other than login, YO and force logoff are ignored.
     */
    public void handle_msg_in(String topic, MqttMessage message) {
        jinfo = Json.parse(message.toString()).asObject();

        if (jinfo != null) {
            if (jinfo.get(bco.DIRC).asString().equalsIgnoreCase(bco.S2C)
                    || jinfo.get(bco.DIRC).asString().equalsIgnoreCase(bco.C2S)
                    ) {
                strresult = String.format("#topic: %s\n", topic);
                strresult = String.format("#payload: %s\n", jinfo.toString());
                // A successful login reply resets username_ from the server's userName and
                // subscribes to that user's own topic, so later per-user messages reach this
                // client.
                if (jinfo.get(bco.CMD).asString().equalsIgnoreCase(bco.LOGIN)) {
                    if (jinfo.get(bco.QR).asString().equalsIgnoreCase(bco.SUCS)) {
                        username_ = jinfo.get("userName").asString();
                        String topic_ = bco.rootTopic + bco.bs + bco.pC + jinfo.get("userName").asString();
                        strresult = String.format("#create: %s\n", topic_);
                        String[] topics = new String[1];
                        int[] QoS = new int[1];
                        topics[0] = topic_;
                        QoS[0] = 0;
                        libmqtt.subscribe(topics, QoS);
                    }
                } else if (jinfo.get(bco.CMD).asString().equalsIgnoreCase(bco.YO)) {
                    strresult = String.format("  YO %s\n", jinfo.get("clientId").asString());
                    // A YO command sounds a 200 ms alert tone on the alarm stream at full volume.
                    ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                    toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
                } else if (jinfo.get(bco.CMD).asString().equalsIgnoreCase(bco.FORCELOGOFF)) {
                    if (jinfo.get(bco.QR).asString().equalsIgnoreCase(bco.SUCS)){
                          // Force logoff only applies when the reply names this user; it then
                          // leaves the per-user topic joined at login while the project
                          // subscriptions stay.
                          if(jinfo.get("userName").asString().equalsIgnoreCase(username_)){
                              strresult = String.format("  forcelogoff by %s\n", jinfo.get("clientId").asString());
                              String[] topics = new String[1];
                              topics[0] = bco.rootTopic + bco.bs + bco.pC + username_;
                              libmqtt.unsubscribe(topics);
                          }
                    }
                }
            }
        } else {
            strresult = String.format("null JSON\n");
        }
    }

    public void publish_msg(@NonNull MqttAndroidClient client,
                            @NonNull String payload,
                            int qos,
                            @NonNull String topic)
            throws MqttException, UnsupportedEncodingException {
            // getBytes with a charset name is what declares UnsupportedEncodingException.
            byte[] encodedPayload = payload.getBytes("UTF-8");
            MqttMessage message = new MqttMessage(encodedPayload);
            message.setId(0);
            // Not retained, so the broker keeps no copy for later subscribers; qos comes from the
            // caller.
            message.setRetained(false);
            message.setQos(qos);
            client.publish(topic, message);
    }

    private void tToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public String sendMessage(String cmd) {

        // Only the first token of the parsed command, split on bco.sP, picks the branch below.
        String lcmd = msghandler.command_parse(cmd).split(bco.sP)[0];
        JsonObject jso0 = Json.object().add(bco.DIRC, bco.C2S);
        jso0.add(bco.CMD, lcmd);
        jso0.add("clientId",clientId);

        // CONNECT passes even while not connected; every other command needs isConnect.
        if (lcmd.equalsIgnoreCase(bco.CONNECT)) {
            //do nothing
        }else{
            // do_check_connected or not;
            if (!isConnect) {
                libString.printdebug("not connected !\n");
                // An empty string tells the caller nothing was accepted.
                return "";
            }
            // EXIT leaves the topics from subscribeMqtt, disconnects and clears the flag, so later
            // commands return empty until connectComplete fires again.
            if (lcmd.equalsIgnoreCase(bco.EXIT)){
                libmqtt.unsubscribe(topics);
                libmqtt.disconnect(serverAddr);
                isConnect = false;
            }else if (lcmd.equalsIgnoreCase(bco.SUBSCRIBE) ||
                    lcmd.equalsIgnoreCase(bco.UNSUBSCRIBE)){
            }else if (lcmd.equalsIgnoreCase(bco.STATINFO)){
            }else if (lcmd.equalsIgnoreCase(bco.STATTOPIC)){
            }else if (lcmd.equalsIgnoreCase(bco.STATUSER)){
            }else if (lcmd.equalsIgnoreCase(bco.REGTOPIC) ||
                    lcmd.equalsIgnoreCase(bco.UNREGTOPIC)){
                if (isConnect) {
                }
            }else if (lcmd.equalsIgnoreCase(bco.REGUSER) ||
                    lcmd.equalsIgnoreCase(bco.UNREGUSER)){
            }else if (lcmd.equalsIgnoreCase(bco.MSGTOPIC)){
            }else if (lcmd.equalsIgnoreCase(bco.LOGIN)){
            }else if (lcmd.equalsIgnoreCase(bco.FORCELOGOFF)){
            }else if (lcmd.equalsIgnoreCase(bco.MSGUSER)){
            }else if (lcmd.equalsIgnoreCase(bco.YO)){
            }
        }
        // Any accepted command is returned unchanged for the caller to use.
        return cmd;
    }

    public JsonObject getInMsg(int curTab) {
        return InMsg[0];
    }

    public void reloadProjects(){}

    public void sendProjectNotif(String message,String dest,int notif_id){
        // The id is right-aligned in four characters before the message, as in "   7hi" for id 7.
        String pad = String.format("%4d%s",notif_id,message);
        String cmdstring = bco.MSGNOTIF + bco.sP + dest  + bco.sP  + pad;
        sendMessage(cmdstring);
    }

    public void update_notif_ui(){}
}
