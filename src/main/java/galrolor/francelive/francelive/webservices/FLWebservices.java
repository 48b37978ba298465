/*
 * Performs a blocking HTTP GET and reads the whole response body into a String, disconnecting
 * afterwards even when reading fails.
 */
package galrolor.francelive.francelive.webservices;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FLWebservices {

    /**
     * GETs the url, with the params (when given) added as query parameters, and returns the
     * response body.
     */
    public static String getCall(String url, Map<String, String> params) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // With null params the url is only parsed and rebuilt; appendQueryParameter encodes each
        // key and value.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        // The cast holds for http and https urls; on Android's main thread the network call throws
        // NetworkOnMainThreadException.
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        // For a 4xx or 5xx status, getInputStream throws an IOException, which reaches the caller.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // Decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
