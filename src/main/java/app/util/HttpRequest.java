/*
 * Appends the pairs to the URL's query whatever the method, opens an HttpURLConnection and reads
 * the whole body as UTF-8 text, which the two request overloads then parse with Gson or org.json.
 * read throws IOException and is the one network path both overloads share. Each overload catches
 * every failure: the array form turns it into null, the object form into a JSONObject holding
 * error.message.
 */
package app.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request with the pairs appended to the query and reads the body as JSON.
 */
public class HttpRequest {
    /**
     * The body as an array; null when there is no answer or it is not an array.
     */
    public JsonArray request(String url, String method, List<NameValuePair> params) {
        try {
            // A body that parses to an object or a primitive also yields null here, not an error.
            JsonElement body = JsonParser.parseString(read(url, method, params));
            return body.isJsonArray() ? body.getAsJsonArray() : null;
        } catch (Exception e) {
            // Network, HTTP-read and parse failures all end here, so a caller cannot tell them
            // from a non-array answer.
            return null;
        }
    }

    /**
     * The body as an object, an error body too; when nothing can be read, an object whose "error"
     * holds the reason.
     */
    public JSONObject request(String url, String method, List<NameValuePair> params, JsonObject key) {
        try {
            // Error responses are read from the error stream too, so a JSON error body comes back
            // as an ordinary object.
            return new JSONObject(read(url, method, params));
        } catch (Exception e) {
            JSONObject error = new JSONObject();
            try {
                // getMessage may be null; String.valueOf turns it into the text "null", so put
                // always gets a value.
                error.put("error", new JSONObject().put("message", String.valueOf(e.getMessage())));
            } catch (Exception ignored) {
            }
            // The object lacks the "error" key only if building the nested object itself failed.
            return error;
        }
    }

    public final String read(String url, String method, List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder(url);
        for (NameValuePair pair : params) {
            query.append(query.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(pair.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        // The cast holds only for http and https URLs; any other scheme throws ClassCastException,
        // which both overloads catch.
        HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
        connection.setRequestMethod(method);
        // getResponseCode sends the request; codes of 400 and up are read from the error stream so
        // their bodies are returned rather than thrown.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the body in 8 KB chunks until read reports no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        // Decodes as UTF-8 whatever charset the response declares.
        return body.toString("UTF-8");
    }
}
