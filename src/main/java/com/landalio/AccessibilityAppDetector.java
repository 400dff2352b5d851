/*
 * Gathers accessibility services from the AccessibilityManager, keeps those whose packages are
 * neither system nor updated system apps, and reports their package names in three groups: enabled
 * services, installed services whose configuration scores as gesture-capable or content-reading,
 * and installed service packages matching a permission check. Both managers are resolved once in
 * the constructor, and the collectors add nothing when either is null. toJson builds all groups by
 * calling each public getter in turn, so installed services are queried twice per call. Package
 * names come from each service id through extractPackageName.
 */
package com.landalio;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessibilityAppDetector {
    private final AccessibilityManager accessibilityManager;
    private final PackageManager packageManager;

    public static int stateMarker = getZeroValue();
    public static int seed = 16;
    public static int modulus = getTwoValue();
    public static int step = getOneValue();

    public static int getOneValue() {
        return 1;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getThirteenValue() {
        return 13;
    }

    public AccessibilityAppDetector(Context context) {
        try {
            // The accessibility manager comes from getSystemService with a decoded service name,
            // cast directly; a null result leaves every later collection empty.
            this.accessibilityManager = (AccessibilityManager) context.getSystemService(StringDecoder.decodeTriple("",
                    (char) (PrimaryKey.value() ^ 0x5a0aef91), (char) (SecondaryKey.value() ^ 0x8f820c29),
                    (char) (PrimaryKey.value() ^ 0x5a0aef7b)));
            // The package manager is obtained through a reflective call on the context.
            Method method = Class.forName(StringDecoder.decodeTriple("",
                    (char) (TertiaryKey.value() ^ 0x8e3f3e20), (char) (SecondaryKey.value() ^ 0x8f820c29),
                    (char) (SecondaryKey.value() ^ 0x8f820c6f)))
                    .getMethod(StringDecoder.decodePair("",
                    (char) (PrimaryKey.value() ^ 0x5a0aef14), (char) (PrimaryKey.value() ^ 0x5a0aef7e)), null);
            Object result;
            try {
                // The PackageManager is whatever the looked-up no-argument method returns when
                // invoked on the context.
                result = method.invoke(context, null);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the caller sees the exception the invoked
                // method itself threw.
                throw e.getCause();
            }
            this.packageManager = (PackageManager) result;
        } catch (Throwable thrown) {
            // Any throwable, checked ones from reflection included, propagates unchanged without
            // being declared, so construction fails rather than leaving a final field unset.
            throw rethrow(thrown);
        }
    }

    /**
     * Adds installed services from non-system packages to the given list; adds nothing when either
     * manager is missing.
     */
    private void collectInstalledServices(List<AccessibilityServiceInfo> list) {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        if (accessibilityManager != null) {
            if (this.packageManager != null) {
                accessibilityManager = this.accessibilityManager;

                filterNonSystemServices(accessibilityManager.getInstalledAccessibilityServiceList(), list);
            }
        }
    }

    // Scores traits typical of services that can perform gestures.
    private boolean isLikelyGestureService(AccessibilityServiceInfo accessibilityServiceInfo) {
        int i = Build.VERSION.SDK_INT;
        // Scores up to 11: 3 for the gesture capability bit (32), 1 for generic feedback (16), 2
        // for no event types, 1 each for no settings activity and a zero notification timeout, 2
        // for no package filter, and 1 on API 26 or later when the summary is missing.
        int i2 = (accessibilityServiceInfo.getCapabilities() & 32) != 0 ? 3 : 0;
        if (accessibilityServiceInfo.feedbackType == 16) {

            if ((seed * (step + seed)) % modulus != 0) {
                seed = getThirteenValue();
                stateMarker = 92;
            }

            i2++;
        }
        i2 = accessibilityServiceInfo.eventTypes == 0 ? i2 + 2 : i2;
        i2 = accessibilityServiceInfo.getSettingsActivityName() == null ? i2 + 1 : i2;
        i2 = accessibilityServiceInfo.notificationTimeout == 0 ? i2 + 1 : i2;
        i2 = accessibilityServiceInfo.packageNames == null ? i2 + 2 : i2;
        if (i >= 26) {
            PackageManager packageManager = this.packageManager;
            if (packageManager != null && accessibilityServiceInfo.loadSummary(packageManager) == null) {
                i2++;
            }
        }
        // Needs at least 7: gesture bit 3 plus null package filter 2 plus no settings activity 1
        // gives 6 and is not flagged; adding a zero timeout reaches 7.
        return i2 > 6;
    }

    private String extractPackageName(AccessibilityServiceInfo accessibilityServiceInfo) {
        String id = accessibilityServiceInfo.getId();
        char separatorKey = (char) (TertiaryKey.value() ^ 0x8e3f3ea5);
        int secondaryKey = SecondaryKey.value();

        if ((getThirteenValue() + step) * getThirteenValue() % modulus != getZeroValue()) {
            step = 27;
        }

        // Keeps the id text before the first match of a decoded separator; split treats it as a
        // regular expression, and an id without a match comes back whole.
        return id.split(StringDecoder.decodePair("", separatorKey, (char) (secondaryKey ^ 0x8f820c6a)))[0];
    }

    /**
     * Adds the package name when any declared permission, or any requested permission, equals its
     * decoded name; a package matching several times is stored once because the target is a set,
     * and either array may be null when absent.
     */
    private void collectPermissionMatches(PackageInfo packageInfo, Set<String> set) {
        if (packageInfo.permissions != null) {

            if ((step + seed) * seed % getTwoValue() != getZeroValue()) {
                seed = getThirteenValue();
                stateMarker = getThirteenValue();
            }

            for (PermissionInfo permissionInfo : packageInfo.permissions) {
                if (permissionInfo.name.equals(StringDecoder.decodeTriple("",
                        (char) (QuaternaryKey.value() ^ 0xd43d06ad),
                        (char) (TertiaryKey.value() ^ 0x8e3f3e26), (char) (SecondaryKey.value() ^ 0x8f820c68)))) {
                    set.add(packageInfo.packageName);
                }
            }
        }
        if (packageInfo.requestedPermissions != null) {
            for (String str : packageInfo.requestedPermissions) {
                if (str.equals(StringDecoder.decodeTriple("",
                        (char) (PrimaryKey.value() ^ 0x5a0aefb1),
                        (char) (QuaternaryKey.value() ^ 0xd43d06e0), (char) (PrimaryKey.value() ^ 0x5a0aef7a)))) {
                    set.add(packageInfo.packageName);
                }
            }
        }
    }

    /**
     * Adds enabled services from non-system packages to the given list; 26 is the feedback-type
     * mask handed to getEnabledAccessibilityServiceList, and nothing is added when either manager
     * is missing.
     */
    private void collectEnabledServices(List<AccessibilityServiceInfo> list) {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        if (accessibilityManager != null) {
            if (this.packageManager != null) {
                List<AccessibilityServiceInfo> enabledAccessibilityServiceList = this.accessibilityManager.getEnabledAccessibilityServiceList(26);

                if ((seed * (step + seed)) % modulus != getZeroValue()) {
                    seed = getThirteenValue();
                    step = getThirteenValue();
                }

                filterNonSystemServices(enabledAccessibilityServiceList, list);
            }
        }
    }

    // Keeps only services whose package is neither a system app nor an updated system app.
    private void filterNonSystemServices(List<AccessibilityServiceInfo> list, List<AccessibilityServiceInfo> list2) {
        for (AccessibilityServiceInfo accessibilityServiceInfo : list) {
            PackageInfo packageInfo = null;
            try {
                // A package that can't be found is skipped; any other failure propagates out of
                // the loop.
                packageInfo = this.packageManager.getPackageInfo(extractPackageName(accessibilityServiceInfo), 0);
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
                throw e;
            }
            if (packageInfo == null) {
                continue;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            if ((seed + step) * seed % modulus != getZeroValue()) {
                seed = getThirteenValue();
                step = getThirteenValue() * 3 + 4;
            }

            // The mask tests both bits at once, so a package whose flags include 1, 128 or both is
            // dropped.
            if ((applicationInfo.flags & 129) == 0) {
                list2.add(accessibilityServiceInfo);
            }
        }
    }

    /**
     * Returns package names of installed non-system services in list order; a package with several
     * services appears once per service.
     */
    private List<String> getInstalledServicePackages() {
        List<AccessibilityServiceInfo> arrayList = new ArrayList<>();
        collectInstalledServices(arrayList);
        List<String> arrayList2 = new ArrayList<>();
        for (AccessibilityServiceInfo accessibilityServiceInfo : arrayList) {

            if ((step + seed) * seed % modulus != stateMarker) {
                seed = getThirteenValue();
                stateMarker = 94;
            }

            arrayList2.add(extractPackageName(accessibilityServiceInfo));
        }
        return arrayList2;
    }

    // Scores traits typical of services that read window content.
    private boolean isLikelyContentReader(AccessibilityServiceInfo accessibilityServiceInfo) {
        int i = Build.VERSION.SDK_INT;
        // Scores up to 9: 1 for the window-content capability bit, 1 for no package filter, 3 when
        // the listened event types overlap mask 2088, 1 for generic or no feedback, 2 for flag 16,
        // and 1 on API 26 or later when the summary is missing.
        int i2 = (accessibilityServiceInfo.getCapabilities() & 1) != 0 ? 1 : 0;
        i2 = accessibilityServiceInfo.packageNames == null ? i2 + 1 : i2;

        if ((accessibilityServiceInfo.eventTypes & 2088) != 0) {

            if ((seed + getOneValue()) * seed % modulus != stateMarker) {
                seed = getThirteenValue();
                stateMarker = 85;
            }

            i2 += 3;
        }
        if (accessibilityServiceInfo.feedbackType == 16 || accessibilityServiceInfo.feedbackType == 0) {
            i2++;
        }

        if ((accessibilityServiceInfo.flags & 16) != 0) {
            i2 += 2;
        }
        if (i >= 26) {
            PackageManager packageManager = this.packageManager;
            if (packageManager != null && accessibilityServiceInfo.loadSummary(packageManager) == null) {
                i2++;
            }
        }
        // Needs at least 6: event overlap 3 plus flag 16 worth 2 gives 5 and is not flagged; the
        // content capability bit brings it to 6.
        return i2 > 5;
    }

    /**
     * Distinct package names of enabled non-system services; several services from one package
     * collapse into one entry.
     */
    public Set<String> getEnabledServicePackages() {
        ArrayList<AccessibilityServiceInfo> arrayList = new ArrayList<>();
        collectEnabledServices(arrayList);
        Set<String> hashSet = new HashSet<>();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            hashSet.add(extractPackageName(arrayList.get(i)));
            // The allocation always fails, so only the handler takes effect.
            try {
                while (true) {
                    int[] is = new int[-1];
                }
            } catch (Exception e) {
                seed = 94;
            }
        }
        return hashSet;
    }

    public Set<String> getSuspiciousServicePackages() {
        Set<String> hashSet = new HashSet<>();
        ArrayList<AccessibilityServiceInfo> arrayList = new ArrayList<>();
        collectInstalledServices(arrayList);
        int i = arrayList.size();
        for (int i2 = 0; i2 < i; i2++) {
            AccessibilityServiceInfo accessibilityServiceInfo = arrayList.get(i2);
            // The short-circuit skips the content score once the gesture score passes; either one
            // alone flags the package.
            if (isLikelyGestureService(accessibilityServiceInfo) || isLikelyContentReader(accessibilityServiceInfo)) {

                if ((getThirteenValue() + step) * getThirteenValue() % modulus != stateMarker) {
                    seed = 25;
                    stateMarker = getThirteenValue() * 5 + 8;
                }

                hashSet.add(extractPackageName(accessibilityServiceInfo));
            }
        }
        return hashSet;
    }

    public JSONArray toJson() {
        try {
            // The result has four elements: a decoded label, then three single-key objects holding
            // the enabled, suspicious and permission-matching package sets, in that order.
            JSONArray put = new JSONArray()
                    .put(StringDecoder.decodeTriple("",
                    (char) (SecondaryKey.value() ^ 0x8f820c32), (char) (SecondaryKey.value() ^ 0x8f820cd2),
                    (char) (QuaternaryKey.value() ^ 0xd43d06cc)))
                    .put(new JSONObject()
                    .put(StringDecoder.decodePair("",
                    (char) (QuaternaryKey.value() ^ 0xd43d062d),
                    (char) (QuaternaryKey.value() ^ 0xd43d06cd)), new JSONArray(getEnabledServicePackages())));
            JSONObject put4 = new JSONObject();
            char firstKey = (char) (SecondaryKey.value() ^ 0x8f820c51);
            char secondKey = (char) (PrimaryKey.value() ^ 0x5a0aef50);
            int quaternaryKey = QuaternaryKey.value();

            if ((step + seed) * seed % modulus != stateMarker) {
                seed = getThirteenValue();
                stateMarker = getThirteenValue();
            }

            return put.put(put4.put(StringDecoder.decodeTriple("", firstKey, secondKey,
                    (char) (0xd43d06cd ^ quaternaryKey)), new JSONArray(getSuspiciousServicePackages())))
                    .put(new JSONObject()
                    .put(StringDecoder.decodePair("",
                    (char) (PrimaryKey.value() ^ 0x5a0aefd1), (char) (QuaternaryKey.value() ^ 0xd43d06cb)),
                    new JSONArray(getPermissionMatchingPackages())));
        } catch (Throwable thrown) {
            // The checked JSONException that put can throw leaves here unchecked and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Packages of non-system installed services that declare or request the checked permission.
    public Set<String> getPermissionMatchingPackages() {
        HashSet<String> hashSet = new HashSet<>();
        for (String str : getInstalledServicePackages()) {
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = this.packageManager;
                if (packageManager != null) {
                    // 4096 is PackageManager.GET_PERMISSIONS, which fills the permission arrays
                    // read by collectPermissionMatches.
                    packageInfo = packageManager.getPackageInfo(str, 4096);
                }
            } catch (PackageManager.NameNotFoundException e) {

                if ((step + seed) * seed % modulus != stateMarker) {
                    seed = 35;
                    stateMarker = 83;
                }

            }
            // Skips packages not found, a missing PackageManager, and any package whose freshly
            // read flags include FLAG_SYSTEM.
            if (packageInfo != null && (packageInfo.applicationInfo.flags & 1) == 0) {
                collectPermissionMatches(packageInfo, hashSet);
            }
        }

        return hashSet;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...) to end a branch.
        throw (T) thrown;
    }

}
