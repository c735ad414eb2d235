// Stand-in server (not the product's server): one small program that answers the app's two back
// ends on this machine. Port 88: the REST API under /prod-api/ (LT half, retrofit) and the update
// files under /file/. Port 66: the older form-post web service under /WebSVAPP.asmx/<function>
// (activity half) and uploaded pictures under /upload/. Port 443: the face API (FaceApi). The
// app's host names reach it through the hosts file beside this folder
// (-Djdk.net.hosts.file=stubs/server/hosts).
// Start: java standin.StandInServer [-Dstandin.rest.port=88 -Dstandin.old.port=66 -Dstandin.face.port=443
//        -Dstandin.data=FILE to keep what is saved between runs]
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A REST handler: the whole JSON answer for one request. */
    public interface RestHandler {
        JsonObject handle(RestRequest request);
    }

    /** A web-service function: the JSON text it answers for the posted form fields. */
    public interface OldHandler {
        String handle(Map<String, String> form);
    }

    public final Store store;
    public final File filesDir;
    public final File uploadDir;
    private final Map<String, RestHandler> rest = new HashMap<>();
    private final Map<String, Boolean> restOpen = new HashMap<>();
    private final Map<String, OldHandler> old = new HashMap<>();
    /** token → user name of the REST logins. */
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer restServer;
    private HttpServer oldServer;
    private HttpServer faceServer;

    public StandInServer(File seedDir, File filesDir, File dataFile) throws IOException {
        this.store = new Store(seedDir, dataFile);
        this.filesDir = filesDir;
        this.uploadDir = Files.createTempDirectory("standin-upload").toFile();
        LtAccount.register(this);
        LtHome.register(this);
        LtBarge.register(this);
        LtStock.register(this);
        LtPdi.register(this);
        LtQuality.register(this);
        LtGroundRun.register(this);
        LtLiuZhou.register(this);
        LtQuery.register(this);
        LtSign.register(this);
        OldService.register(this);
    }

    /** Starts with the seed data of stubs/server (relative to the project root). */
    public static StandInServer start(int restPort, int oldPort) throws IOException {
        File root = new File(System.getProperty("standin.home", "stubs/server"));
        StandInServer server = new StandInServer(new File(root, "seed"), new File(root, "files"),
                System.getProperty("standin.data") == null ? null : new File(System.getProperty("standin.data")));
        server.listen(restPort, oldPort);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int restPort = Integer.getInteger("standin.rest.port", 88);
        int oldPort = Integer.getInteger("standin.old.port", 66);
        start(restPort, oldPort);
        System.out.println("stand-in server: REST on port " + restPort + ", web service on port " + oldPort);
    }

    public void listen(int restPort, int oldPort) throws IOException {
        restServer = HttpServer.create(new InetSocketAddress(restPort), 0);
        restServer.createContext("/prod-api/", this::serveRest);
        restServer.createContext("/file/", ex -> serveFile(ex, filesDir, "/file/"));
        restServer.setExecutor(Executors.newCachedThreadPool());
        restServer.start();
        oldServer = HttpServer.create(new InetSocketAddress(oldPort), 0);
        oldServer.createContext("/WebSVAPP.asmx/", this::serveOld);
        oldServer.createContext("/upload/", ex -> serveFile(ex, uploadDir, "/upload/"));
        oldServer.setExecutor(Executors.newCachedThreadPool());
        oldServer.start();
        faceServer = FaceApi.listen(this, Integer.getInteger("standin.face.port", 443));
    }

    public void stop() {
        faceServer.stop(0);
        restServer.stop(0);
        oldServer.stop(0);
        File[] uploads = uploadDir.listFiles();
        if (uploads != null) {
            for (File upload : uploads) {
                upload.delete();
            }
        }
        uploadDir.delete();
    }

    /** A REST path (after /prod-api/) that needs a logged-in user. */
    public void rest(String path, RestHandler handler) {
        rest.put(path, handler);
    }

    /** A REST path that answers without a token (login, password change). */
    public void restOpen(String path, RestHandler handler) {
        rest.put(path, handler);
        restOpen.put(path, true);
    }

    /** A web-service function name. */
    public void old(String function, OldHandler handler) {
        old.put(function, handler);
    }

    public synchronized String newToken(String userName) {
        String token = "Bearer " + UUID.randomUUID();
        tokens.put(token, userName);
        return token;
    }

    /** Keeps an uploaded file; answers its path under /upload/. */
    public String keepUpload(String name, byte[] data) throws IOException {
        String safe = UUID.randomUUID() + "-" + new File(name).getName();
        Files.write(new File(uploadDir, safe).toPath(), data);
        return "/upload/" + safe;
    }

    // ---------------------------------------------------------------- REST

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 500);
        o.addProperty("msg", msg);
        return o;
    }

    private void serveRest(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/prod-api/".length());
            RestHandler handler = rest.get(path);
            JsonObject answer;
            if (handler == null) {
                send(ex, 404, "text/plain", "no such path: " + path);
                return;
            }
            RestRequest request = new RestRequest(path, ex.getRequestHeaders().getFirst("Content-Type"),
                    readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                request.userName = tokens.get(request.token);
            }
            if (request.userName == null && !restOpen.containsKey(path)) {
                answer = new JsonObject();
                answer.addProperty("code", 401);
                answer.addProperty("msg", "登录失效，请重新登录");
            } else {
                request.user = request.userName == null ? null
                        : store.first("users", u -> request.userName.equals(Store.str(u, "username")));
                synchronized (store) {
                    answer = handler.handle(request);
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", GSON.toJson(fail(String.valueOf(e.getMessage()))));
        }
    }

    // ---------------------------------------------------------------- web service

    private void serveOld(HttpExchange ex) throws IOException {
        String function = ex.getRequestURI().getPath().substring("/WebSVAPP.asmx/".length());
        OldHandler handler = old.get(function);
        if (handler == null) {
            send(ex, 404, "text/plain", "no such function: " + function);
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String json;
        synchronized (store) {
            json = handler.handle(form);
        }
        send(ex, 200, "text/xml;charset=UTF-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + json + "</string>");
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    // ---------------------------------------------------------------- plumbing

    private static void serveFile(HttpExchange ex, File dir, String prefix) throws IOException {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("..") || name.contains("/") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static JsonElement parseJson(String text) {
        return JsonParser.parseString(text);
    }
}
