package com.valnonix.mobilebankingkit.ui.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.bottomsheet.InformationBottomSheetActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.tax.tfn.form.TfnEntryActivity;
import com.valnonix.mobilebankingkit.ui.tax.tfn.onboarding.TfnOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.tax.tfn.overview.TfnOverviewActivity;
import com.valnonix.mobilebankingkit.ui.tax.tfn.success.BellaRiaActivity;
import com.valnonix.mobilebankingkit.ui.tax.tin.form.TinEntryActivity;
import com.valnonix.mobilebankingkit.ui.tax.tin.onboarding.TinOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.tax.tin.success.TinSuccessActivity;
import com.valnonix.mobilebankingkit.ui.tax.tin.overview.TinOverviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkParser;
import app.resources.StringIds;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityTinOnboardingBinding;
import app.ui.binding.CardGuidelineBinding;
import app.ui.binding.CoordinatorRecyclerBinding;
import app.ui.binding.IconRowBinding;
import app.ui.binding.LinearFormBinding;
import app.ui.binding.ScrollContentBinding;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Tax details from their mbk:// links (tax file number, foreign tax residency), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaxTest {
    private BackendServer server;
    private Application app;

    @Before
    public void registerAndLogIn() throws Exception {
        server = LoggedInMember.logIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aMemberWithoutATaxFileNumberProvidesOne() throws Exception {
        StoreProbe.setMemberFlag(server, "TFNSupplied", false);
        ServiceLocator.INSTANCE.createUserService().clearUserCache();
        Intent link = LoggedInMember.viewLink("mbk://tfn");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        Intent overview = expectNext(TfnOverviewActivity.class);
        Robolectric.buildActivity(TfnOverviewActivity.class, overview).setup();
        Intent onboarding = expectNext(TfnOnboardingActivity.class);

        Activity intro = Robolectric.buildActivity(TfnOnboardingActivity.class, onboarding).setup().get();
        ScrollContentBinding.bind(root(intro)).actionButton.performClick();
        Intent entry = expectNext(TfnEntryActivity.class);

        TfnEntryActivity form = Robolectric.buildActivity(TfnEntryActivity.class, entry).setup().get();
        LinearFormBinding binding = LinearFormBinding.bind(root(form));
        binding.input.setText("123 456 782");
        binding.loginButton.performClick();
        expectNext(BellaRiaActivity.class);
        assertEquals("123456782", StoreProbe.memberField(server, "TaxFileNumber"));
    }

    @Test
    public void aBlankTaxFileNumberIsRefusedOnTheForm() throws Exception {
        TfnEntryActivity form = Robolectric.buildActivity(TfnEntryActivity.class).setup().get();
        LinearFormBinding binding = LinearFormBinding.bind(root(form));
        binding.loginButton.performClick();
        settle(() -> false, 300);
        assertNotNull(binding.inputLayout.getError());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(StoreProbe.memberField(server, "TaxFileNumber"));
    }

    @Test
    public void aMemberWithNoForeignTaxNumberIsShownTheIntroduction() throws Exception {
        Intent link = LoggedInMember.viewLink("mbk://tin");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        Intent overview = expectNext(TinOverviewActivity.class);
        Robolectric.buildActivity(TinOverviewActivity.class, overview).setup();
        expectNext(TinOnboardingActivity.class);
    }

    @Test
    public void aForeignTaxNumberIsDeclaredFromTheIntroduction() throws Exception {
        Intent link = LoggedInMember.viewLink("mbk://tin");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, link).setup();
        Intent overview = expectNext(TinOverviewActivity.class);
        Robolectric.buildActivity(TinOverviewActivity.class, overview).setup();
        Intent onboarding = expectNext(TinOnboardingActivity.class);
        Activity intro = Robolectric.buildActivity(TinOnboardingActivity.class, onboarding).setup().get();
        ActivityTinOnboardingBinding.bind(root(intro)).actionButton.performClick();
        Intent entry = expectNext(TinEntryActivity.class);

        TinEntryActivity form = Robolectric.buildActivity(TinEntryActivity.class, entry).setup().get();
        CoordinatorRecyclerBinding view = CoordinatorRecyclerBinding.bind(root(form));
        RecyclerView countries = view.includedLayout.countriesRecycler;
        settle(() -> countries.getAdapter().getItemCount() > 0, 10_000);
        view.amountEditText.performClick();
        countries.measure(0, 0);
        countries.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = countries.findViewHolderForAdapterPosition(0);
        assertEquals("New Zealand", IconRowBinding.bind(first.itemView).caption.getText().toString());
        first.itemView.performClick();
        assertEquals("New Zealand", view.amountEditText.getText().toString());
        view.textInputEditText.setText("NZ-123-456-789");
        view.submitButton.performClick();
        expectNext(TinSuccessActivity.class);
        String declared = StoreProbe.memberJson(server, "TinCountries");
        assertTrue(declared, declared.contains("\"Code\":\"NZ\"") && declared.contains("NZ-123-456-789"));
    }

    @Test
    public void theHelpItemOpensTheHelpSheet() throws Exception {
        TinOverviewActivity overview = Robolectric.buildActivity(TinOverviewActivity.class).setup().get();
        expectNext(TinOnboardingActivity.class);
        shadowOf(overview).clickMenuItem(R.id.action_help);
        Intent help = expectNext(InformationBottomSheetActivity.class);
        Activity sheet = Robolectric.buildActivity(InformationBottomSheetActivity.class, help).setup().get();
        assertEquals(app.getString(StringIds.tinHelpTitle),
                CardGuidelineBinding.bind(root(sheet)).subtitleText.getText().toString());
    }

    private Intent expectNext(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertNotNull("nothing started, expected " + type.getSimpleName(), next[0]);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper while background calls finish, until [done] or [millis]. */
    private static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
