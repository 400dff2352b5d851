package network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * UrlConnection over HttpURLConnection. Subclasses give the fixed request headers and the
 * timeouts; the headers of each call are added to them.
 */
public abstract class UrlConnectionBase implements UrlConnection {
    private final URL url;

    protected UrlConnectionBase(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    @Override
    public String getUrl() {
        return this.url.toString();
    }

    /** Headers sent with every request. */
    public Map getHeaders() {
        return Collections.emptyMap();
    }

    public int getConnectTimeoutMs() {
        return 10000;
    }

    public int getSocketTimeoutMs() {
        return 10000;
    }

    @Override
    public void post(byte[] body, Map headers, ResponseCallback callback) throws IOException {
        send(body, null, headers, callback);
    }

    @Override
    public void upload(File file, Map headers, ResponseCallback callback) throws IOException {
        send(null, file, headers, callback);
    }

    private void send(byte[] body, File file, Map headers, ResponseCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) this.url.openConnection();
        try {
            connection.setConnectTimeout(getConnectTimeoutMs());
            connection.setReadTimeout(getSocketTimeoutMs());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            setHeaders(connection, getHeaders());
            setHeaders(connection, headers);
            OutputStream out = connection.getOutputStream();
            try {
                if (file != null) {
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } else if (body != null) {
                    out.write(body);
                }
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            Map responseHeaders = callback.getHeaders();
            if (responseHeaders != null) {
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if (field.getKey() != null && !field.getValue().isEmpty()) {
                        responseHeaders.put(field.getKey(), field.getValue().get(0));
                    }
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            try {
                callback.onResponse(status, in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void setHeaders(HttpURLConnection connection, Map headers) {
        if (headers == null) {
            return;
        }
        for (Iterator i = headers.entrySet().iterator(); i.hasNext();) {
            Map.Entry header = (Map.Entry) i.next();
            connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
    }
}
