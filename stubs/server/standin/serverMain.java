// Starts the stand-ins for the app's servers in one process with one state: the HTTP API
// (server.example:82, serverApi), the chat WebSocket (chat.example:5252, serverChat), the update
// files over HTTPS (https://updates.example/version.txt and app-release.apk, port 443) and the MQTT
// broker (Debian's mosquitto at mqtt.example:5151, as a child process). Names resolve through
// stubs/hosts (-Djdk.net.hosts.file); paths are relative to the project folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class serverMain {
    /**
     * The text of version.txt, read by update.libVersion as "<version id>-<version name>". Kept in a
     * system property so that every class loader of a test run sees the same value.
     */
    static String versionText() {
        return System.getProperty("standin.version", "17-SatuTeam(2018.09.01)");
    }
    static boolean started;

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("[standin] servers ready: http :82, https :443, ws :5252, mqtt :5151");
    }

    /** Starts everything once per JVM; if port 82 is already bound, the stand-ins run elsewhere. */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start: " + e, e);
        }
    }

    /** Sets the version text that https://updates.example/version.txt serves from now on. */
    public static void setVersionText(String text) {
        System.setProperty("standin.version", text);
    }

    static Path stubs(String name) {
        return Path.of(System.getProperty("standin.stubs", "stubs"), name);
    }

    static void start() throws Exception {
        // The address stubs/hosts gives the names (the loopback address).
        InetAddress lo = InetAddress.getByName("server.example");
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(lo, 82), 0);
        } catch (BindException e) {
            System.out.println("[standin] port 82 is in use: taking the stand-ins as running");
            return;
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        serverApi.loadTemplates(stubs("server/templates.json"));
        http.createContext("/smartresto/", serverApi::handle);
        http.setExecutor(pool);
        http.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(stubs("updates.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/version.txt", ex -> send(ex, "text/plain; charset=utf-8", versionText().getBytes(StandardCharsets.UTF_8)));
        https.createContext("/app-release.apk", ex -> send(ex, "application/vnd.android.package-archive", placeholderApk()));
        https.setExecutor(pool);
        https.start();

        serverChat chat = new serverChat(new InetSocketAddress(lo, 5252));
        chat.start();
        if (!chat.started.await(10, TimeUnit.SECONDS)) throw new IOException("chat server did not start");
        if (chat.startError != null) throw chat.startError;

        startBroker(lo);
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A small zip in place of the apk: the app only downloads it and hands it to an install intent. */
    static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("Placeholder update " + versionText() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Runs mosquitto with stubs/mosquitto.conf unless port 5151 is taken already. */
    static void startBroker(InetAddress lo) throws InterruptedException {
        try {
            new ServerSocket(5151, 1, lo).close();
        } catch (IOException e) {
            return;
        }
        Process broker;
        try {
            broker = new ProcessBuilder("mosquitto", "-c", stubs("mosquitto.conf").toString())
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            System.out.println("[standin] mosquitto did not start (install Debian's mosquitto): " + e.getMessage());
            return;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        for (int i = 0; i < 50 && broker.isAlive(); i++) {
            try {
                new Socket(lo, 5151).close();
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        System.out.println("[standin] mosquitto is not listening on 5151 (exit " + (broker.isAlive() ? "-" : broker.exitValue()) + ")");
    }
}
