package reputation.query;

import app.logging.Logger2;
import http.HttpStatus;
import network.UrlConnectionBase;
import network.UrlConnection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apk.info.FileUtils;

import query.QueryGateway;

import app.common.ConfigException;

import app.messages.TokenGenerator;

import env.QueryConfig;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public class ReputationQueryClient {

    /**
     * Holds one client per config, keyed by QueryConfig equality and hashing. Entries are never
     * removed, and access is guarded by the class lock in getInstance.
     */
    static Map instanceCache = new HashMap();

    private final Context context;

    private final QueryConfig config;

    private final QueryGateway encoder;

    private NetworkFailureTracker tracker;

    private String userAgent = null;

    private String packageName = null;

    private int versionCode = 0;

    /**
     * create instance of Reputation query client for use of server side query of reputation information.
     *
     * @param config the configuration with which the Reputation query client for use of server side query of reputation
     *               information will use to operate.
     */
    public ReputationQueryClient(final QueryConfig config) {
        context = config.context;
        this.config = config;
        this.tracker = new NetworkFailureTracker(config);
        this.encoder = config.codec;
        packageName = context.getPackageName();
        // Falls back to 0 when the package lookup fails.
        versionCode = getVersionCode();
        // For package a.b, version 3 and suffix x this gives a.b/3/Android/x.
        userAgent = packageName + "/" + versionCode + "/" + "Android" + "/" + config.getUserAgentSuffix();
    }

    /**
     * Get version code of current running app.
     *
     * @return version code
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(e.getMessage(), e);
        }
        return versionCode;
    }

    public static ReputationQueryClient getInstance(final QueryConfig config) {
        synchronized (ReputationQueryClient.class) {
            ReputationQueryClient reputationQueryClient = (ReputationQueryClient) instanceCache.get(config);
            if (reputationQueryClient == null) {
                reputationQueryClient = new ReputationQueryClient(config);
                instanceCache.put(config, reputationQueryClient);
            }
            return reputationQueryClient;
        }

    }

    /**
     * build encoded error result which includes error code for each query object
     *
     * @param queryInfos query objects
     * @param errorCode  error code representing the pointed error
     * @return encoded error result which includes error code for each query item
     */
    public Map buildErrorResult(Map queryInfos, Integer errorCode) {
        return encoder.convertAll(queryInfos, errorCode);
    }

    /**
     * do synchronized network query using http/post method.
     *
     * @param queryInfosMap query objects
     * @return decoded result of the reputation query for the given query objects
     */
    @SneakyThrows
    public Map query(Map queryInfosMap, boolean flagDownGrad) {
        Map result = null;
        try {
            Logger2.debug("start query task with id ");
            // Attempt numbering starts at 1 and is compared against the configured maximum.
            result = queryWithRetry(queryInfosMap, 1, flagDownGrad);
            Logger2.debug("streaming query get reputation result for files count: %d", result.size());
        } catch (Exception e) {
            Logger2.warn("stream query fired network query failed ", e);
            // Every failure leaves this method as a ConfigException; any other exception is
            // wrapped in one.
            throw e instanceof ConfigException ? (ConfigException) e : new ConfigException(e);
        } finally {
            Logger2.debug("finish query task with id ");
            // Runs on success and failure alike, so a tracker that blocked queries lets the next
            // call try the network once more.
            tracker.allowNextQuery();
        }
        return result;
    }

    /**
     * do synchronized network query using http/post method
     *
     * @param queryInfosMap query objects
     * @param attempt       counter of retry number
     * @return decoded result of the reputation query, or an encoded error result
     */
    @SneakyThrows
    private Map queryWithRetry(Map queryInfosMap, int attempt, boolean flagDownGrad) {
        // prepare result
        Map result;
        Integer errorCode = null;

        boolean allowNetworkQuery = tracker.getAllowed();
        boolean hasNetworkAccess = NetworkFailureTracker.hasNetworkAccess(context);

        // Attempts run from 1 to getMaxAttempts. With a maximum of 3, a fourth recursive call ends
        // here with error code 706 and does not touch the network.
        if (allowNetworkQuery && hasNetworkAccess && attempt <= config.getMaxAttempts()) {
            // do query
            Logger2.debug("task with id , attempt #" + attempt);
            try {
                // prepare http url
                String requestURL = config.serverUrl;
                if (requestURL == null) {
                    // Thrown inside the try, so the ConfigException handler below turns it into a
                    // 702 error result instead of propagating it.
                    throw new ConfigException("There is no server url provided");
                }

                // prepare query body
                byte[] encryptionKeyBytes = config.getKeyBytes();
                byte[] xorKeyBytes = encryptionKeyBytes != null ? new TokenGenerator(encryptionKeyBytes).generateToken() : null;
                if (xorKeyBytes != null) {
                    // The key becomes part of the URL, so a different key yields a different URL
                    // and a new cached connection in ReputationHttpClient.
                    requestURL += "?key=" + FileUtils.toHex(xorKeyBytes);
                }
                // Logs the server URL without the key parameter.
                Logger2.debug("Start to query server: %s", config.serverUrl);

                final byte[] queryBody = encoder.buildQueryPayload(queryInfosMap, config, packageName, versionCode, flagDownGrad);

                // do http query
                final int queryBodyLength = queryBody.length;
                final Map headers = new HashMap();
                headers.put("User-Agent", userAgent);
                headers.put("Content-Type", config.getContentType());
                // Length in bytes of the encoded body that post sends.
                headers.put("Content-Length", Integer.toString(queryBodyLength));
                final Map immutableHeaders = Collections.unmodifiableMap(headers);
                final ResponseCollector collector = newResponseCollector();

                final UrlConnection connection = ReputationHttpClient.openConnection(requestURL);
                connection.post(queryBody, immutableHeaders, collector);

                // analyse result
                int responseCode = collector.statusCode;
                if (HttpStatus.isSuccess(responseCode)) { // correct query result received from server
                    // reset consecutive exception count
                    tracker.reset();
                    // decode final result
                    byte[] encodeResult = collector.getBody();
                    result = encoder.parseResponse(encodeResult, queryInfosMap);
                } else {
                    Logger2.info("HTTP response code: " + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                        Logger2.error("INTERNAL ERROR: The HTTP request is too large");
                        result = buildErrorResult(queryInfosMap, 702);
                    } else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) { // service not available retry at once
                        // Retried at once, with no delay and without counting toward the tracker's
                        // failure count; only the attempt limit stops it.
                        return queryWithRetry(queryInfosMap, ++attempt, flagDownGrad);
                    } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) { // server side error
                        result = buildErrorResult(queryInfosMap, 702);
                    } else { // no more retry under other http response code
                        result = buildErrorResult(queryInfosMap, 706);
                    }
                }
            } catch (SSLHandshakeException e) {
                // Handshake failures are neither retried nor counted by the tracker.
                errorCode = 708;
                Logger2.error("Query task failed due to failure of handshaking with shasta server.", e);
                result = buildErrorResult(queryInfosMap, errorCode);
            } catch (IOException e) {
                String errorMsg = e.getClass().getSimpleName();
                // The message of an UnknownHostException is left out of the log text.
                if (!(e instanceof UnknownHostException)) {
                    errorMsg += ": " + e.getMessage();
                }
                Logger2.info("Query task with id  failed, " + errorMsg);
                Logger2.warn("Exception happened when requesting reputation information for task with id , " + e.getMessage(), e);

                // determine whether retry should be done or not. Exception like permission denied or MalFormedURL should not retry.
                if (tracker.shouldRetry(e)) {
                    Logger2.info("Retry.");
                    return queryWithRetry(queryInfosMap, ++attempt, flagDownGrad);
                } else {
                    Logger2.info("No retry.");
                    // Thrown from a catch block, so the sibling ConfigException handler does not
                    // catch it, and it propagates out of query.
                    throw new ConfigException("Failed to do query.");
                }
            } catch (ConfigException e) {
                Logger2.info("Query task with id  failed: " + e.getMessage() + ". No retry.");
                Logger2.warn("Exception happened when requesting reputation information for task with id ", e);
                errorCode = 702;
                result = buildErrorResult(queryInfosMap, errorCode);
            }
        } else { // network not allow or attempts exceed max limit
            Logger2.info("Terminate query task with id . Allowed? " + allowNetworkQuery + ". Network? " + hasNetworkAccess + ". Attempt? " + attempt);
            errorCode = 706;
            result = buildErrorResult(queryInfosMap, errorCode);
        }
        return result;
    }

    public ResponseCollector newResponseCollector() {
        return new ResponseCollector();
    }

    /**
     * Keeps the status code of the last response and, for successful codes only, the whole body.
     */
    public static class ResponseCollector implements UrlConnection.ResponseCallback {

        int statusCode;

        private byte[] body;

        @Override
        public Map getHeaders() {
            return null;
        }

        @Override
        public void onResponse(int statusCode, InputStream body) throws IOException {
            this.statusCode = statusCode;
            if (HttpStatus.isSuccess(statusCode) && body != null) {
                final ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
                final int bufferLength = 1024;
                final byte[] tmp = new byte[bufferLength];
                int readLength;
                // Reads in 1024-byte chunks until the end of the stream.
                while ((readLength = body.read(tmp)) != -1) {
                    bodyBuffer.write(tmp, 0, readLength);
                }
                bodyBuffer.flush();

                this.body = bodyBuffer.toByteArray();
                body.close();
                bodyBuffer.close();
                Logger2.info(
                        "length of response body read : %d", this.body.length
                );
            } else {
                // Non-success responses keep no body, so getBody returns null; the stream is still
                // drained.
                this.body = null;
                FileUtils.drain(body);
            }
        }

        public byte[] getBody() {
            return body;
        }
    }
}
