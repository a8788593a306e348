// Stand-in for the app's chat server (ws://chat.example:5252), written from the app's own callers
// (base5ChatActivity, msgHandler, fragmentChat): login, project topics, chat history, notices
// relayed to the members of a project, forced log-off. It reads serverApi's users and projects.
package standin;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class serverChat extends WebSocketServer {
    final Map<WebSocket, Integer> logins = new HashMap<>();
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception startError;

    serverChat(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    @Override
    public void onStart() { started.countDown(); }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {}

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (serverApi.lock) { logins.remove(conn); }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject in;
        try {
            JsonValue v = Json.parse(message);
            if (!v.isObject()) return;
            in = v.asObject();
        } catch (com.eclipsesource.json.ParseException e) {
            return;
        }
        if (in.get("note") != null) return; // the client's "unknown cmd" frames
        synchronized (serverApi.lock) {
            String cmd = in.getString("cmd", "").toLowerCase();
            Integer me = logins.get(conn);
            if (cmd.equals("login")) login(conn, in);
            else if (me == null) return;
            else if (cmd.equals("logoff")) {
                logins.remove(conn);
                System.out.println("[standin chat] user " + me + " logged off");
            }
            else if (cmd.equals("msgtopic")) msgTopic(me, in);
            else if (cmd.equals("rtrvchattopic")) history(conn, me, in.getString("topic", ""));
            else if (cmd.equals("msgnotif")) notice(me, in);
            else if (cmd.equals("statusertopic")) conn.send(reply("statusertopic", "sucs").toString());
            else if (cmd.equals("forcelogoff")) forceLogoff(in.getString("userID", ""));
        }
    }

    static JsonObject reply(String cmd, String qr) { return new JsonObject().add("cmd", cmd).add("qr", qr); }

    void login(WebSocket conn, JsonObject in) {
        serverApi.user u = null;
        try {
            u = serverApi.users.get(Integer.parseInt(in.getString("userID", "").trim()));
        } catch (NumberFormatException e) {
            // u stays null
        }
        if (u == null || !u.email.equals(in.getString("password", ""))) {
            conn.send(reply("login", "fail").add("note", "Chat login failed: unknown user or wrong email").toString());
            return;
        }
        logins.put(conn, u.id);
        conn.send(reply("login", "sucs").toString());
    }

    /** Membership is read at delivery time, so joins and removals count at once. */
    serverApi.project topicOf(int userId, String topic) {
        serverApi.project pr = serverApi.project(topic);
        return pr != null && pr.members.containsKey(userId) ? pr : null;
    }

    void sendToMembers(serverApi.project pr, JsonObject frame, int except) {
        String text = frame.toString();
        for (Map.Entry<WebSocket, Integer> e : logins.entrySet())
            if (e.getValue() != except && pr.members.containsKey(e.getValue()) && e.getKey().isOpen()) e.getKey().send(text);
    }

    void msgTopic(int me, JsonObject in) {
        String topic = in.getString("topic", "");
        serverApi.project pr = topicOf(me, topic);
        if (pr == null) return;
        pr.chat.add(new JsonObject().add("sendID", me).add("time", serverApi.now()).add("msgBody", in.getString("msgBody", "")));
        sendToMembers(pr, reply("msgtopic", "sucs").add("topic", topic), -1);
    }

    void history(WebSocket conn, int me, String topic) {
        serverApi.project pr = topicOf(me, topic);
        if (pr == null) conn.send(reply("rtrvchattopic", "fail").add("topic", topic).toString());
        else conn.send(reply("rtrvchattopic", "sucs").add("topic", topic).add("chat", pr.chat).toString());
    }

    void notice(int me, JsonObject in) {
        String topic = in.getString("topic", "");
        serverApi.project pr = topicOf(me, topic);
        if (pr == null) return;
        sendToMembers(pr, reply("msgnotif", "sucs").add("topic", topic).add("sendID", me).add("msgBody", in.getString("msgBody", "")), me);
    }

    void forceLogoff(String target) {
        int id;
        try {
            id = Integer.parseInt(target.trim());
        } catch (NumberFormatException e) {
            return;
        }
        String text = reply("forcelogoff", "sucs").add("userID", id).toString();
        for (Map.Entry<WebSocket, Integer> e : logins.entrySet())
            if (e.getValue() == id && e.getKey().isOpen()) e.getKey().send(text);
    }
}
