/*
 * Clears the MAC address and BSSID cached for the ARP spoof check when Wi-Fi reports connected or
 * disconnected, so the next check reads fresh values. The preference edit runs on a new thread,
 * while goAsync keeps the broadcast open until that thread finishes it.
 */
package com.lanretro.starmobile.dendrite.network.arpspoofing;

import app.logging.Logger2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;

import safetynet.MacAddressReader;

public class WifiStateReceiver extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ((action != null) && (action.equals("android.net.wifi.STATE_CHANGE"))) {
      NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
      // A missing networkInfo extra gives a null state, which matches neither CONNECTED nor
      // DISCONNECTED, so nothing is cleared.
      NetworkInfo.State state = networkInfo == null ? null : networkInfo.getState();
      if ((NetworkInfo.State.CONNECTED.equals(state)) || (NetworkInfo.State.DISCONNECTED.equals(state))) {
        // goAsync has to be called before onReceive returns; the finally block below finishes it
        // even when building the reader or editing preferences throws.
        BroadcastReceiver.PendingResult pendingResult = goAsync();
        new Thread(new Runnable()
        {
          public final void run() {
            try {
              MacAddressReader macAddressReader = new MacAddressReader(context);

              Logger2.info("Going to clear the cached MAC address for ARP spoof check. Network change detected");
              SharedPreferences.Editor editor = macAddressReader.preferences.edit();
              editor.remove("cached_mac");
              editor.remove("cached_bssid");
              editor.apply();
            } finally {
              pendingResult.finish();
            }
          }
        }).start();
      }
    }
  }
}
