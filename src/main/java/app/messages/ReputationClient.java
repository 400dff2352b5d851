/*
 * Sends a batch of file records to a reputation server and turns the answer, or the failure, into
 * one result record per map key. query wraps queryWithRetry, turns any exception that escapes it
 * into a ClassifierException, and calls QueryCircuitBreaker.allowNextQuery in finally whatever the
 * outcome. queryWithRetry builds the request body with QueryRequestBuilder and posts it with a
 * ResponseCallback that captures the status and the parsed body. On success it hands the reply to
 * ReputationResponse, to the revoke manager in preview mode and to the reputation cache. Failures
 * it handles end in convertEntries, which gives every file the same status through buildResult.
 */
package app.messages;

import app.logging.Logger2;
import android.content.Context;
import android.content.pm.PackageManager;

import app.classifier.ClassifierException;
import network.UrlConnection;
import http.HttpStatus;
import apk.info.FileUtils;
import apk.submit.FileRecord;
import app.records3.Record;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ReputationClient {

    private final Context context;
    private final ScannerConfig config;
    /**
     * Built once in the constructor and sent as the User-Agent header of every query; it joins the
     * package name, the version code and a fixed suffix with slashes.
     */
    private String userAgent = null;
    private String packageName = null;
    private int versionCode = 0;

    public ReputationClient(Context context, ScannerConfig config) {
        this.context = context;
        this.config = config;
        packageName = context.getPackageName();
        versionCode = getVersionCode();
        // For package com.example.app at version code 42 this yields com.example.app/42/Android/
        // followed by the fixed suffix. When the package info cannot be found, the version part is
        // 0.
        userAgent = packageName + "/" + versionCode + "/Android/6.2.2019011001";
    }
    /**
     * Reads the installed version code of this app's own package. A NameNotFoundException is
     * logged and 0 returned instead, so construction does not fail on it.
     */
    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(e.getMessage(), e);
        }
        return 0;
    }
    /**
     * Gives every key of files a record with the same status, so callers get one entry per
     * submitted file even when the query failed. An empty input yields an empty map.
     */
    private static Map<String, Record> convertEntries(Map<String, FileRecord> files, int status) {
        Map<String, Record> results = new HashMap<>(files.size());
        for (Map.Entry<String, FileRecord> entry : files.entrySet()) {
            results.put(entry.getKey(), buildResult(entry.getValue(), status));
        }
        return results;
    }

    /**
     * Counts attempts in times, and the loop proceeds only while the circuit breaker allows
     * queries, the network is available and times is at most 3. Called from query with times 1, a
     * run of retryable IOExceptions tries attempts 1, 2 and 3; times then becomes 4, the loop
     * exits and all files get status 8.
     */
    private Map<String, Record> queryWithRetry(Map<String, FileRecord> files, int times, boolean isPreview) {
        boolean allowed;
        boolean network;
        while (true) {
            allowed = QueryCircuitBreaker.isQueryAllowed();
            network = QueryCircuitBreaker.isNetworkAvailable(context);
            if (!allowed || !network || times > 3) {
                break;
            }
            Logger2.debug("task with id , attempt #" + times);
            // Keeps the batch as it was when this attempt began, for the no-retry branch of the
            // IOException handler.
            Map<String, FileRecord> target = files;
            try {
                // Falls back to a built-in server address when the config has none. A token
                // generated from clientToken, if there is one, is appended in hex as the key query
                // parameter.
                String url = config.serverUrl != null ? config.serverUrl : "https://query.example/reputation";
                byte[] token = config.clientToken != null ? new TokenGenerator(config.clientToken).generateToken() : null;
                if (token != null) {
                    url = url + "?key=" + FileUtils.toHex(token);
                }

                // The preview flag goes to the request builder, and the serialized bytes serve
                // both as the body and as the source of the Content-Length header.
                byte[] payload = new QueryRequestBuilder(config, context, packageName, versionCode, files).buildRequest(isPreview).toByteArray();
                Logger2.debug("Query with payload length as " + payload.length);

                int payloadLength = payload.length;

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", this.userAgent);
                headers.put("Content-Type", "application/octet-stream");
                headers.put("Content-Length", Integer.toString(payloadLength));
                headers = Collections.unmodifiableMap(headers);
                ResponseCallback responseCallback = new ResponseCallback();
                UrlConnection conn = ServerConnection.createUrl(url);
                // statusCode and body are read from the callback as soon as post returns. If
                // onResponse has not run, they still hold 0 and null, and the failure branch below
                // gives status 8.
                conn.post(payload, headers, responseCallback);
                int statusCode = responseCallback.statusCode;
                Catalog response = responseCallback.body;
                // A non-success code or a missing body counts as failure. 413 and 500 give every
                // file status 2, and any other code gives status 8. 503 recurses with the attempt
                // count raised by one, so a 503 on attempt 3 ends at the times > 3 exit of the
                // recursive call.
                if (!HttpStatus.isSuccess(statusCode) || response == null) {
                    Logger2.info("HTTP response code: " + statusCode);
                    if (statusCode == 413) {
                        Logger2.error("INTERNAL ERROR: The HTTP request is too large");
                        return convertEntries(files, 2);
                    }
                    if (statusCode == 503) {
                        return queryWithRetry(files, ++times, isPreview);
                    }
                    if (statusCode == 500) {
                        return convertEntries(files, 2);
                    }
                    return convertEntries(files, 8);
                }
                // Only a successful response resets the breaker's failure count;
                // ReputationResponse then matches the reply to the submitted files.
                QueryCircuitBreaker.resetFailureCount();
                ReputationResponse rep = new ReputationResponse(response, files);
                // Revoke rules from the reply are applied only for preview queries, and before the
                // results are cached.
                if (isPreview) {
                    config.revokeManager.performRevoke(rep.revokeRules, rep.maxRevokeSequence);
                }
                ReputationCacheUpdater.cacheReputation(files, rep, config);
                return rep.results;
            } catch (IOException e) {
                Logger2.warn("Query task with id  failed, " + e.getClass().getSimpleName());
                Logger2.error("Exception happened when requesting reputation information for task with id " + e.getMessage(), e);
                // QueryCircuitBreaker decides from the exception whether another attempt is made;
                // if not, every file gets status 8 at once.
                if (!QueryCircuitBreaker.shouldRetry(e)) {
                    Logger2.info("No retry.");
                    return convertEntries(target, 8);
                }
                Logger2.info("Retry.");
                times++;
                files = target;
            } catch (ClassifierException be) {
                // A ClassifierException is not retried and gives every file status 2.
                Logger2.info("Query task with id  failed, BerylliumException: " + be.getMessage() + ". No retry.");
                Logger2.error("Exception happened when requesting reputation information for task with id ", be);
                return convertEntries(files, 2);
            }
        }
        // Reached only when the loop condition stops the loop, so the log records which of the
        // three limits applied.
        Logger2.warn("Terminate query task with id . Allowed? " + allowed + ". Network? " + network + ". Attempt? " + times);
        return convertEntries(files, 8);
    }
    /*
     * Builds a result record carrying the given status code and, when it differs, the file's hash.
     */
    private static Record buildResult(FileRecord file, int progress) {
        // Every FileRecord reaching here must be a FileScanJob, or the cast throws
        // ClassCastException. The scan file is closed in finally whether or not building the
        // record succeeds.
        CachedApkInfo apkInfo = ((FileScanJob) file).scanFile;
        try {
            byte[] sha2 = apkInfo.getFileSha2();

            ReputationEntry record = new ReputationEntry();
            byte[] containedHash = null;
            // Field 100 stays null when sha2Matches holds and carries the computed SHA-2 bytes
            // only when it does not. Field 105 is copied unchanged from the input record.
            if (!apkInfo.sha2Matches()) {
                containedHash = sha2;
            }

            record.set(1, progress);
            record.set(100, containedHash);
            record.set(105, file.get(105));
            return record;
        } finally {
            FileUtils.closeQuietly(apkInfo);
        }
    }

    /**
     * Starts at attempt 1. An exception that is already a ClassifierException is rethrown as is,
     * and any other becomes one with code 2.
     */
    public Map<String, Record> query(Map<String, FileRecord> files, boolean isPreview) throws ClassifierException {
        try {
            Logger2.debug("start query task with id ");
            Map<String, Record> result = queryWithRetry(files, 1, isPreview);
            Logger2.debug("streaming query get reputation result for files count: %d", result.size());

            return result;
        } catch (Exception e) {
            Logger2.error("stream query fired network query failed ", e);
            if (e instanceof ClassifierException) {
                throw (ClassifierException) e;
            }
            throw new ClassifierException(e, 2);
        } finally {
            Logger2.debug("finish query task with id ");
            QueryCircuitBreaker.allowNextQuery();
        }
    }

    /**
     * Keeps the HTTP status code and, on success, the parsed response body.
     */
    static final class ResponseCallback implements UrlConnection.ResponseCallback {

        int statusCode;
        Catalog body;
        private ResponseCallback() {
        }

        @Override
        public Map getHeaders() {
            return null;
        }

        /**
         * Stores the status, and parses the body only when the code is a success and the stream is
         * non-null. Otherwise body is set to null and the stream is handed to FileUtils.drain.
         */
        @Override
        public void onResponse(int statusCode, InputStream cerData) throws IOException {
            this.statusCode = statusCode;
            if (HttpStatus.isSuccess(statusCode) && cerData != null) {
                this.body = Catalog.parseFrom(cerData);
            } else {
                this.body = null;
                FileUtils.drain(cerData);
            }
        }
    }

}
