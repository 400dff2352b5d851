/*
 * Detects altered web content by fetching known URLs and comparing the start of each body with an
 * expected string. Targets come from a built-in map or, once writeBytes has supplied
 * configuration, from a custom map, grouped by scheme and checked http before https. A scheme
 * group counts as tampered only when every URL in it returns a mismatching body. In that case the
 * scan reports POSITIVE, and with telemetry enabled it keeps snippets that begin at script-like
 * markers as extra data. Connectivity is verified first, and a cancelled job stops between groups.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.webkit.URLUtil;

import app.classifier.ByteWriter;
import app.classifier.ClassifierException;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import proto.ConfigProto;
import apk.info.FileUtils;

public final class ContentTamperCheck extends BaseScanner implements ByteWriter {
    /**
     * Maps a scheme to a list of Pair2(url, expected body). LinkedHashMap keeps insertion order,
     * so "http" is checked before "https".
     */
    private static final Map defaultTargets = new LinkedHashMap();
    /**
     * Replaces the defaults whenever it is non-empty. It is filled only by writeBytes.
     */
    private final Map customTargets = new LinkedHashMap();
    /**
     * Marker strings are searched in insertion order by findInjection. Each marker is lowercase,
     * matching the lowercased input in splitInjections.
     */
    private static final Map injectionPatterns = new LinkedHashMap();

    static {
        List list = new ArrayList<Pair2>();
        list.add(new Pair2("http://clients3.google.com", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title></title></head><body><body></html>"));
        defaultTargets.put("http", list);
        list = new ArrayList<>();
        list.add(new Pair2("https://clients3.google.com", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title></title></head><body><body></html>"));
        defaultTargets.put("https", list);
        injectionPatterns.put("javascript", "<script");
        injectionPatterns.put("javascript-inline", "javascript:");
        injectionPatterns.put("php", "<?");
    }

    ContentTamperCheck(Context context) {
        super(context);
        this.scanTag = "ContentTamper";
        this.scanType = 0;
        this.telemetryEnabled = true;
    }

    /**
     * Returns the index of the first marker, in map order, found at or after startIndex, not the
     * smallest index over all markers. For "x<?y<script", "<script" at 4 is returned, although
     * "<?" occurs at 1. The result is -1 if no marker occurs.
     */
    private static int findInjection(String input, int startIndex) {
        Iterator iterator = injectionPatterns.values().iterator();
        int index;
        do {
            if (!iterator.hasNext()) {
                return -1;
            }
            String pattern = (String) iterator.next();
            index = input.indexOf(pattern, startIndex);
        } while (index < 0);
        return index;
    }

    // Collects up to 100 snippets (256 chars max) starting at known injection markers.
    private static List splitInjections(String input) {
        // Markers are searched in a lowercased copy, so snippets come out lowercased. The fallback
        // below uses the original input.
        String s = input.toLowerCase();
        List chunks = new ArrayList();
        int patternPos = findInjection(s, 0);
        while (chunks.size() < 100 && patternPos >= 0) {
            // Searching from patternPos + 1 skips the marker just found. Each snippet runs from
            // its marker to the next one or to the end, capped at 256 characters; with markers at
            // 10 and 50, the snippet is characters 10 to 49. Positions strictly increase, so the
            // loop ends.
            int nextPos = findInjection(s, patternPos + 1);
            int endPos = nextPos < 0 ? s.length() : nextPos;
            String injection = endPos > patternPos ? s.substring(patternPos, Math.min(endPos - patternPos, 256) + patternPos) : "" ;
            Logger2.debug("Get injection: " + injection);
            chunks.add(injection.getBytes());
            patternPos = nextPos;
        }
        // With no marker, the first 256 characters of the original text (or all of it) are kept as
        // one snippet.
        if (chunks.isEmpty()) {
            if (input.length() < 256) {
                chunks.add(input.getBytes());
            } else {
                chunks.add(input.substring(0, 256).getBytes());
            }
        }
        return chunks;
    }

    /**
     * Returns true on a mismatch, meaning tamper. Lines are joined without separators, so the
     * expected string must contain no newlines; "<html>\n<body>" compares as "<html><body>".
     * Reading stops once 1000 or more characters are buffered.
     */
    private boolean compareContent(InputStream inputStream, String expected) throws IOException {
        InputStreamReader reader = new InputStreamReader(inputStream);
        BufferedReader buffered = new BufferedReader(reader);
        StringBuilder buf = new StringBuilder(80);
        while (buf.length() < 1000) {
            String line = buffered.readLine();
            if (line == null) {
                break;
            }
            buf.append(line);
        }
        String content = buf.toString();
        if (!content.equals(expected)) {
            Logger2.debug("Content Tamper Detected");
            Logger2.debug("expected: %s, size: %d", expected, expected.length());
            Logger2.debug("actual: %s, size: %d", content, content.length());
            // The collector is initialized before its enabled flag is read.
            TelemetryCollector.init(this.appContext);
            if (TelemetryCollector.isEnabled()) {
                this.extra = splitInjections(buf.toString());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only for status 200 with a mismatching body. Another status sets error 2 and
     * returns false. Any exception, including the IOException that
     * HttpURLConnection.getInputStream throws for 4xx/5xx responses, is rethrown as a generic
     * Exception. The finally block closes both streams and disconnects in every case.
     */
    private boolean checkUrl(String url, String expected) throws Exception {
        HttpURLConnection urlConnection = null;
        InputStream input = null, err = null;
        try {
            Logger2.debug("Content Tamper check for %s", url);
            URL u = new URL(url);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
            // With caches disabled and "Connection: close", each check reads a fresh response. The
            // read and connect timeouts are each 50 seconds.
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setReadTimeout(50000);
            urlConnection.setConnectTimeout(50000);
            input = urlConnection.getInputStream();
            err = urlConnection.getErrorStream();
            int statusCode = urlConnection.getResponseCode();
            if (statusCode == 200) {
                return compareContent(input, expected);
            }
            Logger2.warn("Content Tamper failed, response code is %d", urlConnection.getResponseCode());
            this.status.setError(2, "Content Tamper failed, response code is " + urlConnection.getResponseCode());
            return false;
        } catch (Exception e) {
            Logger2.error("Content Tamper failed, ", e);
            throw new Exception("Content Tamper detection failed.");
        } finally {
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(err);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Returns true only when every target in the list is reported tampered. The first clean or
     * non-200 target returns false, and an empty list returns false. A thrown failure sets error 2
     * with the exception's message and also returns false.
     */
    private boolean checkTargets(List targets) {
        if (targets.isEmpty()) {
            return false;
        }
        try {
            for (int i = 0; i < targets.size(); ++i) {
                Pair2 target = (Pair2) targets.get(i);
                if (checkUrl((String) target.first, (String) target.second) == false) {
                    return false;
                }
            }
        } catch (Exception ex) {
            this.status.setError(2, ex.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public final void writeBytes(byte[] bytes) throws ClassifierException {
        if (bytes != null) {
            try {
                ConfigProto.Envelope envelope = ConfigProto.Envelope.parseFrom(bytes);
                ConfigProto.RuleList tokens = envelope.getToken();
                if (tokens.getItemCount() > 0) {
                    ArrayList httpTargets = new ArrayList();
                    ArrayList httpsTargets = new ArrayList();

                    for (int i = 0; i < tokens.getItemCount(); ++i) {
                        ConfigProto.Settings4 setting = tokens.getItem(i);
                        String name = setting.getName();
                        String content = setting.getTag();
                        if (URLUtil.isHttpUrl(name)) {
                            httpTargets.add(new Pair2(name, content));
                        } else if (URLUtil.isHttpsUrl(name)) {
                            httpsTargets.add(new Pair2(name, content));
                        }
                    }

                    this.customTargets.clear();
                    this.customTargets.put("http", httpTargets);
                    this.customTargets.put("https", httpsTargets);
                }
            } catch (Throwable exception) {
                throw new ClassifierException(exception, 12);
            }
        }
    }

    /**
     * NEGATIVE is set up front, so a scan cancelled between groups, or finished without a hit,
     * reports NEGATIVE. Returning right after POSITIVE keeps the snippets from the tampered group
     * in extra. Snippets left by a group that did not fully match are cleared before the next
     * group.
     */
    @Override
    public final void performScan() {
        if (!NetworkUtils.isConnected(this.appContext)) {
            this.status.setError(8, "Network unavailable");
            return;
        }
        if (!NetworkUtils.validateNetwork()) {
            this.status.setError(8, "Network not reachable");
            return;
        }
        this.status.setStatus(BaseScanner.ResultClass.NEGATIVE, "Content Tamper attack is not detected");
        Set entries = (this.customTargets.isEmpty() ? defaultTargets : this.customTargets).entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry target = (Map.Entry) iterator.next();
            if (this.resultReceived.get()) {
                Logger2.info("%s job canceled.", "ContentTamper");
                return;
            }
            if (checkTargets((List) target.getValue())) {
                this.status.setStatus(BaseScanner.ResultClass.POSITIVE, "Content Tamper attack detected");
                Logger2.debug("ContentTamper found from " + (String) target.getKey());
                return;
            }
            this.extra = null;
        }
    }
}
