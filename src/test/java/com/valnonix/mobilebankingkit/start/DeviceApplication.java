package com.valnonix.mobilebankingkit.start;

import android.content.ContentProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;
import android.view.Choreographer;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import app.deeplink.DeepLinkParser;

import com.valnonix.mobilebankingkit.BankingApplication;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import stubs.device.AndroidCaStoreProvider;
import stubs.device.AndroidKeyStoreProvider;
import stubs.device.PlayServicesInstanceId;

/**
 * The app as the device starts it (robolectric.properties names this class): what Android does
 * before BankingApplication.onCreate and Robolectric leaves out. The device's key stores are there,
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
        AndroidCaStoreProvider.install();
        installPlayServices();
        clearDeepLinkMap();
        clearServices();
        resetComposeDispatcher();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        installContentProviders();
        super.onCreate();
    }

    /**
     * The services' singletons (each holds the preferences of the app that made it), their cached
     * data and the device id that DeviceService2 keeps in memory, which a new process would not
     * have.
     */
    private static void clearServices() {
        // Found through one of its classes: the test classes may hold a folder of the same package.
        java.net.URL services = DeviceApplication.class.getClassLoader().getResource("com/valnonix/mobilebankingkit/service/ServiceLocator.class");
        java.io.File[] classes = services == null || !"file".equals(services.getProtocol()) ? null
                : new java.io.File(services.getPath()).getParentFile().listFiles((dir, name) -> name.endsWith(".class"));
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
            // The data the services cache in their companions (the card list, e-statement
            // registration, ...), which a new process starts without.
            cache.CacheManager.INSTANCE.clearAll();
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

    /**
     * Compose's main-thread dispatcher is made once per JVM and keeps the Choreographer of the test
     * that made it, with its "already scheduled" flags, while Robolectric drops that Choreographer
     * and the main looper's queue between tests: a screen composed in a later test would never
     * redraw. A new process has a fresh one; here it takes this test's Choreographer and runs what
     * it still holds.
     */
    private static void resetComposeDispatcher() {
        try {
            Field delegate = AndroidUiDispatcher.class.getDeclaredField("Main$delegate");
            delegate.setAccessible(true);
            if (!((Lazy<?>) delegate.get(null)).isInitialized()) return;
            AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain()
                    .get(ContinuationInterceptor.Key);
            Choreographer choreographer = Choreographer.getInstance();
            setField(dispatcher, "choreographer", choreographer);
            setField(dispatcher.getFrameClock(), "choreographer", choreographer);
            setField(dispatcher, "scheduledTrampolineDispatch", false);
            setField(dispatcher, "scheduledFrameDispatch", false);
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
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

    /** The device's Google Play services: a system app allowed to send push messages, with its instance-ID service. */
    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = PlayServicesInstanceId.PACKAGE;
        playServices.versionCode = PlayServicesInstanceId.VERSION_CODE;
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = PlayServicesInstanceId.PACKAGE;
        playServices.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        playServices.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        playServices.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        org.robolectric.Shadows.shadowOf(getPackageManager()).installPackage(playServices);
        PlayServicesInstanceId.install(this);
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
