/*
 * Opens the URL through the FS connection wrapper, rejects any status outside 200–299, reads the
 * body as UTF-8 and parses it as one JSON object. The connection is disconnected whether the
 * method returns or throws.
 */
package ca.obnoria.mlsear;

import com.fullstory.FS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP. It never returns null: a failed request or a body that is not a JSON
 * object throws.
 */
public class JSONParser {
  private static final String TAG = "JSONParser";

  public JSONObject getJSONFromUrl(String url, Map<String, String> params) throws IOException, JSONException {
    HttpURLConnection connection = (HttpURLConnection) FS.urlconnection_wrapInstance(new URL(url).openConnection());
    try {
      int code = connection.getResponseCode();
      // For example, 304 or 404 both throw IOException here, before any body is read.
      if (code < 200 || code >= 300) {
        throw new IOException("HTTP " + code + " for " + url);
      }
      StringBuilder body = new StringBuilder();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
        String line;
        while ((line = reader.readLine()) != null) {
          // readLine drops the line breaks, so '\n' is added back; the JSON parses the same either
          // way.
          body.append(line).append('\n');
        }
      }
      FS.log_d(TAG, "Loaded " + url);
      return new JSONObject(body.toString());
    } finally {
      // Runs after the return value is built or after any exception.
      connection.disconnect();
    }
  }
}
