package com.valnonix.mobilebankingkit.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valnonix.mobilebankingkit.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message reaching the app's messaging service, as Firebase hands it on. */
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
    public void aPushWithoutAlertShowsNothing() {
        Bundle data = new Bundle();
        data.putString("title", "Security notice");
        data.putString("data", "not json");
        receive(data);

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
