/*
 * Flags a queried access point as an evil twin when it is the only same-SSID network with its
 * security classification, while a uniform group sharing its SSID uses another classification and
 * another OUI prefix. doScan builds an ApGroupVerifier from the executor's snapshot and partitions
 * the same-SSID scan results for each query entry. It then checks the single legitimate entry and
 * the group's consistency before comparing OUI prefixes. parseExtraData runs before each doScan
 * and may raise the group threshold, which stays in a field across calls.
 */
package app.records;

import app.logging.Logger2;
import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.classifier.ClassifierException;
import mobconfig.MobConfigQueryApi;
import proto.ConfigProto;
import query.QueryParams;

public final class EvilTwinDetector extends BaseDetector {
  public EvilTwinDetector(Context context, MobConfigQueryApi config) {
    super(context, config);
  }

  @Override
  public final String getName() {
    return "ApEvilTwin";
  }

  @Override
  public final void doScan(Object query, Map queryMap, Map resultMap) {
    Logger2.debug("ApEvilTwin doScan()");
    scanData = (ApQueryExecutor)query;
    wifi = scanData.wifiStateSnapshot;
    // Without a connection, no check or telemetry runs for any entry.
    if (!wifi.wifiConnected) {
      Logger2.info("Wifi is not enabled, skip evil twin scan");
      return;
    }

    verifier = new ApGroupVerifier(wifi);
    // threshold stays -1 until parseExtraData accepts a positive value, so by default the verifier
    // keeps its minGroupSize of 1.
    if (threshold != -1) {
      verifier.minGroupSize = threshold;
    }
    List scanResults = verifier.scanResults;
    if (scanResults == null) {
      Logger2.info("scan results is empty list, does not need to check for evil twin attack");
    } else {
      // Needs one more scan result than the group size, which leaves room for the legitimate entry
      // plus a full group; with the default size 1, three results pass and one does not.
      if (scanResults.size() >= (verifier.minGroupSize + 1)) {
        // iterate through all APs in the query
        Iterator iterator = resultMap.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry resultEntry = (Map.Entry) iterator.next();

          // only handle case unknown entries
          ApQueryResponse result = (ApQueryResponse)resultEntry.getValue();
          // Only entries whose field 21 is 0 are examined; all others skip straight to the
          // telemetry step.
          int br = (int)result.get(21);

          if (br == 0) {
            br = (int)result.get(22);
            if (br != 0) {
              Logger2.debug("%s rating is not unknown! %s", getName(), br);
              // This continue also skips the telemetry step for this entry.
              continue;
            }
            QueryParams queryParams = (QueryParams)queryMap.get(resultEntry.getKey());
            String macHash = (String) queryParams.get(2);
            String alter_ssid = (String) queryParams.get(1);
            // Capabilities come from the live scan list for this SSID and BSSID; a null or empty
            // value leaves the entry unchecked, but it still reaches telemetry.
            String gAlterEncryption = NetworkUtils.getCapabilities(alter_ssid, macHash, wifi.getScanResults());

            if (macHash == null || macHash.isEmpty() || alter_ssid == null || alter_ssid.isEmpty() || gAlterEncryption== null || gAlterEncryption.isEmpty()){
              Logger2.info("ssid, bssid or capabilities is null or empty SSID(%s) BSSID(%s) capabiities(%s)", alter_ssid, macHash, gAlterEncryption);
            } else {
              Logger2.info("start to process %s, %s, %s for evil twin detection", alter_ssid, macHash, gAlterEncryption);

              ApGroupVerifier profiler = verifier;
              // Only targets classified -5 are checked. collectMatches puts networks of that same
              // classification into the legitimate list, so the target itself must be the single
              // entry there.
              if (SecurityTagUtil.classifySecurity(gAlterEncryption) == -5) {
                List legitGroupList = new ArrayList<ScanResult>();
                List alterGroupList = new ArrayList<ScanResult>();
                boolean isCollectionReady = profiler.collectMatches(alter_ssid, legitGroupList, alterGroupList) ;
                if (isCollectionReady) {
                  if (ApGroupVerifier.isValidEvilTwin(macHash, legitGroupList)) {
                    // do OUI check
                    if (profiler.isGroupConsistent(alterGroupList)) {
                      if (alterGroupList.size() > 0) {
                        ScanResult alterScanResult = (ScanResult) alterGroupList.get(0);
                        String alterOui = NetworkUtils.getOuiPrefix(alterScanResult.BSSID);
                        String macAddrOui = NetworkUtils.getOuiPrefix(macHash);
                        if (macAddrOui!=null && !macAddrOui.isEmpty()) {
                          if (alterOui!=null && !alterOui.isEmpty()) {
                            // Flags only when both OUI prefixes exist and differ; for example, a
                            // target starting aa:bb:cc facing a group that all start dd:ee:ff is
                            // flagged.
                            if (!macAddrOui.equals(alterOui)) {
                              if (shouldShowResults()) {
                                Logger2.info("Evil Twin suspicious detected for: %s, %s, %s", alter_ssid, macHash, gAlterEncryption);
                                ReputationMapper.addThreatEntry(result, getName());
                              } else {
                                Logger2.info("%s shouldShowResults is false, revoke by server configuration", getName());
                              }
                            } else {
                              Logger2.info("verifyOUI evil twin and ap group OUI same: %s, %s", macHash, alterScanResult.BSSID);
                              Logger2.info("Evil twin cannot pass OUI verification");
                            }
                          } else {
                            Logger2.info("verifyOUI ap group OUI failed: %s", alterScanResult.BSSID);
                            Logger2.info("Evil twin cannot pass OUI verification");
                          }
                        } else {
                          Logger2.info("verifyOUI evil twin OUI failed: %s", macHash);
                          Logger2.info("Evil twin cannot pass OUI verification");
                        }
                      } else {
                        Logger2.info("Evil twin cannot pass OUI verification");
                      }
                    } else {
                      Logger2.info("Evil twin, ap group cannot pass verification");
                    }
                  }  else {
                    Logger2.info("%s is not valid evil twin", macHash);
                  }
                }
              }
            }
          }

          // Runs for each entry not skipped by a continue above, whether or not a threat was
          // recorded.
          if (shouldCollectTelemetry()) {
            String bssid = (String)((QueryParams)queryMap.get(resultEntry.getKey())).get(2);
            Logger2.debug("should collect telemetry for %s SSID(%s) BSSID(%s)", getName(), (String)((QueryParams)queryMap.get(resultEntry.getKey())).get(1), bssid);
            scanData.addIgnoredSsid(getName());
          }
        }
        return;
      } else {
        Logger2.info("scan results size is smaller than scan threshold, %d", scanResults.size());
      }
    }
    Logger2.info("Evil twin need to scan: false, skip evil twin scan");
  }

  private WifiStateSnapshot wifi;
  private ApGroupVerifier verifier;
  private ApQueryExecutor scanData = null;
  private int threshold = -1;

  @Override
  public final void parseExtraData(byte[] extraData) throws ClassifierException  {
    // A null payload leaves any threshold from an earlier call in place; a zero or negative value
    // is ignored.
    if (extraData != null) {
      try {
        ConfigProto.Envelope env = ConfigProto.Envelope.parseFrom(extraData);
        ConfigProto.NumberMessage msg = env.getTimer();
        if (msg != null && msg.hasValue() && msg.getValue() > 0) {
          threshold = msg.getValue();
          Logger2.info("Evil Twin Legit ap count updated as %d", threshold);
        }
      } catch (Throwable e) {
        Logger2.info("EvilTwin update extra data failed: %s", e.getMessage());
        // Any parse failure becomes ClassifierException. BaseDetector.onPostResponse catches it,
        // so doScan does not run for that response.
        throw new ClassifierException(e, 12);
      }
    }
  }
}
