// Stand-in server (not the product's server): one REST request — its JSON body, or the fields and
// files of a multipart body, and the user its token belongs to.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestRequest {

    public final String path;
    public final String token;
    /** The JSON body (JsonNull when empty or multipart). */
    public final JsonElement body;
    /** Text fields of a multipart body. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Files of a multipart body: file name → bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The logged-in user's name and row (null for requests without a valid token). */
    public String userName;
    public JsonObject user;

    RestRequest(String path, String contentType, byte[] raw, String token) {
        this.path = path;
        this.token = token;
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, raw);
            body = JsonNull.INSTANCE;
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? JsonNull.INSTANCE : StandInServer.parseJson(text);
        }
    }

    /** The body as an object (empty object when it is not one). */
    public JsonObject json() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A body field as text ("" when absent or null). */
    public String str(String key) {
        return Store.str(json(), key);
    }

    /** A body field as a number (0 when absent or not a number). */
    public int num(String key) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void parseMultipart(String contentType, byte[] raw) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headerEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = all.substring(start, headerEnd);
            byte[] content = all.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(fileName, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
