/*
 * Handles the install-referrer broadcast. It splits the referrer query string into decoded
 * key/value pairs and stores them in the ReferralParams.prefs preferences. The raw string is kept
 * separately through ReferralStore. A utm_content value is stored as-is and is also parsed again
 * as a query string, with its own pairs saved flat in the same preferences file. Broadcasts whose
 * extras fail to unpack, or whose referrer is empty, are ignored.
 */
package com.lanretro.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import referral.ReferralStore;
import app.logging.Logger2;

public class ReferralReceiver
  extends BroadcastReceiver
{
  /**
   * The nested commits for utm_content happen first. This editor commits last, so a top-level key
   * that shares a name with a utm_content sub-key wins.
   */
  private static void storeReferralParams(Context context, Map referParams)
  {
    Logger2.debug("ReferralReceiver", "storeReferralParams()");
    SharedPreferences.Editor sharedPrefsEditor = context.getSharedPreferences("ReferralParams.prefs", Context.MODE_PRIVATE).edit();

    for (Map.Entry entry : (Set<Map.Entry>)referParams.entrySet()) {
      String value = (String)entry.getValue();
      if (((String)entry.getKey()).equals("utm_content"))
      {
        storeUtmContent(context, value);
        // For example, utm_content=a%3D1%26b%3D2 decodes to "a=1&b=2", which stores a=1 and b=2 as
        // separate keys.
        Map utmContentParams = parseReferralParams(value);
        storeUtmContentParams(context, utmContentParams);
      }
      else {
        sharedPrefsEditor.putString((String)entry.getKey(), value);
      }
    }
    sharedPrefsEditor.commit();
  }

  private static void storeUtmContentParams(Context context, Map utmParams) {
    Logger2.debug("ReferralReceiver", "storeUtmContentParams()");
    SharedPreferences.Editor sEdit = context.getSharedPreferences("ReferralParams.prefs", Context.MODE_PRIVATE).edit();

    for (Map.Entry entry : (Set<Map.Entry>)utmParams.entrySet()) {
      String value = (String)entry.getValue();
      sEdit.putString((String)entry.getKey(), value);
    }
    sEdit.commit();
  }

  private static void storeReferralString(Context context, String referString) {
    ReferralStore.store(context, "ReferralString", "referral_string", referString);
  }

  private static void storeUtmContent(Context context, String utmContent) {
    SharedPreferences.Editor sEdit = context.getSharedPreferences("ReferralParams.prefs", Context.MODE_PRIVATE).edit();

    sEdit.putString("utm_content", utmContent);
    sEdit.commit();
  }

  private static Map<String, String> parseReferralParams(String referString)
  {
    Map referParams = new HashMap();
    // For example, "utm_source=x&utm_medium=y" gives utm_source→x and utm_medium→y. A repeated key
    // keeps its last value.
    for (String s : referString.split("&")) {
      int idx = s.indexOf("=");
      // This skips pieces with no "=" or an empty key. "k=" is kept with an empty value.
      if (idx <= 0) continue;
      try {
        // A malformed percent escape throws IllegalArgumentException, which drops only that pair
        // and leaves the rest.
        String key = URLDecoder.decode(s.substring(0, idx), "UTF-8");
        String value = URLDecoder.decode(s.substring(idx + 1), "UTF-8");

        Logger2.debug("ReferralReceiver", String.format("refer param: %s = %s", new Object[] { key, value }));

        referParams.put(key, value);
      }
      catch (UnsupportedEncodingException e) {
        Logger2.error("ReferralReceiver", "UnsupportedEncodingException: decode failed: " + s, e);
      }
      catch (IllegalArgumentException e) {
        Logger2.error("ReferralReceiver", "IllegalArgumentException: decode failed: " + s, e);
      }

    }

    return referParams;
  }

  public void onReceive(Context context, Intent intent) {
    Logger2.debug("ReferralReceiver", "onReceive()");
    try {
      // Touching the extras unparcels them, so a malformed bundle is rejected here
      BaseBundle extras = intent.getExtras();
      if (extras != null)
        extras.containsKey(null);
    } catch (Exception ignored) {
      return;
    }

    String action = intent.getAction();
    // Only the Play Store install-referrer action is handled; other actions are ignored.
    if ((action != null) && (action.equals("com.android.vending.INSTALL_REFERRER")))
    {
      String referString = intent.getStringExtra("referrer");
      Logger2.info("ReferralReceiver", "raw referrer: " + referString);

      if (TextUtils.isEmpty(referString))
      {
        Logger2.info("ReferralReceiver", "no referrer, return");
        return;
      }

      Map referParams = parseReferralParams(referString);

      // The raw string is stored even when no pair parses, so the referrer is kept in either case.
      storeReferralString(context, referString);
      storeReferralParams(context, referParams);
    }
  }
}
