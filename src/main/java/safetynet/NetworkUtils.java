package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import modules.CommonModules;
import apk.info.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for connectivity state, gateway, ARP, DNS and proxy lookups, the public address,
 * and captive-portal probing. Failures give -1, null, false or "" rather than throwing, except
 * where a method declares IOException.
 */
public final class NetworkUtils {

    /**
     * Takes the first eight whitespace-separated columns of a /proc/net/route line: group 2 is the
     * destination and group 3 the gateway, both as hex. The header line also matches, but its
     * destination column is never "00000000".
     */
    private static final Pattern ROUTE_PATTERN = Pattern.compile("^(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+).*$");

    /**
     * Group 1 is the IPv4 address, group 2 the flags and group 3 the hardware address. The second
     * column is skipped. The ARP header line does not start with a dotted address, so it never
     * matches.
     */
    private static final Pattern ARP_PATTERN = Pattern.compile("^(\\d+\\.\\d+\\.\\d+\\.\\d+)\\s+\\w+\\s+(\\w+)\\s+(\\w{2}:\\w{2}:\\w{2}:\\w{2}:\\w{2}:\\w{2})(.*).*$");

    private static final int LEVEL;

    static {
        LEVEL = 17;
    }

    /**
     * Filled in by readArpEntry. Fields keep their defaults when no line matches.
     */
    public static final class ArpEntry {

        public String macAddress = "";

        public String flags = "";

        public boolean complete = false;

        /**
         * Set when the ARP table held nothing beyond its header line.
         */
        public boolean empty = false;
    }

