// Stand-in server (not the product's server): stands in for Baidu's cloud face API at
// https://aip.baidubce.com (a sign-in service the app cannot reach here). HTTPS on port 443
// (-Dstandin.face.port) with the certificate in stubs/server/aip.baidubce.com.jks (made with the
// JDK keytool for host aip.baidubce.com, password "standin"); the app's JVM trusts it through
// -Djavax.net.ssl.trustStore=stubs/server/aip.baidubce.com.jks. Three calls:
// - /oauth/2.0/token hands out an access token;
// - /rest/2.0/face/v3/faceset/user/add keeps the picture sent with its group, user id and user info
//   (table "faces": groupId, userId, userInfo, image, faceToken);
// - /rest/2.0/face/v3/search finds the users of the groups sent (only the user_id sent, when
//   there is one) with a picture equal to the one sent: error_code 0 and that user, score 100;
//   else error_code 222207.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class FaceApi {

    private static final char[] PASSWORD = "standin".toCharArray();

    private final Store store;
    private final Set<String> tokens = new HashSet<>();

    private FaceApi(Store store) {
        this.store = store;
    }

    /** Starts the HTTPS server of the face API on this port. */
    static HttpsServer listen(StandInServer server, int port) throws IOException {
        FaceApi api = new FaceApi(server.store);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/oauth/2.0/token", ex -> send(ex, api.token(ex)));
        https.createContext("/rest/2.0/face/v3/faceset/user/add", ex -> send(ex, api.call(ex, api::add)));
        https.createContext("/rest/2.0/face/v3/search", ex -> send(ex, api.call(ex, api::search)));
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        return https;
    }

    private static SSLContext sslContext() throws IOException {
        File file = new File(System.getProperty("standin.home", "stubs/server"), "aip.baidubce.com.jks");
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("cannot use " + file, e);
        }
    }

    /**
     * Any request gets a fresh token here, because the client_id and client_secret that Baidu's
     * token endpoint checks are never read.
     */
    private synchronized JsonObject token(HttpExchange ex) {
        String token = "24." + UUID.randomUUID().toString().replace("-", "") + ".2592000";
        tokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 2592000);
        return o;
    }

    private interface Call {
        JsonObject handle(JsonObject body);
    }

    /** Checks the access token of the URL, then hands the JSON body on. */
    private JsonObject call(HttpExchange ex, Call call) throws IOException {
        Map<String, String> query = StandInServer.parseForm(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        synchronized (this) {
            // Tokens stay valid until the server stops, even though the answer promises 2592000
            // seconds (30 days); Baidu's tokens expire after expires_in.
            if (!tokens.contains(query.get("access_token"))) {
                return error(110, "Access token invalid or no longer valid");
            }
        }
        JsonElement body = StandInServer.parseJson(new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        return call.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
    }

    private JsonObject add(JsonObject body) {
        for (String key : new String[]{"image", "group_id", "user_id"}) {
            // Any non-empty image string is stored as it is; Baidu's service first detects a face
            // in the picture and rejects an image without one.
            if (Store.str(body, key).isEmpty()) {
                return error(222001, "param[" + key + "] is null");
            }
        }
        JsonObject face = new JsonObject();
        face.addProperty("groupId", Store.str(body, "group_id"));
        face.addProperty("userId", Store.str(body, "user_id"));
        face.addProperty("userInfo", Store.str(body, "user_info"));
        face.addProperty("image", Store.str(body, "image"));
        face.addProperty("faceToken", UUID.randomUUID().toString().replace("-", ""));
        store.insert("faces", face);
        JsonObject result = new JsonObject();
        result.addProperty("face_token", Store.str(face, "faceToken"));
        return success(result);
    }

    private JsonObject search(JsonObject body) {
        List<String> groups = Arrays.asList(Store.str(body, "group_id_list").split(","));
        String userId = Store.str(body, "user_id");
        String image = Store.str(body, "image");
        int max = Math.max(1, (int) number(body, "max_user_num"));
        JsonArray users = new JsonArray();
        Set<String> found = new HashSet<>();
        // A match here is an image string exactly equal to an enrolled one, always scored 100;
        // Baidu's search compares faces and returns a similarity score, so a new photo of an
        // enrolled person finds nothing here.
        for (JsonObject face : store.find("faces", f -> groups.contains(Store.str(f, "groupId"))
                && (userId.isEmpty() || userId.equals(Store.str(f, "userId")))
                && !image.isEmpty() && image.equals(Store.str(f, "image")))) {
            if (users.size() < max && found.add(Store.str(face, "groupId") + "/" + Store.str(face, "userId"))) {
                JsonObject user = new JsonObject();
                user.addProperty("group_id", Store.str(face, "groupId"));
                user.addProperty("user_id", Store.str(face, "userId"));
                user.addProperty("user_info", Store.str(face, "userInfo"));
                user.addProperty("score", 100);
                users.add(user);
            }
        }
        if (users.size() == 0) {
            return error(222207, "match user is not found");
        }
        JsonObject result = new JsonObject();
        result.addProperty("face_token", UUID.randomUUID().toString().replace("-", ""));
        result.add("user_list", users);
        return success(result);
    }

    private static double number(JsonObject body, String key) {
        try {
            return Double.parseDouble(Store.str(body, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject success(JsonObject result) {
        JsonObject o = error(0, "SUCCESS");
        o.add("result", result);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.addProperty("log_id", System.nanoTime());
        return o;
    }

    private static void send(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] data = StandInServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
