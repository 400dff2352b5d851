package com.valnonix.mobilebankingkit.start;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import app.deeplink.DeepLinkParser;

import com.valnonix.mobilebankingkit.BankingApplication;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import stubs.device.AndroidKeyStoreProvider;

/**
 * The app as the device starts it (robolectric.properties names this class): what Android does
 * before BankingApplication.onCreate and Robolectric leaves out. The device's key store is there,
 * the device has its ANDROID_ID, and the manifest's content providers start, highest initOrder
 * first (FirebaseInitProvider configures Firebase from the app's resources). Each launch starts a
 * new process on the device, while Robolectric keeps the app's objects from one test to the next:
 * the deep link map, which the app builds once per process, is cleared first. A crash in a
 * background thread is printed, as the device logs it, where the device would end the app's
 * process; Crashlytics hands it on here instead of ending the test run.
 */
public class DeviceApplication extends BankingApplication {
    private static final String ANDROID_ID = "5f3a9c0e21d47b68";

    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace();
        });
        AndroidKeyStoreProvider.install();
        clearDeepLinkMap();
        clearServices();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        installContentProviders();
        super.onCreate();
    }

    /**
     * The services' singletons (each holds the preferences of the app that made it) and the device
     * id that DeviceService2 keeps in memory, which a new process would not have.
     */
    private static void clearServices() {
        java.net.URL services = DeviceApplication.class.getClassLoader().getResource("com/valnonix/mobilebankingkit/service");
        java.io.File[] classes = services == null || !"file".equals(services.getProtocol()) ? null
                : new java.io.File(services.getPath()).listFiles((dir, name) -> name.endsWith(".class"));
        try {
            for (java.io.File file : classes == null ? new java.io.File[0] : classes) {
                Field[] fields;
                try {
                    fields = Class.forName("com.valnonix.mobilebankingkit.service." + file.getName().replace(".class", ""),
                            false, DeviceApplication.class.getClassLoader()).getDeclaredFields();
                } catch (LinkageError | ClassNotFoundException unloadable) {
                    continue;
                }
                for (Field field : fields) {
                    int modifiers = field.getModifiers();
                    if (field.getName().equals("instance") && java.lang.reflect.Modifier.isStatic(modifiers)
                            && !java.lang.reflect.Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            Class<?> devices = Class.forName("com.valnonix.mobilebankingkit.service.DeviceService2");
            for (String name : new String[] {"pendingDeviceId", "deviceIdReady"}) {
                Field field = devices.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearDeepLinkMap() {
        try {
            Field map = DeepLinkParser.class.getDeclaredField("deepLinkMap");
            map.setAccessible(true);
            map.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void installContentProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
