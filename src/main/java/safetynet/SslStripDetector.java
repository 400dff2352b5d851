/*
 * Probes plain HTTP URLs that should redirect to HTTPS and reports SSL stripping when none of them
 * does. Each target is a Pair2 of the HTTP URL and the exact Location value expected; writeBytes
 * replaces the configured list and performScan falls back to one built-in pair when it is empty.
 * checkStripped fetches one URL without following redirects, and performScan reports NEGATIVE as
 * soon as any target redirects correctly.
 */
package safetynet;

import apk.info.FileUtils;

import app.logging.Logger2;
import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.classifier.ByteWriter;
import app.classifier.ClassifierException;
import proto.ConfigProto;

public final class SslStripDetector extends BaseScanner
    implements ByteWriter
{
    /**
     * Single built-in target, set in the static block.
     */
    private static final List defaultTargets;
    /**
     * Configured pairs of HTTP URL and expected Location from writeBytes; empty until a
     * configuration arrives.
     */
    private List targets;

    SslStripDetector(Context context)
    {
        super(context);
        targets = new ArrayList();
        scanTag = "SSLStrip";
        scanType = 0;
        telemetryEnabled = true;
    }

    // Returns false when the plain HTTP URL redirects (301/302) to the expected HTTPS location
    private static boolean checkStripped(Pair2 pair2)
        throws IOException
    {
        boolean flag = true;
        HttpURLConnection httpurlconnection = null;
        InputStream inputstream = null;
        InputStream errorstream = null;
        try{
            httpurlconnection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(new URL((String) pair2.first).openConnection());
            httpurlconnection.setReadTimeout(10000);
            httpurlconnection.setConnectTimeout(10000);
            httpurlconnection.setInstanceFollowRedirects(false);
            // Redirects are not followed, so the 301 or 302 and its Location header are read
            // straight from this host's reply.
            int i = httpurlconnection.getResponseCode();
            Logger2.debug("Response code: %d", i);
            String url = httpurlconnection.getHeaderField("Location");
            Logger2.debug("Location: %s", url);
            // For a reply of 400 or above getInputStream throws, and the exception propagates so
            // performScan reports error 2.
            inputstream = httpurlconnection.getInputStream();
            errorstream = httpurlconnection.getErrorStream();
            // Location must equal the expected string exactly: a 301 to the expected URL returns
            // false, while a 200, a 307, or a Location missing the trailing slash returns true.
            if((httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)
                    && ((String) pair2.second).equals(url))
                flag = false;
        } finally {
            FileUtils.closeQuietly(inputstream);
            FileUtils.closeQuietly(errorstream);
            if(httpurlconnection != null)
                httpurlconnection.disconnect();
        }

        return flag;
    }

    @Override
    public final void writeBytes(byte bytes[])
        throws ClassifierException
    {
        if(bytes != null) {
            try {
                // Targets come from the envelope's stats rules: each rule's name is the HTTP URL
                // and its tag the expected Location.
                ConfigProto.Rules rules = ConfigProto.Envelope.parseFrom(bytes).getStats();
                // An empty rule list keeps the current targets; null input is ignored and any
                // failure becomes ClassifierException code 12.
                if(rules.getRulesCount() > 0) {
                    List list = new ArrayList();
                    ConfigProto.Settings4 settings4;
                    for(Iterator iterator = rules.getRulesList().iterator(); iterator.hasNext(); list.add(new Pair2(settings4.getName(), settings4.getTag()))) {
                        settings4 = (ConfigProto.Settings4)iterator.next();
                    }

                    targets = list;
                }
            } catch(Throwable throwable) {
                throw new ClassifierException(throwable, 12);
            }
        }
    }

    @Override
    public final void performScan()
    {
        boolean flag = NetworkUtils.isConnected(appContext);
        if(flag) {
            flag = NetworkUtils.validateNetwork();
            if(flag) {
                try {
                    // flag is true on entry here and stays true only if every target returns true
                    // from checkStripped.
                    Iterator iterator = (targets.isEmpty() ? SslStripDetector.defaultTargets : targets).iterator();
                    while (iterator.hasNext()) {
                        Pair2 pair = (Pair2) iterator.next();
                        // One correct redirect is enough for NEGATIVE; the remaining targets are
                        // not probed.
                        if(!SslStripDetector.checkStripped(pair)) {
                            flag = false;
                            break;
                        }
                    }
                    if(flag)
                        status.setStatus(ResultClass.POSITIVE, "SSL Stripping attack detected");
                    else
                        status.setStatus(ResultClass.NEGATIVE, "SSL Stripping attack is not detected");

                } catch (Exception exception) {
                    // An I/O failure on any target, including a 4xx or 5xx reply, ends the check
                    // with error 2.
                    Logger2.error("Check SSL Strip failed.", exception);
                    status.setError(2, "SSL Stripping attack check failed.");
                }
            } else
                status.setError(8, "Network not reachable");
        }else
            status.setError(8, "Network unavailable");
    }

    /**
     * The built-in pair maps a plain HTTP address to its HTTPS root with trailing slash;
     * Arrays.asList makes the list fixed-size.
     */
    static
    {
        defaultTargets = Arrays.asList(new Pair2[] {
            new Pair2("http://www.vendor.example", "https://www.vendor.example/")
        });
    }
}
