package referral;

import android.content.Context;

/**
 * Keeps one value of the install referral in the named preferences file.
 */
public final class ReferralStore {

    private ReferralStore() {
    }

    public static void store(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
