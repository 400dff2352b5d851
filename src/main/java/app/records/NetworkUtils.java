/*
 * Collects Wi-Fi and network diagnostics on Android: connection state, scan results, DHCP DNS and
 * gateway addresses, proxy host, external IP, captive portal redirects, ARP entries and a short
 * ping-based traceroute. Every method is static, and the only shared state is two compiled
 * patterns and a MAC length constant. Kernel tables under /proc/net are parsed line by line with
 * those patterns, and integer addresses from DHCP or the route table go through intToIpString.
 * Captive portal detection runs getCaptivePortalInfo, then resolveFinalUrl one hop at a time
 * (using readRedirectUrl when there is no Location header), then a DNS lookup. Traceroute calls
 * ping once per TTL and parses each output into a hop.
 */
package app.records;

import app.logging.Logger2;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class NetworkUtils {

  /**
   * Matches a whitespace-separated row with at least eight word columns, as in the kernel route
   * table; group 2 is the destination and group 3 the gateway, both as hex words. The header row
   * matches too, but its destination text never equals "00000000".
   */
  private static final Pattern routePattern =
      Pattern.compile("^(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+)\\s+(\\w+).*$");
  /**
   * Matches an ARP table row: group 1 is the dotted IPv4 address, the second column is skipped,
   * group 2 is the flags word and group 3 a colon-separated six-pair MAC. The header row has no
   * dotted address, so it does not match.
   */
  private static final Pattern arpPattern =
      Pattern.compile("^(\\d+\\.\\d+\\.\\d+\\.\\d+)\\s+\\w+\\s+(\\w+)\\s+(\\w{2}:\\w{2}:\\w{2}:\\w{2}:\\w{2}:\\w{2})(.*).*$");

  /**
   * 17, the length of a colon-separated MAC; getOuiPrefix accepts only strings of exactly this
   * length.
   */
  private static final int macLength = "00:00:00:00:00:00".length();

  /**
   * Returns the ConnectivityManager type constant of the active network, or -1 when the service or
   * an active network is unavailable, so callers must treat -1 as no network rather than as a
   * type.
   */
  public static int getActiveNetworkType(Context context) {
    ConnectivityManager connectivityManager = ((ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE));

    if (connectivityManager == null) {
      return -1;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return -1;

    }
    return networkInfo.getType();
  }

  /**
   * Returns null when the walk ends at the start URL or at "", or when any exception occurs; a
   * result is produced only after at least one redirect.
   */
  public static CaptivePortalInfo getCaptivePortalInfo(String url) {
    try {
      Logger2.debug("Collecting captive portal info via %s", url);
      String finalUrl = resolveFinalUrl(url, 0, new ArrayList<>());
      if (!finalUrl.equals("") && !finalUrl.equals(url)) {
        String host = new URI(finalUrl).getHost();
        String domain = host.startsWith("www.") ? host.substring(4) : host;
        try {
          InetAddress address = InetAddress.getByName(domain);
          Logger2.debug("Captive portal collected! ip: %s", address.getHostAddress());
          Logger2.debug("Captive portal collected! url: %s", address);
          return new CaptivePortalInfo(finalUrl, address.getHostAddress());
        } catch (UnknownHostException exception) {
          Logger2.debug("unable to lookup ip, will return domain only");
          // The URL is still reported when DNS fails, with an empty ip.
          return new CaptivePortalInfo(finalUrl, "");
        }
      }
    } catch (MalformedURLException exception) {
      Logger2.warn("caught malformed URL exception %s", exception.getMessage());
    } catch (IOException exception) {
      Logger2.warn("caught IO exception %s", exception.getMessage());
    } catch (Exception exception) {
      Logger2.warn("caught exception %s", exception.getMessage());
    }
    return null;
  }


  /**
   * Returns the first entry whose BSSID matches exactly and whose SSID matches either as given or
   * after removing one pair of surrounding quotes, so "\"Cafe\"" and "Cafe" are equal; null when
   * nothing matches.
   */
  public static ScanResult findScanResult(String ssid, String bssid, List<ScanResult> scanResults) {

    for (ScanResult scanResult : scanResults) {

      if ((scanResult.SSID.equals(ssid) || stripQuotes(scanResult.SSID).equals(stripQuotes(ssid)))
          && scanResult.BSSID.equals(bssid)) {

        return scanResult;
      }
    }

    return null;
  }

  public static List getDnsServers(Context context) {

    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      Logger2.verbose("getDNSIPFromDHCP: no wifi manager");
    } else {
      DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
      if (dhcpInfo != null) {
        List dnsList = new ArrayList<String>();
        dnsList.add(intToIpString(dhcpInfo.dns1));
        dnsList.add(intToIpString(dhcpInfo.dns2));
        return dnsList;
      } else {
        Logger2.verbose("DhcpInfo is not available");
      }
    }

    return Collections.emptyList();
  }

  /**
   * Returns the raw DhcpInfo, or null when no WifiManager is available; addresses in it are
   * little-endian ints suited to intToIpString.
   */
  public static DhcpInfo getDhcpInfo(Context context) {
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager != null) {
      return wifiManager.getDhcpInfo();
    }
    return null;
  }
  /**
   * Returns connection info only when isWifiConnected sees a connected Wi-Fi network; every
   * failure path logs and returns null.
   */
  public static WifiInfo getWifiInfo(Context context) {

    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      Logger2.verbose("getWifiInfo: no connection manager");
      return null;
    }

    if (!isWifiConnected(context)) {
      Logger2.verbose("getWifiInfo: wifi not connected");
      return null;
    } else {
      Logger2.verbose("getWifiInfo: wifi connected");

      WifiManager wifiManager = (WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);
      if (wifiManager == null) {
        Logger2.warn("getWifiInfo: failed to get WifiManager.");
        return null;
      }

      return wifiManager.getConnectionInfo();
    }
  }

  private static boolean isIpAddress(String ip) {
    try {
      InetAddress address = InetAddress.getByName(ip);
      return address.getHostAddress().equals(ip);
    } catch (UnknownHostException exception) {
      return false;
    }
  }

  private static String readRedirectUrl(HttpURLConnection connection) throws IOException {
    InputStream inputStream;
    ByteArrayOutputStream out;
    byte[] tempBuffer = new byte[500000];
    int bytesRead = 0;
    inputStream = connection.getInputStream();
    out = new ByteArrayOutputStream();
    while (true) {
      // read returns -1 at end of stream; zero is also treated as the end.
      if ((bytesRead = inputStream.read(tempBuffer)) <= 0) {
        break;
      }
      out.write(tempBuffer, 0, bytesRead);
    }

    String result = out.toString("UTF-8");
    inputStream.close();
    out.close();
    String substring = "url=";
    int index = result.indexOf(substring);
    if (index != -1) {
      result = result.substring(index+substring.length());
      char ch1 = '"';
      char ch2 = '\'';

      int index2 = -1;
      boolean containsSome
          = false;
      for (int i = 0; i < result.length(); i++) {
        char ch = result.charAt(i);

        if ((ch == ch1) || (ch == ch2)) {
          index2 = i;
          containsSome = true;
          break;
        }
      }
      if (containsSome) {
        return result.substring(0,index2);
      }
      return "";
    }
    return "";
  }

  /**
   * Checks every network, not only the active one, so a connected Wi-Fi link counts even when
   * another network is the default.
   */
  public static boolean isWifiConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      Logger2.warn("isConnected: Failed to get ConnectivityManager.");
      return false;
    }

    Network[] networks = cm.getAllNetworks();
    if (networks == null) {
      return false;
    }

    for (Network network : networks) {
      NetworkInfo networkInfo = cm.getNetworkInfo(network);

      if ((networkInfo != null) && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
          && networkInfo.isConnected()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Follows redirects one hop per call and returns the last URL reached. The walk stops at the
   * current url after 15 hops or when url was already visited, which ends redirect loops; urlsList
   * is shared across the recursive calls and grows by one per hop.
   */
  private static String resolveFinalUrl(String url, int recursionsCount, List urlsList)
      throws IOException {

    Logger2
        .debug("captive portal: trying to get final url %s current depth %s", url, recursionsCount);
    if (recursionsCount >= 15 || urlsList.contains(url)) {
      return url;
    }

    urlsList.add(url);
    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection
        .instrument(new URL(url).openConnection());

    int timeout = 10000;
    connection.setReadTimeout(timeout);
    connection.setConnectTimeout(timeout);
    // Redirects are disabled so each hop's Location can be read here rather than followed
    // silently.
    connection.setInstanceFollowRedirects(false);
    connection.setDefaultUseCaches(false);
    connection.setUseCaches(false);
    connection.connect();
    try {
      // For error status codes HttpURLConnection throws here, which lands in the catch and returns
      // the current url.
      InputStream inputStream = connection.getInputStream();
      int responseCode = connection.getResponseCode();
      if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM)
          || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
          || (responseCode == HttpURLConnection.HTTP_OK)) {
        String location = connection.getHeaderField("Location");
        if (location == null) {
          location = readRedirectUrl(connection);
          if (location.equals("") || location.equals(url)) {
            // When the body gives no target, or only points back to itself, the connection's URL
            // is taken as final.
            return connection.getURL().toString();
          }
        } else {
          inputStream.close();
        }
        return resolveFinalUrl(location, recursionsCount + 1, urlsList);
      }
      inputStream.close();
    } catch (IOException exception) {
      Logger2.debug("caught IO exception, will return the latest known URL");
    }
    // Reached for other status codes or after an IO failure; the current url is the latest known.
    return url;
  }

  public static String defaultIfNull(String value, String defaultValue) {
    return value != null ? value : defaultValue;
  }

  /**
   * Returns the capabilities text of the matching scan entry, or null when findScanResult finds
   * none.
   */
  public static String getCapabilities(String ssid, String bssid, List<ScanResult> scanResults) {
    ScanResult result = findScanResult(ssid, bssid, scanResults);
    if (result != null) {
      return result.capabilities;
    }
    return null;
  }

  /**
   * Returns the body only if it is an IP literal, else ""; network errors are logged and also give
   * "". Lines are joined without separators, so a one-line address body comes through unchanged.
   */
  public static String getExternalIp() {
    String externalIP = "";
    String line = "";
    String challengeUrl = "http://whatismyip.akamai.com";
    BufferedReader inputStream = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(challengeUrl);
      connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
          url.openConnection());
      inputStream = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      StringBuilder builder = new StringBuilder();
      String inputLine;
      while ((inputLine = inputStream.readLine()) != null) {
        builder.append(inputLine);

      }
      line = builder.toString();

    } catch (MalformedURLException exception) {
      Logger2.error("Invalid url", exception);
    } catch (IOException e) {
      Logger2.error("Exception happened when open connection.", e);
    } finally {

      // Closing runs whether or not the read succeeded; a failure while closing is ignored so the
      // result is still returned.
      try {
        Logger2.debug("getExternalIP: closing inputStream and connection");
        if (inputStream != null) {
          inputStream.close();
        }
        Logger2.debug("getExternalIP: inputStream closed");
        if (connection != null) {
          connection.disconnect();
        }
        Logger2.debug("getExternalIP: connection disconnected");

      } catch (IOException exception) {
        // Ignore
      }
    }
    if (isIpAddress(line)) {
      externalIP = line;
    }
    Logger2.debug("getExternalIP: %s", externalIP);
    return externalIP;
  }

  /**
   * Removes one pair of quotes only when the first and last characters are both quotes and the
   * length is at least 2: "\"Home\"" becomes Home, while "\"" and null come back unchanged.
   */
  public static String stripQuotes(String s) {
    if ((s != null) && (s.length() >= 2) && (s.charAt(0) == '"') && (s.charAt(s.length() - 1) == '"')) {
      return s.substring(1, s.length() - 1);
    } else {
      return s;
    }
  }

  /**
   * Returns "" when there is no manager, no active network or no HTTP proxy on that network.
   */
  public static String getHttpProxyHost(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      Logger2.warn("getHttpProxyHost: failed to get HttpProxyHost.");
      return "";
    }

    Network activeNetwork = cm.getActiveNetwork();
    if (activeNetwork != null) {
      ProxyInfo proxyInfo = cm.getLinkProperties(activeNetwork).getHttpProxy();

      return proxyInfo != null ? proxyInfo.getHost() : "";
    }
    return "";
  }

  /**
   * Either fine or coarse location permission is enough; without both, null is returned. startScan
   * only requests a scan, so the list returned is whatever the manager holds at this moment.
   */
  public static List<ScanResult> getScanResults(Context context) {

    // Check for fine or coarse location permission
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      Logger2.warn("Location permission is not granted. wifi scan result is null");
      return null;
    }
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager != null) {
      wifiManager.startScan();
      return wifiManager.getScanResults();
    }

    return null;
  }

  /**
   * Treats the int as little-endian, lowest byte first. Example: 0x0101A8C0 gives 192.168.1.1. The
   * top byte uses >>> with no mask, so negative ints still give 0 to 255.
   */
  public static String intToIpString(int ip) {
    return String
        .format("%d.%d.%d.%d", (ip & 0xff), (ip >>> 8 & 0xff), (ip >>> 16 & 0xff), (ip >>> 24));
  }

  /**
   * Prefers the default-route gateway from the kernel route table and falls back to the DHCP
   * gateway only when that is empty; returns "" when neither is available. An IOException from
   * reading the table is passed on.
   */
  public static String getGatewayIp(Context context) throws IOException {
    String gatewayIP = getRouterIp();
    Logger2.verbose("getGatewayIPFromRT:%s", gatewayIP);
    // Read from dhcp if gateway ip is not available.
    if (TextUtils.isEmpty(gatewayIP)) {
      gatewayIP = "";
      WifiManager wifiManager =
          (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wifiManager == null) {
        Logger2.verbose("getGatewayIPFromDHCP: no wifi manager");
      } else {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
          gatewayIP = intToIpString(dhcpInfo.gateway);
        }
      }
      Logger2.verbose("getGatewayIPFromDHCP:%s", gatewayIP);

    }
    return gatewayIP;
  }

  /**
   * The field is read as hexadecimal. A malformed field gives "" instead of throwing.
   */
  private static String decimalToIpString(String ip) {
    try {
      // Parsed as long because hex values above 7FFFFFFF overflow Integer.parseInt; the cast keeps
      // the low 32 bits, so "FFFFFFFF" becomes -1 and then 255.255.255.255.
      return intToIpString((int) Long.parseLong(ip, 16));
    } catch (NumberFormatException exception) {
      return "";
    }
  }

  /**
   * Scans every row of /proc/net/route; each row whose destination is 00000000 (a default route)
   * sets the gateway, so the last such row wins. Example: a gateway field of 0101A8C0 gives
   * 192.168.1.1. Returns "" when no row qualifies.
   */
  private static String getRouterIp() throws IOException {

    String eth0RouteFileName = "/proc/net/route";
    String gatewayIP = "";
    BufferedReader bufferedReader = null;

    try {
      File file = new File(eth0RouteFileName);
      bufferedReader = new BufferedReader(new FileReader(file));

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        Logger2.verbose(line);
        Matcher matcher = routePattern.matcher(line);
        if (matcher.find()) {
          // With a pattern that has no special characters, matches is an exact string comparison.
          if (matcher.group(2).matches("00000000")) {
            gatewayIP = decimalToIpString(matcher.group(3));
            Logger2.verbose("IP from router: %s", gatewayIP);
          }
        }
      }
    } finally {
      if (bufferedReader != null) {
        bufferedReader.close();
      }
    }
    return gatewayIP;
  }

  /**
   * Holds one traceroute step: the address parsed from ping output, its reverse-looked-up
   * hostname, the duration of the whole ping process in ms, the exceeded flag and the TTL used.
   * target is set only on the first hop.
   */
  public static final class TracerouteHop {
    public String hostname;

    public TracerouteHop(CaptivePortalInfo target, String hostname, String ip, float milliseconds,
        boolean exceeded, int count) {
      this.target = target;
      this.hostname = hostname;
      this.ip = ip;
      this.milliseconds = milliseconds;
      this.exceeded = exceeded;
      this.hopCount = count;
    }

    public String ip;
    public float milliseconds;
    public CaptivePortalInfo target;
    public boolean exceeded;
    public int hopCount;

    @Override
    public final String toString() {
      return "Traceroute : HopCount : " + this.hopCount + "\nHostname : " + this.hostname
          + "\nip : " + this.ip + "\nMilliseconds : " + this.milliseconds;
    }
  }

  /**
   * Holds the result of captive portal detection: the final URL and its resolved address, or ""
   * when the lookup failed.
   */
  public static final class CaptivePortalInfo {
    public String ip;
    public String url;

    public CaptivePortalInfo(String captivePortalUrl, String ip) {
      this.url = captivePortalUrl;
      this.ip = ip;
    }
  }

  /**
   * Filled by readArpEntry; the caller supplies the instance, so these defaults remain when no row
   * matches.
   */
  public static final class ArpEntry {
    public String mac = "";
    public String flags = "";
    public boolean complete = false;
    public boolean noEntries = false;
  }

  /**
   * Unlike stripQuotes, removes every double quote anywhere in both strings before comparing; both
   * arguments must be non-null.
   */
  public static boolean equalsIgnoreQuotes(String str1, String str2) {
    return str1.replaceAll("\"", "").equals(str2.replaceAll("\"", ""));
  }

  /**
   * True only when the snapshot's WifiInfo has the given SSID (quotes ignored) and the exact
   * BSSID. Capabilities are compared as well, but only when both expectedCapabilities and the scan
   * lookup are non-null. A null snapshot or WifiInfo gives false.
   */
  public static boolean isConnectedTo(String ssid, String bssid, String expectedCapabilities,
      WifiStateSnapshot wifiInfoCache) {
    if (wifiInfoCache == null) {
      Logger2.debug("wifiInfoCache is null, returning false");
      return false;
    }
    WifiInfo wifiInfo = wifiInfoCache.wifiInfo;
    if (wifiInfo == null) {
      Logger2.debug("wifiInfo is null, returning false");
      return false;
    }
    String capabilities =
        NetworkUtils.getCapabilities(ssid, bssid, wifiInfoCache.getScanResults());
    if ((capabilities == null) || (expectedCapabilities == null)) {
      return stripQuotes(wifiInfo.getSSID()).equals(stripQuotes(ssid)) &&
          wifiInfo.getBSSID().equals(bssid);
    }

    return stripQuotes(wifiInfo.getSSID()).equals(stripQuotes(ssid))
        && wifiInfo.getBSSID().equals(bssid) && expectedCapabilities.equals(capabilities);
  }

  /**
   * Returns the first three octets lowercased without colons, e.g. "AA:BB:CC:11:22:33" gives
   * "aabbcc"; null or any other length gives null.
   */
  public static String getOuiPrefix(String mac) {
    if (mac != null) {
      if (mac.length() == macLength) {
        String replace = mac.replace(":", "");
        int beginIndex = 0;
        int endIndex = 6;
        String oui = replace.substring(beginIndex, endIndex).toLowerCase();
        return oui;
      }
    }

    return null;
  }

  /**
   * Fills entry from /proc/net/arp rows whose address matches target, and a later matching row
   * overwrites the flags of an earlier one. target is applied as a regular expression, so its dots
   * match any character. An all-zero MAC leaves entry.mac as it was, and flags of exactly 0x6 set
   * complete. A file with at most one line, the header only, sets noEntries.
   */
  public static ArpEntry readArpEntry(String target, ArpEntry entry) throws IOException {

    String eth0RouteFileName = "/proc/net/arp";
    BufferedReader bufferedReader = null;

    try {
      File file = new File(eth0RouteFileName);
      bufferedReader = new BufferedReader(new FileReader(file));

      String line;
      int linesProcessed = 0;
      while ((line = bufferedReader.readLine()) != null) {
        linesProcessed++;
        Logger2.verbose(line);
        Matcher matcher = arpPattern.matcher(line);
        if (matcher.find() && matcher.group(1).matches(target)) {
          entry.flags = matcher.group(2);

          if (!matcher.group(3).equals("00:00:00:00:00:00")) {
            entry.mac = matcher.group(3);
          }
          if (matcher.group(2).matches("0x6")) {
            entry.complete = true;
          }
        }
      }
      if (linesProcessed <= 1) {
        entry.noEntries = true;
      }
    } finally {
      if (bufferedReader != null) {
        bufferedReader.close();
      }
    }
    return entry;
  }


  /**
   * Runs one ping per TTL from 1 to 3 and turns each output into a hop. The elapsed time covers
   * the whole ping process, not a reply time. An IOException from ping or from address resolution
   * is passed on.
   */
  public static List<TracerouteHop> traceroute(String host) throws IOException {

    int maxHopCount = 3;
    String captivePortalIp = "";
    List<TracerouteHop> hops = new ArrayList<>();
    for (int hopCount = 1; hopCount <= maxHopCount; hopCount++) {
      long start = System.nanoTime();
      String pingOutput = ping(host, hopCount);

      long finish = System.nanoTime();
      long timeElapsed = finish - start;
      float milliseconds = timeElapsed / 1000000f;

      CaptivePortalInfo target = null;

      String hostidentifier = "";
      // The first hop also records the destination's address from the "PING host (address)" header
      // line; later hops carry a null target.
      if (hopCount == 1) {
        if (pingOutput.contains("PING")) {
          int beginIndex = pingOutput.indexOf("(") + 1;
          int endIndex = pingOutput.indexOf(")");
          captivePortalIp = pingOutput.substring(beginIndex, endIndex);
        } else {
          captivePortalIp = "";
        }
        target = new CaptivePortalInfo(host, captivePortalIp);
      }
      String ip;
      if (pingOutput.contains("From")) {
        int beginIndex = pingOutput.indexOf("From");
        // Skip "From" and the following space
        int endIndex = "From".length() + 1;
        ip = pingOutput.substring(beginIndex + endIndex);
        if (ip.contains("(")) {
          int beginIndex2 = ip.indexOf("(") + 1;
          int endIndex2 = ip.indexOf(")");
          ip = ip.substring(beginIndex2, endIndex2);
        } else {

          ip = ip.substring(0, ip.indexOf("\n"));

          String separator = ":";
          if (!ip.contains(separator)) {
            separator = " ";
          }
          ip = ip.substring(0, ip.indexOf(separator));
        }


      } else {
        // Without a From line, the address comes from the first text in parentheses, which is the
        // header's resolved address.
        int beginIndex2 = pingOutput.indexOf("(") + 1;
        int endIndex2 = pingOutput.indexOf(")");
        ip = pingOutput.substring(beginIndex2, endIndex2);
      }

      boolean exceeded = true;
      TracerouteHop nextHop = null;

      // Total loss without a time-exceeded message marks the hop as not exceeded; every other
      // output, including a successful reply, counts as exceeded.
      if (pingOutput.contains("100%") && !pingOutput.contains("exceed")) {
        exceeded = false;
        nextHop = new TracerouteHop(target, hostidentifier, ip, milliseconds, exceeded, hopCount);
      } else {

        if (pingOutput.contains("exceed")) {
          Logger2.debug("ping exceeded");
        }
        exceeded = true;
        nextHop = new TracerouteHop(target, hostidentifier, ip, milliseconds, exceeded, hopCount);
      }

      // The reverse lookup replaces the empty hostidentifier; when it finds no name, getHostName
      // gives back the address text.
      InetAddress address = InetAddress.getByName(nextHop.ip);
      String hostName = address.getHostName();
      address.getCanonicalHostName();

      nextHop.hostname = hostName;
      hops.add(nextHop);
      Logger2.debug(nextHop.toString());
    }

    return hops;
  }

  /**
   * Runs the system ping once with TTL hopCount and a 10-second wait and deadline, and returns
   * stdout with each line ending in "\n". Arguments go as an array, so no shell parses them, and a
   * host starting with "-" is rejected so ping cannot read it as an option. Empty output throws
   * IllegalArgumentException, which the IOException catch does not intercept.
   */
  private static String ping(String hostString, int hopCount) throws IOException {
    Integer timeout = 10;
    String partialCommand = "ping -c 1 -t %d -W %d -w %d ";
    Object[] formatArgs = new Object[3];
    formatArgs[0] = hopCount;
    formatArgs[1] = timeout;
    formatArgs[2] = timeout;
    // The formatted string only labels log and error messages; the array below is what runs.
    String partialCommandWithParams = String.format(partialCommand, formatArgs);
    if (hostString == null || hostString.startsWith("-")) {
      throw new IllegalArgumentException("Invalid host for ping: " + hostString);
    }
    String[] command = {
        "ping", "-c", "1", "-t", String.valueOf(hopCount), "-W", String.valueOf(timeout),
        "-w", String.valueOf(timeout), hostString
    };

    Logger2.debug("Will launch : " + partialCommandWithParams + hostString);
    String response;
    Process shell = null;
    try {
      shell = Runtime.getRuntime().exec(command);
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
          shell.getInputStream()));
      response = "";
      while (true) {
        String line = bufferedReader.readLine();
        if (line != null) {
          response += line + "\n";
        } else {
          Logger2.debug("ping output : " + response.replace("\n", ";"));
          if (response.equals("")) {
            throw new IllegalArgumentException("Fail to launch ping: " + partialCommandWithParams);
          } else {
            return response;
          }
        }
      }
    } catch (IOException e) {

      // A launch or read failure is rethrown with the command text, without the original cause.
      throw new IOException("Fail to launch ping: " + partialCommandWithParams);

    } finally {
      if (shell != null) {
        // Destroying the process on every path stops a ping that is still running when reading
        // ends.
        shell.destroy();
      }
    }

  }
}
