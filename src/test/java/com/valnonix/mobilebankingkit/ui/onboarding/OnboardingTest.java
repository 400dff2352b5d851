package com.valnonix.mobilebankingkit.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.onboarding.join.JoinAuthWebViewActivity;
import com.valnonix.mobilebankingkit.ui.onboarding.member.MemberOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.onboarding.support.InfoSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The choices on the onboarding screen of an unregistered device. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void memberInfoOpensTheJoinWebFlow() {
        AppOnboardingActivity onboarding = Robolectric.buildActivity(AppOnboardingActivity.class).setup().get();
        Intent member = click(onboarding, R.id.primary_button);
        assertEquals(MemberOnboardingActivity.class.getName(), member.getComponent().getClassName());

        MemberOnboardingActivity screen = Robolectric.buildActivity(MemberOnboardingActivity.class, member).setup().get();
        Intent join = click(screen, R.id.Ci);
        assertEquals(JoinAuthWebViewActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(screen.getString(R.string.config_join_url), join.getStringExtra("auth_webview_url"));
        Robolectric.buildActivity(JoinAuthWebViewActivity.class, join).setup();
    }

    @Test
    public void supportIconOpensSupportInfo() {
        AppOnboardingActivity onboarding = Robolectric.buildActivity(AppOnboardingActivity.class).setup().get();
        Intent support = click(onboarding, R.id.first_icon);
        assertEquals(InfoSupportActivity.class.getName(), support.getComponent().getClassName());
        Robolectric.buildActivity(InfoSupportActivity.class, support).setup();
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }
}