    /**
     * Returns -1 when there is no ConnectivityManager or no active network. Otherwise returns the
     * NetworkInfo type constant.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return -1;
        }
        return activeNetworkInfo.getType();
    }

    /**
     * Returns connection info only while some network of type 1 (TYPE_WIFI) is connected. Returns
     * null in every other case.
     */
    public static WifiInfo getWifiInfo(Context context) {
        if ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) == null) {
            Logger2.info("getWifiInfo: no connection manager");
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger2.error("isConnected: Failed to get ConnectivityManager.");
        } else {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // The first connected Wi-Fi network found ends the search.
                    if (networkInfo != null && networkInfo.getType() == 1 && networkInfo.isConnected()) {
                        Logger2.info("getWifiInfo: wifi connected");
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager == null) {
                            Logger2.error("getWifiInfo: failed to get WifiManager.");
                            return null;
                        }
                        return wifiManager.getConnectionInfo();
                    }
                }
            }
        }
        Logger2.info("getWifiInfo: wifi not connected");
        return null;
    }

    /**
     * Fills the given entry and returns the same object. gatewayIp is used as a regular expression
     * that must match the whole address column. If several lines match, the last one wins. The
     * reader is closed even when reading throws.
     */
    public static ArpEntry readArpEntry(String gatewayIp, ArpEntry arpEntry) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File("/proc/net/arp")));
            int lineCount = 0;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                lineCount++;
                Logger2.info(readLine);
                Matcher matcher = ARP_PATTERN.matcher(readLine);
                if (matcher.find() && matcher.group(1).matches(gatewayIp)) {
                    arpEntry.flags = matcher.group(2);
                    // An all-zero hardware address is not copied, so macAddress keeps its previous
                    // value.
                    if (!matcher.group(3).equals("00:00:00:00:00:00")) {
                        arpEntry.macAddress = matcher.group(3);
                    }
                    // Only the exact flags text "0x6" marks the entry complete.
                    if (matcher.group(2).matches("0x6")) {
                        arpEntry.complete = true;
                    }
                }
            }
            // Only the header line was present
            if (lineCount <= 1) {
                arpEntry.empty = true;
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return arpEntry;
    }

    /**
     * Returns "" without location permission, without a WifiManager, or when no scan result has
     * the given name. Otherwise returns the capabilities string. ssid must be non-null once any
     * result is examined.
     */
    public static Object getWifiCapabilities(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = new ArrayList<>();
        if (wifiManager != null) {
            // 0 is PERMISSION_GRANTED. Either fine or coarse location is enough to continue.
            if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                Logger2.error("Location permission is not granted. authentication return empty");
                return "";
            }
            // Results are read only when startScan reports success. Otherwise the list stays empty
            // and "" is returned.
            if (wifiManager.startScan()) {
                scanResults = wifiManager.getScanResults();
            }
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    // Double quotes are stripped, so a quoted name as returned by WifiInfo.getSSID
                    // compares equal to the bare ScanResult.SSID.
                    if (scanResult.SSID.equals(ssid.replaceAll("\"", ""))) {
                        return scanResult.capabilities;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Lines of the body are joined without separators. Any I/O failure, or a body that is not a
     * literal IP address, yields "".
     */
    public static String getPublicIp() {
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        String ip = "";
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL("http://whatismyip.akamai.com")
                    .openConnection());
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            ip = builder.toString();
        } catch (MalformedURLException e) {
            Logger2.error("Invalid url", e);
        } catch (IOException e) {
            Logger2.error("Exception happened when open connection.", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException ignored) {
            }
        }
        return isIpAddress(ip) ? ip : "";
    }

    /**
     * Takes the lowest byte first, because DhcpInfo and /proc/net/route hold addresses in network
     * order read as a little-endian int. For example, 0x0101A8C0 gives 192.168.1.1.
     */
    private static String intToIp(int address) {
        return String.format("%d.%d.%d.%d", address & 0xff, address >>> 8 & 0xff,
                address >>> 16 & 0xff, address >>> 24);
    }

    /**
     * The route table is tried first and DHCP only when it gives "". An IOException from reading
     * the route file propagates instead of falling back. Returns "" when no source gives an
     * address.
     */
    public static String getGatewayIp(Context context) throws IOException {
        String gateway = readGatewayFromRoute();
        Logger2.info("getGatewayIPFromRT:%s", gateway);
        if (TextUtils.isEmpty(gateway)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            gateway = "";
            if (wifiManager == null) {
                Logger2.info("getGatewayIPFromDHCP: no wifi manager");
            } else {
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if (dhcpInfo != null) {
                    gateway = intToIp(dhcpInfo.gateway);
                }
            }
            Logger2.info("getGatewayIPFromDHCP:%s", gateway);
        }
        return gateway;
    }

    // /proc/net/route stores addresses as little-endian hex
    private static String parseRouteAddress(String hexAddress) {
        try {
            return intToIp((int) Long.parseLong(hexAddress, 16));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Only null is replaced; an empty string is returned unchanged.
     */
    public static String orDefault(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static List getDnsServers(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Logger2.info("getDNSIPFromDHCP: no wifi manager");
        } else {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                List list = new ArrayList<>();
                list.add(intToIp(dhcpInfo.dns1));
                list.add(intToIp(dhcpInfo.dns2));
                return list;
            }
            Logger2.info("DhcpInfo is not available");
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Probes only the first URL in expectedContent's iteration order. expectedContent must be
     * non-empty, and expectedResponseCodes must have an entry for that URL, or unboxing the code
     * throws.
     */
    public static boolean checkReachability() {
        Logger2.debug("Checking for network reachability using Microsoft's static page");
        Map.Entry next = (Map.Entry) CommonModules.captiveUrlContents.entrySet().iterator().next();
        String url = (String) next.getKey();
        String expectedContent = (String) next.getValue();
        return probeUrl(url, (Integer) CommonModules.captiveUrlResponses.get(url), expectedContent);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnected();
    }

    /**
     * True only when the text comes back as the same literal. A host name resolves to a different
     * string and gives false.
     */
    private static boolean isIpAddress(String text) {
        try {
            return InetAddress.getByName(text).getHostAddress().equals(text);
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Redirects are not followed, so a portal redirect shows up as its own status code and fails
     * the code check. Both timeouts are 10 seconds.
     */
    private static boolean probeUrl(String url, int expectedCode, String expectedContent) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url)
                    .openConnection());
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.connect();
            // For 4xx and 5xx responses HttpURLConnection throws here, so those responses end in
            // the catch and return false.
            inputStream = httpURLConnection.getInputStream();
            // Length is counted in UTF-8 bytes, because it is compared with the raw byte count
            // read.
            int length = expectedContent.getBytes("UTF-8").length;
            Logger2.debug("Captive check Response code: %d", httpURLConnection.getResponseCode());
            Logger2.debug("Captive check Location header: %s", httpURLConnection.getHeaderField("Location"));
            Logger2.debug("Captive check Expected Content: %s, Length: %d", expectedContent, length);
            Logger2.verbose("CP : %.15s, %d, %d", url, httpURLConnection.getResponseCode(), httpURLConnection.getContentLength());
            if (expectedCode != httpURLConnection.getResponseCode()) {
                return false;
            }
            byte[] buffer = new byte[1024];
            // Reads until end of stream or 1024 bytes, so a body that arrives in several chunks is
            // read whole; expected content over 1024 bytes fails the length check.
            int read = 0;
            int n;
            while (read < 1024 && (n = inputStream.read(buffer, read, 1024 - read)) != -1) {
                read += n;
            }
            if (read != length) {
                Logger2.error("Unable to read the expected content length. Network not proper, %d", read);
                return false;
            }
            String received = new String(buffer, 0, read, "UTF-8");
            if (!expectedContent.equals(received)) {
                Logger2.error("Expected content from the URL does not match. Received: %s", received);
                return false;
            }
            Logger2.debug("Captive Check received expected content. Network works fine.");
            return true;
        } catch (IOException e) {
            Logger2.error("Unable to check for network reachability", e);
            return false;
        } finally {
            FileUtils.closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Returns the gateway of the last default route line, or "" when there is none. The reader is
     * closed even when reading throws.
     */
    private static String readGatewayFromRoute() throws IOException {
        BufferedReader bufferedReader = null;
        String gateway;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File("/proc/net/route")));
            gateway = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                Logger2.info(readLine);
                Matcher matcher = ROUTE_PATTERN.matcher(readLine);
                // Default route: destination 0.0.0.0
                if (matcher.find() && matcher.group(2).matches("00000000")) {
                    gateway = parseRouteAddress(matcher.group(3));
                    Logger2.info("IP from router: %s", gateway);
                }
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return gateway;
    }

    /**
     * Returns "" when there is no ConnectivityManager, no active network, or no HTTP proxy
     * configured.
     */
    public static String getHttpProxyHost(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger2.error("getHttpProxyHost: failed to get HttpProxyHost.");
            return "";
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            ProxyInfo httpProxy = connectivityManager.getLinkProperties(activeNetwork).getHttpProxy();
            if (httpProxy != null) {
                return httpProxy.getHost();
            }
        }
        return "";
    }

    /**
     * Every probe must pass; checking stops at the first failure. An empty map returns true. Each
     * URL needs an entry in expectedResponseCodes, or unboxing throws.
     */
    public static boolean validateNetwork() {
        for (Object item : CommonModules.captiveUrlContents.entrySet()) {
            Map.Entry next = (Map.Entry) item;
            String url = (String) next.getKey();
            String expectedContent = (String) next.getValue();
            Integer expectedCode = (Integer) CommonModules.captiveUrlResponses.get(url);
            Logger2.info("Checking network reachability using url: %s", url);
            if (!probeUrl(url, expectedCode, expectedContent)) {
                Logger2.warn("Network validation failed using the url: %s. Probably network unreachable or captive portal.", url);
                return false;
            }
            Logger2.info("Network is proper via url: %s", url);
        }
        return true;
    }
}
