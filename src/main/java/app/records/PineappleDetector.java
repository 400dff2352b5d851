/*
 * Flags an access point by two patterns: an SSID equal to Pineapple_ plus the last two BSSID
 * octets, or, while connected to it, DHCP, DNS and gateway addresses, security type and gateway
 * OUI that match one of the built-in ApProfile rules. doScan walks the query results and resolves
 * each entry's capabilities string through resolveBssid. It writes the entry's security
 * classification into field 24 and records threats through ReputationMapper. The scan list used
 * for lookups is cached in ouiList for one doScan and cleared at its start.
 */
package app.records;

import app.logging.Logger2;
import android.content.Context;
import android.net.DhcpInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.ConfigException;
import mobconfig.MobConfigQueryApi;
import query.QueryParams;

public class PineappleDetector extends BaseDetector  {

    private Context context;

    public PineappleDetector(Context context, MobConfigQueryApi config) {
        super(context, config);
        this.context = context;

        // Rules are tried in this order, and matchesGateway stops at the first one that matches.
        this.rules = new ArrayList();
        this.rules.add(new ApProfile.AlfaProfile());
        this.rules.add(new ApProfile.PineappleProfile());
    }

    /**
     * Returns the gateway's MAC address, trimmed, from the ARP entry for the gateway IP; on
     * IOException it logs and returns an empty string, which the caller treats as not found.
     */
    private String getGatewayIp() {
        String strResult = "";
        try {
            String gatewayIp = NetworkUtils.getGatewayIp(context);
            NetworkUtils.ArpEntry gateway = new NetworkUtils.ArpEntry();
            strResult = NetworkUtils.readArpEntry(gatewayIp, gateway).mac.trim();
        }  catch (IOException e2) {
            Logger2.error("Failed to get gateway IP or MAC.", e2);
        }
        return strResult;
    }

