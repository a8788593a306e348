/*
 * Keeps a chat connection to a WebSocket server for a drawer activity and routes text commands
 * through a message handler. initBase5 must run first: it builds the shared bcl flags, crypto and
 * topic list, then connectToWSocket starts a thread that creates the client and connects. Socket
 * callbacks hop onto the UI thread, update bc.isConnect and bc.isOnline, log in once on open and
 * pass each incoming frame to msghandler, which writes results into the one-slot InMsg array.
 * Outgoing commands go sendMessage, then handleOutMsg, then sendMessageToSocket; a failed send
 * keeps the encoded text in lastMessage, reconnects and is retried after the next incoming
 * message.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import brareria.satuteam.R;
import brareria.satuteam.chat.base.bcl;
import brareria.satuteam.chat.base.bco;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import brareria.satuteam.chat.messageHandler.msgHandler;
import brareria.satuteam.chat.security.crypto;
import brareria.satuteam.chat.usertopic.UserTopic;
import brareria.satuteam.chat.usertopic.UserTopicList;
import brareria.satuteam.fragment.fragmentProjectInfo;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mUser;

public class base5ChatActivity extends base1DrawerActivity{
    public PackageManager packageManager;
    /**
     * Created anew each time the connect thread runs; null until the first run reaches its
     * constructor, which sendMessage checks for.
     */
    private WebSocketClient cc;

    public fragmentProjectInfo fragment_project_contents;

    private bcl bc;
    private msgHandler msghandler;
    private crypto cry;
    private UserTopicList UTList;

    public String topic;
    public String serverAddr;
    public  int userID;

    public String recvID;

    //chat user
    mUser chatUser;

    /**
     * One-slot array shared with msghandler so both sides see the same latest incoming or error
     * result; getInMsg reads slot 0.
     */
    private JsonObject[] InMsg;
    private Handler mHandler;
    private Thread mThread;
    private HandlerThread mHandlerThread;
    /**
     * Local socket address as text, set each time the socket opens.
     */
    public String LSA;
    /**
     * Already-encoded text of the last send that threw; empty means nothing is waiting to be
     * resent.
     */
    String lastMessage;

    public ArrayList<mUser> list_user_in_group;

    /**
     * Must run before any connect or send, since it fills the fields the callbacks and sendMessage
     * read; the handler and socket are only set up when initThread returns true.
     */
    public void initBase5(){
        packageManager = getPackageManager();

        topic = "";
        bc = new bcl();
        cry = new crypto();

        serverAddr = bco.serverAddr;

        bc.isOnline = false;
        // Copies the id from curUser, so curUser must already be set when this runs.
        userID = curUser.user_id;

        lastMessage = "";

        chatUser = curUser;

        if(initThread()){
            InMsg = new JsonObject[1];
            UTList = new UserTopicList();
            msghandler = new msgHandler(this,bc,cry,InMsg,UTList);
            connectToWSocket();
        }

    }

    /**
     * Starts a named HandlerThread and binds mHandler to its looper; onDestroy quits that thread.
     */
    public boolean initThread(){

        mHandlerThread = new HandlerThread("websocket-thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        if (mHandler == null || mHandlerThread == null) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing while an earlier connect thread is still alive, so repeated calls do not start
     * parallel connects; stopMyThread clears mThread so a reconnect can pass this check.
     */
    public void connectToWSocket(){
        if(mThread != null && mThread.isAlive()){
            return;
        }

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("serverAddr : "+serverAddr);
                    // The client runs these callbacks off the UI thread; each one posts its work
                    // back with runOnUiThread so the flags and views are only touched there.
                    cc = new WebSocketClient(new URI(serverAddr), new Draft_6455()) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bc.isConnect = true;
                                    LSA = cc.getLocalSocketAddress().toString();
                                    System.out.println("[debug] onOpen; isConnect==true");

                                    // Login is sent only when not already marked online, and
                                    // isOnline is set right after sending, without waiting for a
                                    // server reply.
                                    if (!isUserOnline()) {
                                        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                                        // For user_id 12 the command reads "login 12 <email>
                                        // <ANDROID_ID>", space separated.
                                        String cmdstring = String.format("login %d %s %s", chatUser.user_id, chatUser.user_email, id);
                                        sendMessage(cmdstring);
                                        bc.isOnline = true;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onMessage(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("[debug] onMessage"+message);
                                    msghandler.handleInMsg(message);

                                    //resend the last message that failed to go out; it is already the handler's output
                                    if (lastMessage.trim().length() != 0) sendMessageToSocket(lastMessage);

                                }
                            });
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both flags drop together, so isUserOnline turns false and
                                    // the next onOpen logs in again.
                                    bc.isConnect = false;
                                    bc.isOnline = false;
                                    System.out.println("[debug] onClose; isConnect==false; isOnline==false");
                                }
                            });
                        }

                        @Override
                        public void onError(final Exception ex) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("[debug] onError;");
                                    // Errors are reported through InMsg instead of a dialog; the
                                    // slot index comes from bco.idTabSetting.
                                    InMsg[bco.idTabSetting] = Json.object().add(bco.QR, "error").add(bco.NOTE, "Exception occured ..." + String.valueOf(ex));
                                }
                            });
                        }
                    };
                    // connect() returns without waiting for the handshake; the callbacks above
                    // report the outcome.
                    cc.connect();
                } catch (URISyntaxException ex) {
                    // A malformed serverAddr ends the attempt here and records the address with a
                    // note in InMsg.
                    InMsg[bco.idTabSetting] = Json.object().add("serverAdress", serverAddr).add(bco.NOTE, "is not a valid WebSocket URI");
                }catch (WebsocketNotConnectedException e){
                    System.out.println("WebsocketNotConnectedException");
                    libMessage.showAlertError(context,"WebsocketNotConnectedException",e.getMessage());
                }
            }
        });
        mThread.start();
    }

    /**
     * Interrupts and forgets the connect thread so the next connectToWSocket starts a new one.
     */
    public void stopMyThread() {
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = null;
    }

    /**
     * Returns false only for an empty command; it returns true even when nothing was sent because
     * the handler or client is not ready yet.
     */
    public boolean sendMessage(String cmd) {
        if (cmd.length() == 0) {
            libString.printdebug("sendMessage empty");
            return false;
        }

        if (msghandler != null && cc != null) {
            // handleOutMsg turns the plain command into the wire text; that text, not cmd, is what
            // gets stored for a resend.
            String sendm = msghandler.handleOutMsg(cmd);
            sendMessageToSocket(sendm);
        } else {
            libString.printdebug("NULL");
        }
        return true;

    }

    /**
     * On success clears lastMessage; on any exception from send it keeps the text, restarts the
     * connect thread and shows a dialog whose confirm calls reloadProjects, empty here unless a
     * subclass overrides it.
     */
    private void sendMessageToSocket(String sendMessage) {
        try {
            cc.send(sendMessage);
            lastMessage = "";
        } catch (Exception e) {
            lastMessage = sendMessage;

            // stopMyThread must come first, or a still-alive old thread would make
            // connectToWSocket return early.
            stopMyThread();
            connectToWSocket();

            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(getString(R.string.information_string))
                    .setContentText("Reload Projects")
                    .setConfirmText(getString(R.string.ok_string))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            reloadProjects();
                        }
                    }).show();

        }
    }

    /**
     * Ignores blank text and anything sent while not online; a null recvID sends to the current
     * topic, otherwise a direct message to that user, joined as command, sP, target, sP, text.
     */
    public void sendMessageActivity(String text){
        if (text.trim().length() == 0) return;
        String cmd;

        if (isUserOnline() && text.length() > 0) {

            if (recvID == null) {
                cmd = bco.MSGTOPIC + bco.sP + topic + bco.sP + text;
            } else {
                cmd = bco.MSGUSER + bco.sP + recvID + bco.sP + text;
            }

            sendMessage(cmd);
        }
    }

    public boolean testConnect(){
        return  bc.isConnect;
    }

    public boolean isUserOnline(){
        // Both must hold: the login was sent and the socket is still open.
        return bc.isOnline == true && testConnect();
    }

    /**
     * The curTab argument plays no part; the single slot is returned.
     */
    public JsonObject getInMsg(int curTab) {
        return InMsg[0];
    }

    public UserTopic findUserTopic(String topic){
        return  UTList.findUserTopicbyName(topic);
    }

    public void deleteUserTopic(String topic){
        UTList.deleteUserTopic(topic);
    }

    /**
     * Empty hooks for subclasses; reloadProjects is the one the resend dialog calls.
     */
    public void createNotifChat(){}
    public void reloadProjects(){}
    public void update_notif_ui(){}
    public void update_ui(int type){
        // Forwards to the project info fragment only once one has been set.
        if(fragment_project_contents != null){
            fragment_project_contents.update_ui(type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed socket is not reopened for the logoff: that path shows a dialog on this screen.
        if (cc != null && cc.isOpen()) sendMessage("logoff");
        if (cc != null) cc.close();
        // quitSafely lets messages already queued on the looper finish before the thread stops.
        if (mHandlerThread != null) mHandlerThread.quitSafely();
    }

    public void sendProjectNotif(String message,String dest,int notif_id){
        // notif_id is right-aligned in four characters ahead of the message: id 7 with "hi" gives
        // "   7hi"; ids of five or more digits take more width, so the prefix is fixed only up to
        // 9999.
        String pad = String.format("%4d%s",notif_id,message);
        String cmdstring = bco.MSGNOTIF + bco.sP + dest  + bco.sP  + pad;
        sendMessage(cmdstring);
    }

    public void forceLogOff(int user_id){

        // Acts only when the id matches the logged-in user; confirming clears the stored user
        // table, opens the login screen and finishes this activity.
        if(user_id == curUser.user_id) {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Force Logoff")
                    .setContentText("Admin memaksa anda logoff")
                    .setConfirmText("Logoff")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            realm.clearTableUser();
                            Intent passActivity = new Intent(getApplicationContext(), uiLogin.class);
                            startActivity(passActivity);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                            sDialog.dismissWithAnimation();
                            finish();
                        }
                    }).show();
        }
    }

}
