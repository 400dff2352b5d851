/*
 * Groups the current Wi-Fi scan results by SSID and checks whether a queried access point stands
 * alone against a uniform group of look-alikes. The constructor copies the snapshot's scan results
 * into scanResults, which collectMatches later walks. EvilTwinDetector then passes the two lists
 * collectMatches fills to isValidEvilTwin and isGroupConsistent. minGroupSize is the shared
 * threshold read by isGroupConsistent and by the caller's own size check.
 */
package app.records;

import app.logging.Logger2;
import android.net.wifi.ScanResult;

import java.util.List;


public final class ApGroupVerifier {
  private final int version = 1;
  /**
   * Smallest group isGroupConsistent accepts; EvilTwinDetector overwrites it when a positive
   * server value has been parsed.
   */
  int minGroupSize = 1;

  public ApGroupVerifier(WifiStateSnapshot wifi) {
    this.wifi = wifi;

    scanResults = wifi.getScanResults();
    for (ScanResult scanResult : scanResults) {
      Logger2.debug(scanResult.toString());
    }
  }

  /**
   * Accepts only a list of exactly one entry whose BSSID equals macHash ignoring case and which is
   * not a Passpoint network; an empty list, or two entries sharing that BSSID, both give false.
   */
  static boolean isValidEvilTwin(String macHash, List legitimateScanResults) {
    if (legitimateScanResults.size() != 1) {
      Logger2.info("Evil twin list size is not %d, it's %d", 1, legitimateScanResults.size());
      for (ScanResult scanResult: (List<ScanResult>)legitimateScanResults) {
        Logger2.info("Evil Twin List: %s", scanResult.toString());
      }

      return false;
    } else {
      ScanResult scanResult = (ScanResult) legitimateScanResults.get(0);
      if (macHash.equalsIgnoreCase(scanResult.BSSID)) {
        if (scanResult.isPasspointNetwork()) {
          Logger2.info("Evil twin scan result is passpoint network, skip");
          return false;
        } else {
          return true;
        }
      } else {
        Logger2.info("Evil twin scan result is not same bssid with expected: %s", scanResult.BSSID);
        return false;
      }
    }
  }

  /**
   * Splits the scanResults whose SSID matches gAlterSsid into the two lists, comparing
   * case-insensitively after NetworkUtils.stripQuotes on both sides.
   * SecurityTagUtil.classifySecurity decides the list: -5 goes to the legitimate list, any other
   * nonzero value to the other. A match classified 0 returns false at once and leaves whatever was
   * already added in the lists.
   */
  final boolean collectMatches(String gAlterSsid, List<ScanResult> legitimateScanResults, List<ScanResult> evilTwinScanResults) {

    for (ScanResult scanResult : scanResults) {
      String gLegitSsid = scanResult.SSID;
      Logger2.info("APET: %s, %s", gAlterSsid, gLegitSsid);

      if (NetworkUtils.stripQuotes(gAlterSsid).equalsIgnoreCase(NetworkUtils.stripQuotes(gLegitSsid))) {
        Logger2.info("APET filtered: %s", scanResult.toString());

        String sEncryption = scanResult.capabilities;
        int iEncryption = SecurityTagUtil.classifySecurity(sEncryption);

        if (iEncryption == 0) {
          return false;
        }

        if (iEncryption == -5) {
          legitimateScanResults.add(scanResult);
        } else {
          evilTwinScanResults.add(scanResult);
        }
      }
    }
    return true;
  }

  /**
   * The first entry sets the expected SSID, capabilities and OUI prefix, and every entry, the
   * first included, must equal them exactly (SSID and capabilities case-sensitively). A group
   * below minGroupSize fails, and so does one whose first BSSID yields no OUI prefix.
   */
  final boolean isGroupConsistent(List<ScanResult> scanResults) {
    if (scanResults.size() < minGroupSize) {
      Logger2.info("Evil twin ap group: size %d, skip...", scanResults.size());
      return false;
    }
    ScanResult expectedResult = scanResults.get(0);
    String expectedOui = NetworkUtils.getOuiPrefix(expectedResult.BSSID);
    if (expectedOui == null || expectedOui.isEmpty()) {
      return false;
    }

    for (ScanResult scanResult : scanResults) {
      if (!expectedResult.SSID.equals(scanResult.SSID)) {
        Logger2.info("SSID is not same: %s, %s", expectedResult.SSID, scanResult.SSID);
        return false;
      }
      if (!expectedResult.capabilities.equals(scanResult.capabilities)) {
        Logger2.info("capabilities is not same: %s, %s", expectedResult.capabilities, scanResult.capabilities);
        return false;
      }
      String currentOui = NetworkUtils.getOuiPrefix(scanResult.BSSID);
      if (!expectedOui.equals(currentOui)) {
        Logger2.info("BSSID OUI is different: %s, %s, %s, %s", expectedResult.BSSID, scanResult.BSSID, expectedOui, currentOui);
        return false;
      }
    }
    return true;
  }

  SecurityTagUtil encryption = new SecurityTagUtil();
  private WifiStateSnapshot wifi;
  List<ScanResult> scanResults;
}