    /**
     * Applies only when DHCP info exists, the address is at least 17 characters (the length of a
     * colon-separated MAC such as aa:bb:cc:dd:ee:ff), and SecurityTagUtil.splitBracketed gave
     * exactly one flag.
     */
    private boolean matchesGateway(String currentAddress, String [] securityFlags2) {
        for (ApProfile rule : (List<ApProfile>) rules) {
            OuiDatabase ouiDatabase = OuiDatabase.getInstance();
            DhcpInfo dhcpInfo = scanData.wifiStateSnapshot.dhcpInfo;
            if (dhcpInfo != null && currentAddress!=null && currentAddress.length() >= 17 && securityFlags2!=null && securityFlags2.length==1) {
                String serverIpAddress = NetworkUtils.intToIpString(dhcpInfo.serverAddress);
                String dnsIpAddress1 = NetworkUtils.intToIpString(dhcpInfo.dns1);
                String dnsIpAddress2 = NetworkUtils.intToIpString(dhcpInfo.dns2);
                String gateway = NetworkUtils.intToIpString(dhcpInfo.gateway);
                String gatewayMac = currentAddress;
                Logger2.debug("serverIpAddress: " + serverIpAddress + ", dnsIpAddress1: " + dnsIpAddress1 + ", dnsIpAddress2: " + dnsIpAddress2 + ", gateway: " + gateway+ ", gatewayMac: " + gatewayMac);

                String strOUI = NetworkUtils.getOuiPrefix(currentAddress);
                String serverNetworkType =  securityFlags2[0];
                Logger2.debug(serverIpAddress + "==" + rule.gatewayIp);
                Logger2.debug(dnsIpAddress1 + "||" + dnsIpAddress2 + "==" + rule.gatewayIp);
                Logger2.debug(gateway+ "==" + rule.gatewayIp);
                Logger2.debug( serverNetworkType + "==" + rule.networkType);
                Logger2.debug( strOUI+ "==" + rule.macPrefix);
                Logger2.debug( "isLegitOUI "+ ApProfile.matchesFilter(ouiDatabase, strOUI));

                // A rule matches when the DHCP server, the gateway and at least one DNS server all
                // equal its gatewayIp, and the flag equals its networkType ignoring case. The OUI
                // must also either equal the rule's macPrefix or be rejected by
                // ApProfile.matchesFilter against the OUI database.
                if (    serverIpAddress.equals(rule.gatewayIp) && (dnsIpAddress1.equals(rule.gatewayIp) || dnsIpAddress2.equals(rule.gatewayIp))
                        && gateway.equals(rule.gatewayIp) && rule.networkType.equalsIgnoreCase(serverNetworkType)
                        && (strOUI.equals(rule.macPrefix) || !ApProfile.matchesFilter(ouiDatabase, strOUI))
                ) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final String getName() {
        return "ApPineapple";
    }

    /**
     * Returns the capabilities string to classify: the given value when it is nonempty, otherwise
     * one looked up by SSID and macHash in the snapshot's scan results. Those results load once
     * into ouiList and are reused for later entries; a null list becomes an empty one, and an
     * empty list is reloaded on the next call.
     */
    private String resolveBssid(String bssid, String ssid, String macHash) {
        if (bssid == null || bssid.isEmpty()) {
            if (ouiList==null || ouiList.size()==0) {
                ouiList = scanData.wifiStateSnapshot.getScanResults();
                if (ouiList == null) {
                    ouiList = new ArrayList();
                }
            }
            bssid = NetworkUtils.getCapabilities(ssid, macHash, ouiList);
        }
        return bssid;
    }

    @Override
    public final void doScan(Object wifiData, Map packetMap, Map resultMap) {
        {
            Logger2.debug("ApSuspicious doScan()");
            this.scanData = (ApQueryExecutor)wifiData;

            wifi = this.scanData.wifiStateSnapshot;
            // Refreshes the snapshot first so that gateway, DHCP and scan data match the current
            // connection; ouiList is cleared so resolveBssid reloads scan results from it.
            wifi.refresh(context);
            ouiList = null;
            for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {

                ApQueryResponse queryResponse = (ApQueryResponse)entry.getValue();
                int securityFlags = (int) queryResponse.get(21);
                // Field 24 is reset to 0 first, so an entry that is skipped below, or whose
                // capabilities cannot be found, keeps 0.
                queryResponse.set(24, 0);
                if (securityFlags == 0) {
                    securityFlags = (int)queryResponse.get(22);
                    // For an entry with nonzero field 22, only the classification is stored; the
                    // continue skips the pattern checks and telemetry.
                    if (securityFlags != 0) {
                        Logger2.debug( "Rating is not unknown, it is %s, getting encryption level now!", securityFlags);
                        QueryParams queryParams = (QueryParams) packetMap.get(entry.getKey());
                        String macHash = (String) queryParams.get(2);
                        String alter_ssid = (String) queryParams.get(1);

                        if (macHash == null || macHash.isEmpty() || alter_ssid == null || alter_ssid.isEmpty()) {
                            continue;
                        }
                        String sc = (String) queryParams.get(5);
                        String strResult = resolveBssid(sc, alter_ssid, macHash);
                        if (strResult != null){
                            queryResponse.set(24, SecurityTagUtil.classifySecurity(strResult));
                        }

                        continue;
                    } else {
                        QueryParams queryParams = (QueryParams) packetMap.get(entry.getKey());
                        String macHash = (String) queryParams.get(2);
                        String alter_ssid = (String) queryParams.get(1);
                        String sc = (String) queryParams.get(5);
                        String strResult = resolveBssid(sc, alter_ssid, macHash);

                        if (macHash != null && !macHash.isEmpty() && alter_ssid != null && !alter_ssid.isEmpty()) {
                            // device is connected and BSSIDs match

                            String patternFlag = "";
                            String currentBssid = macHash;

                            // When the device is connected to this network and a gateway MAC is
                            // found in the ARP table, the patterns use that MAC instead of
                            // macHash.
                            if (wifi.wifiInfo!=null && NetworkUtils.isConnectedTo(alter_ssid, macHash, strResult, wifi)) {
                                lastGateway = getGatewayIp();
                                if (lastGateway != null && !lastGateway.isEmpty()){
                                    currentBssid = lastGateway;
                                }
                            }
                            Logger2.info("ssid: %s, bssid: %s", alter_ssid, currentBssid);

                            // Example: the address aa:bb:cc:dd:1e:2f gives the last five
                            // characters 1e:2f, then 1e2f, and the expected SSID Pineapple_1E2F.
                            // The SSID matches either as stored or after NetworkUtils.stripQuotes,
                            // and the length guard keeps substring in range.
                            if (currentBssid.length()>5) {
                                String lastFourBSSID = currentBssid.substring(currentBssid.length() - 5).replace(":", "");
                                Logger2.info("lastFourBSSID: " + lastFourBSSID);
                                String pineappleSSID = "Pineapple_" + lastFourBSSID.toUpperCase();

                                if (alter_ssid.equals(pineappleSSID) || NetworkUtils.stripQuotes(alter_ssid).equals(pineappleSSID)) {
                                    patternFlag = "PINEAPPLE_DEFAULT_SSID";
                                }
                            } else {
                                Logger2.info("Invalid BSSID %s", currentBssid);
                            }

                            // The configuration rules are tried only when the SSID pattern did not
                            // match and the device is connected to this network.
                            if (patternFlag.isEmpty()) {
                                String [] securityFlags2 = SecurityTagUtil.splitBracketed(strResult);
                                if (NetworkUtils.isConnectedTo(alter_ssid, macHash, strResult, wifi)) {
                                    if (matchesGateway(currentBssid, securityFlags2)) {
                                        patternFlag = "PINEAPPLE_DEFAULT_CONFIG";
                                    }
                                }
                            }

                            // Either pattern gives at most one threat entry per query result, and
                            // only when shouldShowResults allows it.
                            if (!patternFlag.isEmpty()) {
                                // do result show
                                if (shouldShowResults()) {
                                    Logger2.info("Ap suspicious detected for: %s, %s", alter_ssid, macHash);
                                    ReputationMapper.addThreatEntry(queryResponse, getName());
                                } else {
                                    Logger2.info("Ap suspicious shouldShowResults is false, revoke by server configuration");
                                }
                            }

                            if (strResult != null){
                                queryResponse.set(24, SecurityTagUtil.classifySecurity(strResult));
                            }
                        }
                    }
                }
                // Runs for each entry not skipped by a continue, including entries whose field 21
                // is nonzero.
                if (shouldCollectTelemetry()) {
                    String bssid = (String)((QueryParams)packetMap.get(entry.getKey())).get(2);
                    Logger2.debug("should collect telemetry for %s SSID(%s) BSSID(%s)", getName(), (String)((QueryParams)packetMap.get(entry.getKey())).get(1), bssid);
                    this.scanData.addIgnoredSsid(getName());
                }

            }
            return;
        }
    }

    /**
     * No extra data is used and nothing is thrown, so BaseDetector always goes on to doScan once
     * the configuration gates pass.
     */
    @Override
    public final void parseExtraData(byte[] extraData) {
    }

    private ApQueryExecutor scanData = null;
    private WifiStateSnapshot wifi = null;
    private SecurityTagUtil encryption = new SecurityTagUtil();
    private List rules;
    /**
     * Keeps the last MAC found by getGatewayIp across entries and across scans.
     */
    private String lastGateway = "";
    private List ouiList;
}
