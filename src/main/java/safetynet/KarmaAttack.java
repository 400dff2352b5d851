/*
 * Checks for access points that answer for network names they do not own: it registers a hidden
 * Wi-Fi configuration under a freshly made random SSID, waits for scans, and reports POSITIVE if
 * any scan result carries that SSID. Results go through the status object inherited from
 * BaseScanner, with error codes for Wi-Fi off, missing location permission and failure.
 * decoyNetworks maps each registered network id to its SSID; its ids are removed from the system
 * in a finally block, so this happens even when the scan is cancelled or throws.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class KarmaAttack extends BaseScanner
{

    private WifiManager wifiManager;
    /**
     * Network id to unquoted SSID; the unquoted form is what ScanResult.SSID is compared against.
     */
    private Map<Integer, String> decoyNetworks;

    public KarmaAttack(Context context)
    {
        super(context);
        scanTag = "Karma";
        scanType = 0;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        decoyNetworks = new HashMap<>();
        telemetryEnabled = true;
    }

    /**
     * Draws length characters uniformly from 36 digits and capital letters with SecureRandom; 12
     * characters give 36^12 possible SSIDs, and 63 characters is the longest WPA passphrase.
     */
    private static String randomSsid(int length)
    {
        String candidates = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new SecureRandom();
        StringBuilder ssid = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            ssid.append(candidates.charAt(random.nextInt(candidates.length())));
        }
        return ssid.toString();
    }

    private void removeDecoyNetworks()
    {
        // Every id recorded in the map is removed, including one taken from an existing
        // configuration that already had the chosen SSID; a failed removal is only logged.
        Iterator iterator = decoyNetworks.keySet().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            int integer = (Integer) iterator.next();
            Logger2.debug("removing %d", integer);
            if (wifiManager.removeNetwork(integer))
                Logger2.info("removed network %d", integer);
            else
                Logger2.warn("removing network %d error.", integer);
        } while (true);
    }

    @Override
    public final void performScan()
    {
        // Error 8, with no network changes, when Wi-Fi is off.
        if (!wifiManager.isWifiEnabled())
        {
            status.setError(8, "Wi-Fi is not enabled");
            return;
        }

        // Location Permission check
        int ACCESS_COARSE_LOCATION_stub = ContextCompat.checkSelfPermission(appContext, "android.permission.ACCESS_COARSE_LOCATION");
        // 0 is PackageManager.PERMISSION_GRANTED; without location permission the check ends with
        // error 6 before any configuration is added.
        if (ACCESS_COARSE_LOCATION_stub != 0) {
            status.setError(6, "ACCESS_COARSE_LOCATION permission is not granted");
            return;
        }

        try
        {
            try
            {
                int i = 0;
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                Logger2.info("wifiConfigurationList size: %s", configuredNetworks.size());
                do
                {
                    // The counter stops the loop after one pass, so one decoy is attempted per
                    // scan.
                    if (i > 0)
                    {
                        break;
                    }
                    int networkId;
                    String s;
                    // Regenerates until the SSID is not already a value in the map.
                    for (s = randomSsid(12); decoyNetworks.values().contains(s); s = randomSsid(12));
                    // Reuse a configured network that already carries this SSID
                    WifiConfiguration configuration = null;
                    Iterator<WifiConfiguration> configurations = configuredNetworks.iterator();
                    while (configurations.hasNext())
                    {
                        WifiConfiguration candidate = configurations.next();
                        // Configured SSIDs are held in double quotes, so the candidate is quoted
                        // before comparing.
                        if (candidate.SSID.equals("\"" + s + "\""))
                        {
                            configuration = candidate;
                            break;
                        }
                    }
                    if (configuration != null)
                    {
                        Logger2.info("already have decoy network: %s", s);
                        networkId = configuration.networkId;
                    } else
                    {
                        // Hidden WPA-PSK decoy network with a random key
                        WifiConfiguration decoy = new WifiConfiguration();
                        decoy.SSID = "\"" + s + "\"";
                        decoy.preSharedKey = "\"" + randomSsid(63) + "\"";
                        decoy.hiddenSSID = true;
                        decoy.status = 2;
                        decoy.allowedGroupCiphers.set(2);
                        decoy.allowedGroupCiphers.set(3);
                        decoy.allowedKeyManagement.set(1);
                        decoy.allowedPairwiseCiphers.set(2);
                        decoy.allowedPairwiseCiphers.set(3);
                        decoy.allowedProtocols.set(0);
                        networkId = wifiManager.addNetwork(decoy);
                        // addNetwork returns -1 on failure; enableNetwork with false leaves other
                        // networks enabled, and a failed enable also sets the id to -1 so the
                        // network is not recorded.
                        if (networkId == -1)
                        {
                            Logger2.info("Error adding decoy network!");
                        } else
                        {
                            Logger2.info("Network '" + s + "' created with id: " + networkId);
                            if (!wifiManager.enableNetwork(networkId, false))
                            {
                                Logger2.info("Error enabling the decoy network!");
                                networkId = -1;
                            }
                        }
                    }
                    if (networkId != -1)
                        decoyNetworks.put(networkId, s);
                    i++;
                } while (true);

                // An empty map means no decoy could be added or reused, reported as error 2.
                if (decoyNetworks.isEmpty())
                {
                    status.setError(2, "Unsafe networks check failed");
                    return;
                }
                // A cancelled job skips scanning; the finally block still removes the decoy.
                if (resultReceived.get())
                {
                    Logger2.info("%s job canceled.", "Karma");
                } else
                {
                    wifiManager.startScan();
                    // Five sleeps of 2000 ms give about 10 seconds for scans to pick up the hidden
                    // network; an interrupt is ignored and the wait goes on.
                    for (int j = 0; j < 5; j++)
                    {
                        try
                        {
                            Thread.sleep(2000L);
                        } catch (InterruptedException interruptedexception)
                        {
                        }
                    }

                    // The second startScan result decides whether results are read; if it is
                    // false, no status is set here.
                    Object item = wifiManager.startScan();
                    if (((Boolean) (item)).booleanValue())
                    {
                        List list = wifiManager.getScanResults();
                        Logger2.info("scanResults size: %d", list.size());
                        // NEGATIVE is set before matching and overwritten by the first scan result
                        // whose SSID equals a decoy SSID.
                        status.setStatus(ResultClass.NEGATIVE, "Unsafe networks are not detected");
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext())
                        {
                            item = (ScanResult) iterator.next();
                            Logger2.info("Checking %s ...", ((ScanResult) (item)).SSID);
                            if (decoyNetworks.values().contains(((ScanResult) (item)).SSID))
                            {
                                Logger2.info("Found unsafe network.");
                                status.setStatus(ResultClass.POSITIVE, "Unsafe network(s) detected");
                                break;
                            }
                        }
                    }
                }
            } finally
            {
                // Runs on every exit from the inner try, including the early returns and
                // exceptions.
                removeDecoyNetworks();
            }
        } catch (Exception exception)
        {
            // Any exception, including one thrown while removing decoys, becomes error 2.
            Logger2.error("Exception.", exception);
            status.setError(2, "Unsafe networks check failed");
        }
    }
}
