/*
 * Tests HTTPS endpoints against pinned certificates and reports a man-in-the-middle when every
 * endpoint's handshake is rejected by the pin check. Each target is a Pair2 of certificate bytes
 * and URL; writeBytes replaces the target list from a parsed configuration, and performScan falls
 * back to two certificates loaded from resources when none is configured. detectMitm connects
 * through a CertChainTrustManager built from one pin, classifies the failure, and when telemetry
 * is enabled stores the rejected server chain in extra. The inherited status starts NEGATIVE and
 * becomes POSITIVE only after every target has failed the pin.
 */
package safetynet;

import apk.info.FileUtils;

import app.logging.Logger2;
import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.classifier.ByteWriter;
import app.classifier.ClassifierException;
import proto.ConfigProto;

public class MitmDetector extends BaseScanner
    implements ByteWriter
{
    /**
     * Pairs of certificate bytes and URL added by loadCertificate.
     */
    private List defaultCerts = new ArrayList();
    /**
     * Pairs from writeBytes; when non-empty they are used instead of the resource defaults.
     */
    private List targetCerts = new ArrayList();

    MitmDetector(Context context)
    {
        super(context);
        scanTag = "SSLMITM";
        scanType = 0;
        telemetryEnabled = true;
    }

    // Returns true when the connection fails with a security exception, which is taken as a MITM
    private Boolean detectMitm(byte bytes[], String s)
        throws Exception
    {
        boolean flag = false;
        ByteArrayInputStream bytearrayinputstream = null;
        CertChainTrustManager trustManager;
        HttpsURLConnection httpsurlconnection;
        try {
            // The stream only feeds the trust manager's constructor, so the finally block closes
            // it right after setup.
            bytearrayinputstream = new ByteArrayInputStream(bytes);
            trustManager = new CertChainTrustManager(bytearrayinputstream);
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[] {
               trustManager
            }, null);
            // FirebasePerfUrlConnection.instrument wraps the connection for Firebase Performance
            // Monitoring; the cast needs an https URL, and a ClassCastException is outside the
            // catch list, so it reaches performScan's generic handler.
            httpsurlconnection = (HttpsURLConnection)FirebasePerfUrlConnection.instrument(((URLConnection)((new URL(s)).openConnection())));
            httpsurlconnection.setUseCaches(false);
            // Caching is off, the connection closes after use, both timeouts are 10 seconds, and
            // redirects are not followed, so the pin applies only to the host named in the URL.
            httpsurlconnection.setRequestProperty("Connection", "close");
            httpsurlconnection.setReadTimeout(10000);
            httpsurlconnection.setConnectTimeout(10000);
            httpsurlconnection.setSSLSocketFactory(sslcontext.getSocketFactory());
            httpsurlconnection.setInstanceFollowRedirects(false);
        } catch (CertificateException | NoSuchAlgorithmException | KeyManagementException | IOException exception) {
            Logger2.error("Man-in-the-middle (MITM) attack detection failed.", exception);
            throw new Exception("Man-in-the-middle (MITM) attack detection failed: " + exception.getMessage());
        } finally {
            FileUtils.closeQuietly(bytearrayinputstream);
        }

        InputStream inputstream = null;
        InputStream errorstream = null;

        try {
            httpsurlconnection.connect();
            Logger2.info("%s: response code = %d", s, httpsurlconnection.getResponseCode());
            // Any code below 400 opens the body stream; the error stream is fetched either way.
            if (httpsurlconnection.getResponseCode() < HttpsURLConnection.HTTP_BAD_REQUEST)
                inputstream = httpsurlconnection.getInputStream();
            errorstream = httpsurlconnection.getErrorStream();
        }
        catch(IOException ioexception){
            Throwable cause = ioexception.getCause();
            // Only an IOException whose direct cause is a GeneralSecurityException, such as the
            // CertificateException raised by CertChainTrustManager, counts as MITM; timeouts and
            // other I/O failures abort the whole check.
            if(cause == null || !GeneralSecurityException.class.isAssignableFrom(cause.getClass()))
            {
                Logger2.error("Connection couldn't be completed for MITM detection", ioexception);
                throw new Exception("Man-in-the-middle (MITM) attack detection failed.");
            }

            Logger2.warn("Expected exception found, means MITM found.", ioexception);
            flag = true;

            // serverChain was recorded by checkServerTrusted before its checks ran, so the
            // rejected chain is available here; each certificate goes into extra DER-encoded.
            TelemetryCollector.init(appContext);
            if(TelemetryCollector.isEnabled())
            {
                List list = new ArrayList();
                X509Certificate serverChain[] = trustManager.serverChain;
                try {
                    for (X509Certificate certificate : serverChain)
                        list.add(certificate.getEncoded());

                    extra = list;
                } catch(CertificateEncodingException exception) {
                    Logger2.error("Certificate encoding error", exception);
                }
            }
        } finally {
            FileUtils.closeQuietly(inputstream);
            FileUtils.closeQuietly(errorstream);
            httpsurlconnection.disconnect();
        }

        // A completed connection, whatever its response code, returns false.
        return Boolean.valueOf(flag);
    }

    /**
     * Reads the resource fully in 2048-byte chunks and appends it, paired with targetUrl, to
     * defaultCerts; an IOException is logged and nothing is added.
     */
    private void loadCertificate(String res, String targetUrl) {
        InputStream inputstream = null;
        try {
            inputstream = MitmDetector.class.getResourceAsStream(res);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            byte buffer[] = new byte[2048];
            while (true) {
                int length = inputstream.read(buffer, 0, 2048);
                if (length == -1) break;
                bytearrayoutputstream.write(buffer, 0, length);
            }
            bytearrayoutputstream.flush();
            byte certificate[] = bytearrayoutputstream.toByteArray();
            defaultCerts.add(new Pair2(certificate, targetUrl));
        } catch (IOException ioexception) {
            Logger2.error("Loading certification failed!");
        } finally {
            FileUtils.closeQuietly(inputstream);
        }
    }

    @Override
    public void writeBytes(byte bytes[])
        throws ClassifierException
    {
        // Null input leaves the current targets untouched.
        if(bytes != null) {
            try {

                // Targets come from the envelope's identity list: each item's payload is the
                // certificate and its name the URL to test.
                ConfigProto.EntryList entrylist = ConfigProto.Envelope.parseFrom(bytes).getIdentity();

                // An empty list keeps the previous targets, so the resource defaults apply only
                // while nothing has been configured.
                if(entrylist.getCount() > 0){
                    List list = new ArrayList();
                    for (ConfigProto.Settings4 settings4 : (List<ConfigProto.Settings4>) entrylist.getItemList()) {
                        byte payload[] = settings4.getPayload().toByteArray();
                        String s = settings4.getName();
                        Logger2.info("SSLMiTM updateConfig: " + s);
                        Logger2.info("SSLMiTM updateConfig： " + payload);
                        list.add(new Pair2(payload, s));
                    }

                    targetCerts = list;
                }
            } catch (Throwable throwable) {
                // Any parse or read failure is reported as a ClassifierException with code 12.
                throw new ClassifierException(throwable, 12);
            }
        }
    }

    @Override
    public final void performScan()
    {
        // Both failures give error 8, with separate messages for no connection and a network that
        // fails validation.
        boolean flag = NetworkUtils.isConnected(appContext);
        if(flag) {
            flag = NetworkUtils.validateNetwork();
            if(flag) {
                // Set first, so each return inside the loop leaves NEGATIVE.
                this.status.setStatus(ResultClass.NEGATIVE, "Man-in-the-middle (MITM) attack is not detected");

                try {
                    List list;
                    if (targetCerts.isEmpty()) {
                        // Defaults are loaded on demand whenever the configured list is empty.
                        loadCertificate("/META-INF/certs/VeriSign.cer", "https://www.vendor.example/");
                        loadCertificate("/META-INF/certs/android.cer", "https://developers.google.com/android/");
                        list = defaultCerts;
                    } else
                        list = targetCerts;

                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Pair2 pair = (Pair2) iterator.next();
                        // Cancellation returns with the NEGATIVE status already set.
                        if (resultReceived.get()) {
                            Logger2.info("%s job canceled.", "SSLMITM");
                            return;
                        }
                        // One endpoint accepted by its pin makes the result NEGATIVE, so collected
                        // chains are dropped; with two targets, both must be rejected to reach
                        // POSITIVE.
                        if (!detectMitm((byte[]) pair.first, (String) pair.second)) {
                            extra = null;
                            return;
                        }
                        Logger2.debug("MITM found and collected from " + (String) pair.second);
                    }

                    this.status.setStatus(ResultClass.POSITIVE, "Man-in-the-middle (MITM) attack detected");
                } catch (Exception e) {
                    Logger2.error("Exception happened when checking MITM.", e);
                    // Error 2 carries the failure's message, such as that of a connection that
                    // failed for a non-security reason.
                    this.status.setError(2, e.getMessage());
                    return;
                }
            } else {
                this.status.setError(8, "Network not reachable");
                return;
            }
        } else {
            this.status.setError(8, "Network unavailable");
            return;
        }

    }
}
