/*
 * Detects DNS spoofing for a set of domains. Each domain is resolved through the system resolver
 * and the resulting IPv4 address is checked. It is accepted if it appears in that domain's
 * allowed-IP list. Otherwise the address is reverse-looked-up through a DNS-over-HTTPS JSON
 * endpoint and the answer's SOA data is searched for a trusted name. The first domain that fails
 * both tests makes the scan POSITIVE and records a DnsSpoofResult as extra. Domains and the
 * endpoint come from static defaults, or from configuration passed to writeBytes.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;

import app.classifier.ByteWriter;
import app.classifier.ClassifierException;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import proto.ConfigProto;
import apk.info.FileUtils;

public final class DnsSpoofCheck extends BaseScanner implements ByteWriter {

    /**
     * The reverse-lookup name is appended directly to this URL. The field is static, so a value
     * set by writeBytes applies to every instance.
     */
    private static String dohUrl = "https://cloudflare-dns.com/dns-query?ct=application/dns-json&type=A&name=";
    /**
     * Maps a domain to {space-separated trusted names, space-separated allowed IPs}. An empty IP
     * string means no address is accepted without the reverse lookup.
     */
    private static Map dnsWhitelist;
    /**
     * When non-empty, this map is used in place of dnsWhitelist.
     */
    private Map customDomains;

    static {
        Map map = new HashMap();
        map.put("www.gmail.com", new String[]{"dns-admin.google.com google.com", ""});
        map.put("www.facebook.com", new String[]{"dns.facebook.com facebook.com", "185.60.216.38 185.60.219.38"});
        DnsSpoofCheck.dnsWhitelist = map;
    }

    DnsSpoofCheck(Context context) {
        super(context);
        this.customDomains = new HashMap<String, String[]>();
        this.scanTag = "DNSSpoof";
        this.scanType = 0;
        this.telemetryEnabled = true;
    }

    private int checkDomain(String domain, String[] list) {
        String verifyDomains = list[0];
        String verifyIps = list[1];
        try {
            Logger2.debug("DNS Spoof scan. Domain : " + domain + ", Verify : " + verifyDomains);
            InetAddress dnsResp = resolveSystemDns(domain);
            if (verifyIps.contains(dnsResp.getHostAddress())) {
                Logger2.info("DNS Spoof not detected. Hit IP whitelist: " + dnsResp.getHostAddress());
                return 0;
            }
            String dohResp = parseDohAnswer(queryDoh(dnsResp));
            // Each trusted name is matched as a substring of the SOA data. For example,
            // "dns.facebook.com facebook.com" yields two candidates, and either one suffices.
            String[] trustedDomains = verifyDomains.split("\\s+");
            for (String trustedDomain : trustedDomains) {
                if (dohResp.contains(trustedDomain)) {
                    Logger2.info("DNS Spoof not detected for domain : " + domain + "," + dohResp + "," + trustedDomain);
                    return 0;
                }
            }
            this.extra = new DnsSpoofResult(domain, dnsResp.getHostAddress());
            Logger2.info("DNS Spoof detected for domain : " + domain);
            return 1;
        } catch (Exception e) {
            Logger2.warn("DnsSpoof check failed for domain : " + domain + ". " + e.getMessage());
            this.status.setError(2, "DNS Spoof check failed");
            return -1;
        }
    }

    /**
     * Accepts DNS response codes 0 (NOERROR) and 3 (NXDOMAIN), then returns the data of the first
     * type-6 (SOA) record in the "Authority" array. A response with no "Authority" array fails
     * during JSON parsing and is rethrown as ClassifierException.
     */
    private static String parseDohAnswer(String resp) throws ClassifierException {
        try {
            JSONObject jsonObj = new JSONObject(resp);
            int status = jsonObj.getInt("Status");
            if (status != 0 && status != 3) {
                throw new ClassifierException("DOH query returned error. Status : " + status);
            }
            JSONArray records = jsonObj.getJSONArray("Authority");
            for (int i = 0; i < records.length(); i++) {
                JSONObject obj = records.getJSONObject(i);
                if (obj.getInt("type") == 6) {
                    return obj.getString("data");
                }
            }
            throw new ClassifierException("DOH response had no valid answers.");
        } catch (JSONException ex) {
            throw new ClassifierException("Unable to parse DOH response. " + ex.getMessage());
        }
    }

    private static String queryDoh(InetAddress lookupIp) throws ClassifierException {
        HttpURLConnection connection = null;
        InputStream input = null;
        InputStream err = null;

        try {
            byte[] address = lookupIp.getAddress();
            if (address.length != 4) {
                throw new ClassifierException("Unsupported address format : " + lookupIp.getHostAddress());
            }
            StringBuilder query = new StringBuilder();
            for (int i = address.length - 1; i >= 0; i--) {
                // Masking with 0xff turns a signed byte into 0–255; the byte -64 becomes 192.
                int b = address[i] & 0xff;
                query.append(b + ".");
            }
            String domain = query.toString() + "in-addr.arpa";
            String url = dohUrl + domain;
            Logger2.debug("DOH Query : " + url);
            URL httpreq = new URL(url);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(httpreq.openConnection());
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            input = connection.getInputStream();
            err = connection.getErrorStream();
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new ClassifierException("Unexpected response code from DOH : " + code);
            }
            byte[] buf = new byte[8192];
            // The stream is read to its end and the bytes are taken as the whole response.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = input.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, n);
            }
            int rspLen = out.size();
            if (rspLen <= 0) {
                throw new ClassifierException("Unable to read DOH response completely.");
            } else {
                String rsp = new String(out.toByteArray(), 0, rspLen, "UTF-8");
                Logger2.debug("DOH Resp : " + rsp);
                return rsp;
            }
        } catch (IOException ioe) {
            throw new ClassifierException(ioe);
        } finally {
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(err);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * Returns the single address InetAddress.getByName yields for the name. An unknown host is
     * rethrown as ClassifierException.
     */
    private static InetAddress resolveSystemDns(String domain) throws ClassifierException {
        try {
            InetAddress lookupIp = InetAddress.getByName(domain);
            Logger2.debug("System DNS entry : " + domain + ", IP : " + lookupIp.getHostAddress());
            return lookupIp;
        } catch (UnknownHostException uhe) {
            throw new ClassifierException(uhe);
        }
    }

    /**
     * A null array, or a tags section with no names, changes nothing. Otherwise the static DoH URL
     * is replaced and each record maps a domain to {url, description}, used as trusted names and
     * allowed IPs. The map is never cleared, so entries from earlier calls remain and the same
     * domain is overwritten. A parse failure throws code 12.
     */
    @Override
    public final void writeBytes(byte[] data) throws ClassifierException {
        if (data == null) {
            return;
        }
        try {
            ConfigProto.Counters pbuffer = ConfigProto.Envelope.parseFrom(data).getTags();
            if (pbuffer.getNamesCount() <= 0) {
                return;
            }
            dohUrl = pbuffer.getName();
            for (ConfigProto.Record rec : pbuffer.getNamesList()) {
                customDomains.put(rec.getName(), new String[]{rec.getUrl(), rec.getDescription()});
            }
        } catch (Throwable t) {
            throw new ClassifierException(t, 12);
        }
    }

    /**
     * Stops at the first spoofed domain, whose order follows HashMap iteration and is unspecified.
     * NEGATIVE is set only if no domain failed. For example, one erroring domain with one clean
     * domain leaves the error 2 status from checkDomain as the result.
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

        boolean error = false;
        Set dnsSet = (customDomains.isEmpty() ? dnsWhitelist : customDomains).entrySet();

        for (Object object : dnsSet) {
            Map.Entry entry = (Map.Entry) object;
            int result = checkDomain((String) entry.getKey(), (String[]) entry.getValue());
            if (result == 1) {
                this.status.setStatus(BaseScanner.ResultClass.POSITIVE, "DNS Spoof detected");
                return;
            } else if (result == -1) {
                error = true;
            }
        }
        if (!error) {
            this.status.setStatus(BaseScanner.ResultClass.NEGATIVE, "DNS Spoof not detected");
        }
    }
}
