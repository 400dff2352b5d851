package network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * HTTP connection to one server URL, shared by the scan engines, the reputation clients and the
 * telemetry uploader. Each request POSTs a body with the given headers and hands the answer to a
 * ResponseCallback.
 */
public interface UrlConnection {
    String getUrl();

    void post(byte[] body, Map headers, ResponseCallback callback) throws IOException;

    void upload(File file, Map headers, ResponseCallback callback) throws IOException;

    /**
     * Receives the answer. getHeaders returns a map for the response headers, or null when the
     * caller ignores them; onResponse gets the status code and the body stream.
     */
    interface ResponseCallback {
        Map getHeaders();

        void onResponse(int statusCode, InputStream body) throws IOException;
    }
}
