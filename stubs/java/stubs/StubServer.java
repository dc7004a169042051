/*
 * Server stand-in: NOT the real services. One small HTTPS server on 127.0.0.1:443 stands in for
 * both hosts that the app calls, the sign-in host (sso.kuaidi100.com) and the parcel host
 * (m.kuaidi100.com); it tells them apart by path. Its replies come from stubs/data.json (one user,
 * the parcels) and from the state it keeps in memory (bound QR codes, issued tokens, switches).
 * The app reaches it by JVM settings only: -Djdk.net.hosts.file=stubs/hosts and
 * -Djavax.net.ssl.trustStore=target/stub-keystore.jks (made by build/resources.sh).
 *
 * Paths (JSON replies are HTTP 200 with the outcome in "status"; a token is live, expired or unknown):
 *  /sso/twocode.do?method=logincode&uuid=U            PNG QR code whose content is the confirm link of U
 *  /stub/confirm?uuid=U                               the confirm link (what a phone does after scanning):
 *                                                     binds U to the user, issues a token; {"status":200,"token":T}
 *  /sso/openapi/logincode/wait?siid=U                 {"status":200,"data":{"token":T}} once U is bound, else 202
 *  /sso/openapi/login.do?method=refreshtoken&token=T  200 + data.token (a new token; T stops working) for a live
 *                                                     or expired T, 403 for an unknown one
 *  /sso/openapi/userapi.do?method=getuserinfo&token=T 200 + user (avatar, realname, name); 10003 expired; 403 unknown
 *  /stub/avatar.png                                   the user's avatar (PNG)
 *  /stub/expire?token=T                               expires T at once, as time would (200; 403 for unknown T)
 *  /apicenter/third/api.do?method=myquerylist&token=T&pageNum=P&pageSize=S
 *                                                     page P (from 0) of the parcels, newest first, total = all
 *  /apicenter/third/api.do?method=queryById&token=T&id=I&kuaidiNum=K
 *                                                     tracking newest first in data; no data when the parcel has
 *                                                     none; 404 for an unknown parcel
 *  /stub/set?list=all|empty|hidden&failPage=P         switches for tests: the list's data set (hidden =
 *                                                     only the parcels signed over 7 days ago), the next request
 *                                                     for page P answers status 500 (once)
 *  /stub/reset                                        switches back to list=all, no failing page
 *
 * Tests call StubServer.ensureStarted(). Run it alone (from the project folder):
 *  mvn -B -q test-compile exec:java -Dexec.mainClass=stubs.StubServer -Dexec.classpathScope=test
 */
package stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer implements HttpHandler {

    private static final String STARTED = "stubs.StubServer.started";
    private static final long HOUR = 3600_000L;

    private final JSONObject user;
    private final List<JSONObject> parcels = new ArrayList<>(); // newest first
    private final Map<String, String> bound = new HashMap<>(); // uuid -> token
    private final Map<String, Boolean> tokens = new HashMap<>(); // issued token -> expired
    private String list = "all";
    private int failPage = -1;

    StubServer(JSONObject data) throws JSONException {
        user = data.getJSONObject("user");
        JSONArray array = data.getJSONArray("parcels");
        for (int i = 0; i < array.length(); i++) {
            parcels.add(array.getJSONObject(i));
        }
        parcels.sort(Comparator.comparingDouble(p -> p.optDouble("h")));
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start() ? "stand-in listening on https://127.0.0.1:443 (sso.kuaidi100.com, m.kuaidi100.com)"
                : "127.0.0.1:443 is already taken (a stand-in is running?)");
    }

    /** Idempotent, also across the class loaders of one JVM; a taken port counts as running. */
    public static synchronized void ensureStarted() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
        System.setProperty(STARTED, "true");
    }

    /** Returns false when 127.0.0.1:443 is taken. */
    static boolean start() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data", "stubs/data.json"))),
                StandardCharsets.UTF_8);
        StubServer handler = new StubServer(new JSONObject(data));
        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stub-keystore.jks"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            return false;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return true;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String route = q.containsKey("method") ? path + "?" + q.get("method") : path;
        String token = q.get("token");
        JSONObject reply;
        try {
            switch (route) {
                case "/sso/twocode.do?logincode": {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(
                            "https://sso.kuaidi100.com/stub/confirm?uuid=" + q.get("uuid"),
                            BarcodeFormat.QR_CODE, 240, 240), "PNG", out);
                    send(exchange, 200, "image/png", out.toByteArray());
                    return;
                }
                case "/stub/avatar.png":
                    send(exchange, 200, "image/png", avatar());
                    return;
                case "/stub/confirm":
                    reply = q.get("uuid") == null ? status(400)
                            : status(200).put("token", bound.computeIfAbsent(q.get("uuid"), u -> issue()));
                    break;
                case "/sso/openapi/logincode/wait":
                    String bind = bound.get(q.get("siid"));
                    reply = bind == null ? status(202).put("message", "waiting for the scan")
                            : status(200).put("data", new JSONObject().put("token", bind));
                    break;
                case "/sso/openapi/login.do?refreshtoken":
                    reply = tokens.remove(token) == null ? status(403)
                            : status(200).put("data", new JSONObject().put("token", issue()));
                    break;
                case "/sso/openapi/userapi.do?getuserinfo":
                    reply = tokenStatus(token) == 200 ? status(200).put("user", user) : status(tokenStatus(token));
                    break;
                case "/stub/expire":
                    reply = status(tokens.replace(token, true) == null ? 403 : 200);
                    break;
                case "/apicenter/third/api.do?myquerylist":
                    reply = tokenStatus(token) == 200 ? page(q) : status(tokenStatus(token));
                    break;
                case "/apicenter/third/api.do?queryById":
                    reply = tokenStatus(token) == 200 ? detail(q.get("id"), q.get("kuaidiNum")) : status(tokenStatus(token));
                    break;
                case "/stub/set":
                    if (q.containsKey("list")) {
                        if (!q.get("list").matches("all|empty|hidden")) {
                            throw new IllegalArgumentException("list is all, empty or hidden");
                        }
                        list = q.get("list");
                    }
                    failPage = q.containsKey("failPage") ? Integer.parseInt(q.get("failPage")) : failPage;
                    reply = switches();
                    break;
                case "/stub/reset":
                    list = "all";
                    failPage = -1;
                    reply = switches();
                    break;
                default:
                    send(exchange, 404, "text/plain", ("no such path: " + route).getBytes(StandardCharsets.UTF_8));
                    return;
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject page(Map<String, String> q) throws JSONException {
        int pageNum = Integer.parseInt(q.getOrDefault("pageNum", "0"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        if (pageNum == failPage) {
            failPage = -1;
            return status(500).put("message", "page failed (stand-in switch)");
        }
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject p : parcels) {
            boolean hidden = "SIGNED".equals(p.getString("transStatus")) && p.getDouble("h") > 7 * 24;
            if (list.equals("all") || list.equals("hidden") && hidden) {
                shown.add(p);
            }
        }
        JSONArray data = new JSONArray();
        for (int i = pageNum * pageSize; i >= 0 && i < shown.size() && i < (pageNum + 1) * pageSize; i++) {
            JSONObject p = shown.get(i);
            JSONObject item = new JSONObject();
            for (String key : new String[] {"id", "title", "comName", "kuaidiNum", "transStatus", "transStatusName"}) {
                item.put(key, p.get(key));
            }
            data.put(item.put("lastModify", time(p.getDouble("h"))));
        }
        return status(200).put("total", shown.size()).put("data", data);
    }

    private JSONObject detail(String id, String kuaidiNum) throws JSONException {
        for (JSONObject p : parcels) {
            if (p.getString("id").equals(id) && p.getString("kuaidiNum").equals(kuaidiNum)) {
                JSONArray track = p.optJSONArray("track");
                if (track == null || track.length() == 0) {
                    return status(200);
                }
                List<JSONObject> entries = new ArrayList<>();
                for (int i = 0; i < track.length(); i++) {
                    entries.add(track.getJSONObject(i));
                }
                entries.sort(Comparator.comparingDouble(e -> e.optDouble("d")));
                JSONArray data = new JSONArray();
                for (JSONObject e : entries) {
                    data.put(new JSONObject().put("time", time(p.getDouble("h") + e.getDouble("d")))
                            .put("context", e.getString("context")));
                }
                return status(200).put("data", data);
            }
        }
        return status(404).put("message", "no such parcel");
    }

    private String issue() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, false);
        return token;
    }

    private int tokenStatus(String token) {
        Boolean expired = token == null ? null : tokens.get(token);
        return expired == null ? 403 : expired ? 10003 : 200;
    }

    private JSONObject switches() throws JSONException {
        return status(200).put("list", list).put("failPage", failPage);
    }

    private static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static String time(double hoursAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - (long) (hoursAgo * HOUR)));
    }

    private static byte[] avatar() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xDDE6F0));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(0x2F80ED));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
