package com.valnonix.mobilebankingkit.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.dashboardv2.nonauth.NonAuthDashboardActivity;
import com.valnonix.mobilebankingkit.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * A push message reaching the app's messaging service, as Firebase hands it on, and its tap: the
 * screen the app opens on shows its title and alert.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void receive(Bundle data) {
        FCMMessagingService service = Robolectric.setupService(FCMMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aParsePushIsShownAndOpensTheSplashScreenWithItsTitleAndAlert() {
        Bundle data = new Bundle();
        data.putString("title", "Security notice");
        data.putString("com.parse.Data", "{\"alert\":\"A new device was registered\"}");
        data.putString("alert", "plain alert");
        receive(data);

        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Security notice", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new device was registered", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Security notice", opens.getStringExtra("title"));
        assertEquals("A new device was registered", opens.getStringExtra("alert"));
    }

    @Test
    public void tappingThePushShowsItsTitleAndAlertWhereTheAppOpens() throws Exception {
        BackendServer server = LoggedInMember.logIn();
        try {
            Bundle data = new Bundle();
            data.putString("title", "Security notice");
            data.putString("alert", "A new device was registered");
            receive(data);
            Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            Robolectric.buildActivity(SplashActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
            // A registered member lands on the quick-balance dashboard, which shows the message.
            Intent[] opened = {null};
            LoggedInMember.settle(() -> (opened[0] = LoggedInMember.nextStarted(NonAuthDashboardActivity.class)) != null);
            Robolectric.buildActivity(NonAuthDashboardActivity.class, opened[0]).setup();
            LoggedInMember.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("A new device was registered", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("Security notice", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNotificationWithOtherDataShowsItsBody() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Security notice");
        data.putString("gcm.n.body", "A new device was registered");
        data.putString("campaign", "security");
        receive(data);

        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertEquals("A new device was registered",
                shadowOf(notifications()).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPushWithoutAlertShowsNothing() {
        Bundle data = new Bundle();
        data.putString("title", "Security notice");
        data.putString("data", "not json");
        receive(data);

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
