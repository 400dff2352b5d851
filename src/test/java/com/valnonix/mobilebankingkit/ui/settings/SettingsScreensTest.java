package com.valnonix.mobilebankingkit.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.appdetails.AppDetailsActivity;
import com.valnonix.mobilebankingkit.ui.devices.DeviceCard;
import com.valnonix.mobilebankingkit.ui.devices.DeviceListActivity;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.timeout.TimeoutSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.device.DeviceItem;
import app.device.DeviceListAdapter;
import app.device2.DeviceInfo;
import app.ui.binding.ListWithHeaderBinding;
import app.ui.binding.MelvaRiaBinding;
import app.ui.binding.RecyclerOverlayBinding;
import appdetail.AppDetailAdapter;
import appdetail.AppDetailItem;
import stubs.backend.BackendServer;

/**
 * The settings screens of the side menu: app details, the auto-logout timeout and the registered
 * devices, the last against the backend stand-in with the seed member.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private static final String MEMBER_NUMBER = "12345678";
    private static final String PASSWORD = "Passw0rd!";
    private static final String PIN = "2580";
    private static final String SEED_TABLET = "seed-tablet-0001";

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8480);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void timeoutIsSavedFromTheSlider() {
        TimeoutSettingsActivity activity = Robolectric.buildActivity(TimeoutSettingsActivity.class).setup().get();
        MelvaRiaBinding binding = MelvaRiaBinding.bind(root(activity));
        binding.melvaRia.setProgressFromValue(0.8f);
        binding.actionButton.performClick();
        assertEquals(8 * 60_000, ServiceLocator.INSTANCE.createOtpService().getTimeoutMilliseconds());
    }

    @Test
    public void aZeroTimeoutIsRefusedWithTheScreensMessage() {
        TimeoutSettingsActivity activity = Robolectric.buildActivity(TimeoutSettingsActivity.class).setup().get();
        int before = ServiceLocator.INSTANCE.createOtpService().getTimeoutMilliseconds();
        MelvaRiaBinding binding = MelvaRiaBinding.bind(root(activity));
        binding.melvaRia.setProgressFromValue(0f);
        binding.actionButton.performClick();
        assertEquals(activity.getString(R.string.timeoutSaveError), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ServiceLocator.INSTANCE.createOtpService().getTimeoutMilliseconds());
    }

    @Test
    public void devicesAreListedAndAnotherDeviceIsRemoved() throws Exception {
        registerAndLogIn();

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = RecyclerOverlayBinding.bind(root(list)).list;
        DeviceListAdapter adapter = (DeviceListAdapter) rows.getAdapter();
        settle(() -> adapter.getCurrentList().size() >= 3);
        int tablet = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (hasDevice(adapter.getCurrentList().subList(i, i + 1), SEED_TABLET)) tablet = i;
        }
        assertTrue(tablet >= 0);

        // The member picks the device's row and confirms its removal; the list is loaded again.
        ScreenSteps.touch(ScreenSteps.find(ScreenSteps.row(rows, tablet), DeviceCard.class));
        ScreenSteps.confirmDialog();
        settle(() -> !hasDevice(adapter.getCurrentList(), SEED_TABLET));
        assertFalse(hasDevice(adapter.getCurrentList(), SEED_TABLET));
        assertEquals("Device removed.", ShadowToast.getTextOfLatestToast());

        AtomicBoolean gone = new AtomicBoolean();
        ServiceLocator.INSTANCE.createAuthService().getRegisteredDevices().subscribe(devices -> {
            boolean found = false;
            for (DeviceInfo device : devices) found |= SEED_TABLET.equals(device.getDeviceId());
            gone.set(!found);
        });
        settle(gone::get);
        assertTrue(gone.get());
    }

    @Test
    public void appDetailsListsTheAppVersionAndRegistrationStatus() throws Exception {
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class).setup().get();
        AppDetailAdapter adapter = (AppDetailAdapter) ListWithHeaderBinding.bind(root(activity)).recyclerView.getAdapter();
        settle(() -> !adapter.getCurrentList().isEmpty());
        List<AppDetailItem> items = adapter.getCurrentList();
        assertEquals("10.10b2", valueOf(items, activity.getString(R.string.labelX)));
        // This device isn't registered yet.
        assertEquals(activity.getString(R.string.labelS), valueOf(items, activity.getString(R.string.labelY)));
    }

    /** Registers this device for the seed member, as the registration screen does, and logs in. */
    private void registerAndLogIn() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        ServiceLocator.INSTANCE.createUserService().login(PIN, PASSWORD, "Test phone", MEMBER_NUMBER, null)
                .subscribe(session -> done.set(true), error -> { throw new AssertionError(error); });
        settle(done::get);
        assertTrue(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        ServiceLocator.INSTANCE.createUserService().resetLoginState();
        assertFalse(ServiceLocator.INSTANCE.createUserService().getDeviceToken().isEmpty());
    }

    private static boolean hasDevice(List<DeviceItem> items, String deviceId) {
        for (DeviceItem item : items) {
            if (item.getContent() instanceof DeviceInfo && deviceId.equals(((DeviceInfo) item.getContent()).getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    private static String valueOf(List<AppDetailItem> items, String title) {
        for (AppDetailItem item : items) {
            if (title.equals(item.getTitle())) return item.getValue();
        }
        throw new AssertionError("No row " + title);
    }

    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
