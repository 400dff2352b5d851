/*
 * Supplies the OS facts that the tamper monitor stores and compares, and holds the database helper
 * that all callers share. The constructor creates that static helper lazily. The static getters
 * return the Android release, the kernel version and the security patch level, throwing
 * ClassifierException rather than returning an empty value. isPropertyChanged compares a fresh
 * value with the one stored under a key.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.classifier.ClassifierException;
import apk.info.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final public class SystemInfo {
    /**
     * Created by the first SystemInfo constructed; the static methods here and in OsTamperMonitor
     * use it without a null check, so a SystemInfo must be constructed before they run.
     */
    public volatile static OstamperDatabase dbHelper;

    SystemInfo(final Context context) throws ClassifierException {
        if (dbHelper == null) {
            dbHelper = new OstamperDatabase(context);
        }

        if (dbHelper == null) {
            throw new ClassifierException("Failed to initialize db helper.");
        }
    }

    public static String getOsVersion() throws ClassifierException {
        final String release = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(release)) {
            throw new ClassifierException("Cannot get correct OS version, version empty");
        }
        return release;
    }

    /**
     * With no stored row, the result is true only for a non-null new value; otherwise the stored
     * value is compared with equals, so a null new value against any stored one counts as changed.
     * Example: stored "13" and new "14" gives true.
     */
    public static boolean isPropertyChanged(final String s, String val) {
        boolean bool = false;
        final OsProperty ins = OsPropertyQueries.loadOsProperty(dbHelper.database, s);
        Logger2.debug("OSTamper property old: " + ins);
        Logger2.debug("OSTamper property new: " + val);
        if (ins == null) {
            if (val != null) {
                bool = true;
            }
            return bool;
        }
        bool = !ins.value.equals(val);
        return bool;
    }

    /**
     * Joins every line of /proc/version without separators. If the file is missing, unreadable or
     * empty, it falls back to the os.version system property, and it throws only when both are
     * empty.
     */
    public static String getKernelVersion() throws ClassifierException {
        BufferedReader br = null;
        String data = "";
        File file = new File("/proc/version");
        try {
            br = new BufferedReader(new FileReader(file));

            String line = "";
            while ((line = br.readLine()) != null) {
                data += line;
            }
        } catch (FileNotFoundException e) {
            Logger2.error("version file not exist: ", e);
        } catch (IOException e) {
            Logger2.error("i/o error when reading file: ", e);
        } finally {
            FileUtils.closeQuietly(br);
        }

        if (TextUtils.isEmpty(data)) {
            data = System.getProperty("os.version");
        }

        if (TextUtils.isEmpty(data)) {
            // no more info can be got, just throw the exception to abort.
            throw new ClassifierException("cannot get os version info, abort.");
        }
        return data;
    }

    /**
     * Reads the public Build field first and, only when that is empty, calls the hidden
     * SystemProperties.get by reflection for ro.build.version.security_patch. Reflection failures
     * propagate as their own checked exceptions.
     */
    public static String getSecurityPatch() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassifierException {
        String securityPatchInfo = Build.VERSION.SECURITY_PATCH;

        if (TextUtils.isEmpty(securityPatchInfo)) {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            securityPatchInfo = (String) get.invoke(null, "ro.build.version.security_patch");
        }

        // no more info can be got, just throw the exception to abort.
        if (TextUtils.isEmpty(securityPatchInfo)) {
            throw new ClassifierException("cannot get security patch info, abort.");
        }
        return securityPatchInfo;
    }
}
