/*
 * Reports whether USB debugging is switched on by reading the global ADB_ENABLED setting: a value
 * of 1 gives a positive result, while any other value, or a missing setting read as the default 0,
 * gives a negative one.
 */
package safetynet;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

final public class UsbDebugCheck extends BaseScanner {
    UsbDebugCheck(final Context context) {
        super(context);
        this.scanTag = "USBDebug";
        this.scanType = 0;
    }

    public final boolean isSupported() { return true; }
    @Override
    public final void performScan() {
        ContentResolver contentResolver = this.appContext.getContentResolver();
        boolean devOptsEnabled =
                Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 1;
        this.status.setStatus(
                devOptsEnabled ? ResultClass.POSITIVE : ResultClass.NEGATIVE,
                "USB debugging is " + (devOptsEnabled ? "allowed" : "not allowed"));
    }
}
