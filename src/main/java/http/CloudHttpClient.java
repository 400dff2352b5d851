package http;

import android.content.Context;

import apk.submit.ConfigStore;
import app.logging.Logger2;
import query.QueryGateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP client of one SDK cloud service (named, such as "MobConfig"). Its server is the setting
 * {@code <name>_server_url} of the SDK's configuration store when set, else the URL given.
 * Request mode 1 posts the body, any other mode fetches the URL; the retry mode is the number of
 * further attempts after a failed one.
 */
public class CloudHttpClient {
    public final Context context;
    public final String name;
    public final QueryGateway gateway;
    private final String defaultUrl;
    private int requestMode;
    private String contentType;
    private int retryMode;

    public CloudHttpClient(Context context, String name, QueryGateway gateway, String defaultUrl) {
        this.context = context;
        this.name = name;
        this.gateway = gateway;
        this.defaultUrl = defaultUrl;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRetryMode(int retryMode) {
        this.retryMode = retryMode;
    }

    public String getUrl() {
        return ConfigStore.getInstance(context).getPrefs().getString(name + "_server_url", defaultUrl);
    }

    /** Sends the body and returns the answer's body; an answer other than 200 is an IOException. */
    public byte[] send(byte[] body) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= retryMode; attempt++) {
            try {
                return sendOnce(body);
            } catch (IOException e) {
                Logger2.error("%s request failed: %s", name, e.getMessage());
                failure = e;
            }
        }
        throw failure;
    }

    private byte[] sendOnce(byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (requestMode == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(name + " server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                return answer.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
