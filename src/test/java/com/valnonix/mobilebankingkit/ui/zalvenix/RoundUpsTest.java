package com.valnonix.mobilebankingkit.ui.zalvenix;

import static com.valnonix.mobilebankingkit.start.LoggedInMember.settle;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.nextScreen;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.root;
import static com.valnonix.mobilebankingkit.ui.payment.ScreenSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.ui.bottomsheet.InformationBottomSheetActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.payment.ScreenSteps;
import com.valnonix.mobilebankingkit.ui.zalvenix.destinationaccount.ZalveNixDestinationRedesignActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.onboarding.ZalveNixOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.sourceaccount.ZalveNixSourceSelectionActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.success.ZalveNixSuccessActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.SuccessActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.amount.RoundUpAmountActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.destination.DestinationAccountActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.onboarding.OnboardingActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.settings.DetailsActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.settings.destination.AccountListActivity;
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.source.SourceAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.accounts.list.AccountListAdapter;
import app.deeplink.DeepLinkParser;
import app.ui.binding.AccountDetailsBinding;
import app.ui.binding.AccountOverviewBinding;
import app.ui.binding.AccountOverviewBinding2;
import app.ui.binding.CardGuidelineBinding;
import app.ui.binding.CoordinatorListBinding3;
import app.ui.binding.DetailPanelBinding;
import app.ui.binding.ListScreenBinding3;
import app.ui.binding.LoadingListBinding;
import app.ui.binding.RecyclerOverlayBinding4;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * Round Ups as mbk://settings/zalvenix (v1) and mbk://settings/roundupsv2 (v2) lead to them: a
 * source account rounds up into a saver.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundUpsTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInMember.logIn();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void choosingSourceAndDestinationTurnsRoundUpsOn() throws Exception {
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class,
                LoggedInMember.viewLink("mbk://settings/zalvenix")).setup();
        // The everyday account can round up, so the introduction hands straight on to the sources.
        Activity intro = Robolectric.buildActivity(ZalveNixOnboardingActivity.class, next(ZalveNixOnboardingActivity.class)).setup().get();
        Activity sources = Robolectric.buildActivity(ZalveNixSourceSelectionActivity.class, next(ZalveNixSourceSelectionActivity.class)).setup().get();
        assertTrue(intro.isFinishing());
        row(RecyclerOverlayBinding4.bind(root(sources)).list, 0).performClick();
        Intent destinationIntent = nextScreen();
        // config_zalve_nix_redesign_enabled is on: the redesigned destination screen opens.
        assertEquals(ZalveNixDestinationRedesignActivity.class.getName(), destinationIntent.getComponent().getClassName());
        RoundUpSourceAccount source = destinationIntent.getParcelableExtra("sourceAccount");
        assertEquals("10001001", source.getNumber());

        Activity destination = Robolectric.buildActivity(ZalveNixDestinationRedesignActivity.class, destinationIntent).setup().get();
        AccountOverviewBinding form = AccountOverviewBinding.bind(root(destination));
        form.summaryCard.performClick();
        row(CoordinatorListBinding3.bind(form.accountSelector.getChildAt(0)).itemList, 0).performClick();
        settle(() -> form.primaryButton.isShown() && form.summaryCard.isShown());
        form.primaryButton.performClick();
        settle(() -> StoreProbe.account(server, "10001001").contains("\"IsRoundUpSource\":true") && destination.isFinishing());
        assertTrue(StoreProbe.account(server, "10001001"), StoreProbe.account(server, "10001001").contains("\"RoundUpAccountNumber\":\"10001002\""));
        assertEquals(ZalveNixSuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void confirmingWithoutADestinationAsksForOneAndSavesNothing() throws Exception {
        Activity sources = Robolectric.buildActivity(ZalveNixSourceSelectionActivity.class).setup().get();
        row(RecyclerOverlayBinding4.bind(root(sources)).list, 0).performClick();
        Activity destination = Robolectric.buildActivity(ZalveNixDestinationRedesignActivity.class, nextScreen()).setup().get();
        AccountOverviewBinding form = AccountOverviewBinding.bind(root(destination));
        settle(() -> form.primaryButton.isShown());
        form.primaryButton.performClick();
        assertEquals(destination.getString(resources.R.string.select_a_bank_account), form.statusText.getText().toString());
        assertFalse(destination.isFinishing());
        assertEquals("false", StoreProbe.accountField(server, "10001001", "IsRoundUpSource"));
    }

    @Test
    public void aDestinationConfirmedAfterLeavingAndReturningIsSaved() throws Exception {
        Activity sources = Robolectric.buildActivity(ZalveNixSourceSelectionActivity.class).setup().get();
        row(RecyclerOverlayBinding4.bind(root(sources)).list, 0).performClick();
        ActivityController<ZalveNixDestinationRedesignActivity> screen = Robolectric.buildActivity(ZalveNixDestinationRedesignActivity.class, nextScreen()).setup();
        AccountOverviewBinding form = AccountOverviewBinding.bind(root(screen.get()));
        settle(() -> form.primaryButton.isShown());
        screen.pause().stop().restart().start().resume();
        form.summaryCard.performClick();
        row(CoordinatorListBinding3.bind(form.accountSelector.getChildAt(0)).itemList, 0).performClick();
        form.primaryButton.performClick();
        settle(() -> screen.get().isFinishing());
        assertEquals("10001002", StoreProbe.accountField(server, "10001001", "RoundUpAccountNumber"));
    }

    @Test
    public void theDestinationScreenWithoutASourceAccountCloses() {
        Activity destination = Robolectric.buildActivity(ZalveNixDestinationRedesignActivity.class).setup().get();
        assertTrue(destination.isFinishing());
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void settingUpRoundUpsV2SavesDestinationAndAmount() throws Exception {
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class,
                LoggedInMember.viewLink("mbk://settings/roundupsv2")).setup();
        Intent landing = next(SourceAccountActivity.class);
        // No round-ups yet: the landing screen sends the member to the introduction.
        Robolectric.buildActivity(SourceAccountActivity.class, landing).setup();
        Activity intro = Robolectric.buildActivity(OnboardingActivity.class, next(OnboardingActivity.class)).setup().get();
        DetailPanelBinding.bind(root(intro)).primaryButton.performClick();

        SourceAccountActivity sources = Robolectric.buildActivity(SourceAccountActivity.class, next(SourceAccountActivity.class)).setup().get();
        settle(() -> LoggedInMember.showsText(sources, "10001001"));
        assertTrue(LoggedInMember.texts(sources).toString(), LoggedInMember.clickText(sources, "10001001"));

        Activity destination = Robolectric.buildActivity(DestinationAccountActivity.class, next(DestinationAccountActivity.class)).setup().get();
        AccountDetailsBinding accounts = AccountDetailsBinding.bind(root(destination));
        settle(() -> accounts.summaryCard.isShown() && accounts.loadingOverlay.getVisibility() != View.VISIBLE);
        accounts.summaryCard.performClick();
        row(ScreenSteps.find(accounts.bottomSheet, RecyclerView.class), 0).performClick();
        accounts.primaryButton.performClick();

        Activity amount = Robolectric.buildActivity(RoundUpAmountActivity.class, next(RoundUpAmountActivity.class)).setup().get();
        ListScreenBinding3 amounts = ListScreenBinding3.bind(root(amount));
        row(amounts.recyclerView, 2).performClick();
        amounts.closeButton.performClick();
        Intent success = next(SuccessActivity.class);
        assertEquals("10001002", StoreProbe.accountField(server, "10001001", "RoundUpAccountNumber"));
        assertEquals(5.0, Double.parseDouble(StoreProbe.accountField(server, "10001001", "RoundupAmount")), 0.001);
        assertEquals(SuccessActivity.ACTION_RU_CREATE, success.getIntExtra(SuccessActivity.KEY_ACTION, -1));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void changingTheDestinationInTheSettingsSavesItAtTheBank() throws Exception {
        // The everyday account already rounds up into the saver; the bank also lets the joint
        // account receive round-ups.
        StoreProbe.setAccountField(server, "10001001", "IsRoundUpSource", true);
        StoreProbe.setAccountField(server, "10001001", "RoundUpAccountNumber", "10001002");
        StoreProbe.setAccountField(server, "10001001", "RoundupAmount", 5.0);
        StoreProbe.setAccountField(server, "10001002", "IsRoundUpDestination", true);
        StoreProbe.setAccountField(server, "10001007", "UseForRoundUpDestination", true);
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class,
                LoggedInMember.viewLink("mbk://settings/roundupsv2")).setup();
        SourceAccountActivity saved = Robolectric.buildActivity(SourceAccountActivity.class, next(SourceAccountActivity.class)).setup().get();
        settle(() -> LoggedInMember.showsText(saved, "10001001"));
        assertTrue(LoggedInMember.texts(saved).toString(), LoggedInMember.clickText(saved, "10001001"));
        Activity details = Robolectric.buildActivity(DetailsActivity.class, next(DetailsActivity.class)).setup().get();
        AccountOverviewBinding2.bind(root(details)).detailsButton.performClick();
        Activity list = Robolectric.buildActivity(AccountListActivity.class, next(AccountListActivity.class)).setup().get();
        RecyclerView rows = LoadingListBinding.bind(root(list)).recyclerView;
        settle(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        int joint = -1;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if ("10001007".equals(((AccountListAdapter) rows.getAdapter()).getCurrentList().get(i).getAccount().getAccountNumber())) joint = i;
        }
        assertTrue("the joint account is listed", joint >= 0);
        row(rows, joint).performClick();

        Activity changed = Robolectric.buildActivity(DestinationAccountActivity.class, next(DestinationAccountActivity.class)).setup().get();
        AccountDetailsBinding preset = AccountDetailsBinding.bind(root(changed));
        settle(() -> preset.primaryButton.isShown() && preset.loadingOverlay.getVisibility() != View.VISIBLE);
        preset.primaryButton.performClick();
        Activity edit = Robolectric.buildActivity(RoundUpAmountActivity.class, next(RoundUpAmountActivity.class)).setup().get();
        ListScreenBinding3 editAmounts = ListScreenBinding3.bind(root(edit));
        row(editAmounts.recyclerView, 0);
        editAmounts.closeButton.performClick();
        Intent edited = next(SuccessActivity.class);
        assertEquals("10001007", StoreProbe.accountField(server, "10001001", "RoundUpAccountNumber"));
        assertEquals(5.0, Double.parseDouble(StoreProbe.accountField(server, "10001001", "RoundupAmount")), 0.001);
        assertEquals(SuccessActivity.ACTION_RU_EDIT, edited.getIntExtra(SuccessActivity.KEY_ACTION, -1));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void theSettingsHelpShowsItsTitleAsTheTitle() throws Exception {
        StoreProbe.setAccountField(server, "10001001", "IsRoundUpSource", true);
        StoreProbe.setAccountField(server, "10001001", "RoundUpAccountNumber", "10001002");
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class,
                LoggedInMember.viewLink("mbk://settings/roundupsv2")).setup();
        SourceAccountActivity saved = Robolectric.buildActivity(SourceAccountActivity.class, next(SourceAccountActivity.class)).setup().get();
        settle(() -> LoggedInMember.showsText(saved, "10001001"));
        assertTrue(LoggedInMember.texts(saved).toString(), LoggedInMember.clickText(saved, "10001001"));
        Activity details = Robolectric.buildActivity(DetailsActivity.class, next(DetailsActivity.class)).setup().get();
        shadowOf(details).clickMenuItem(com.valnonix.mobilebankingkit.R.id.action_help);
        Activity sheet = Robolectric.buildActivity(InformationBottomSheetActivity.class, next(InformationBottomSheetActivity.class)).setup().get();
        assertEquals(details.getString(resources.R.string.title_guide_zalvenix_settings),
                CardGuidelineBinding.bind(root(sheet)).subtitleText.getText().toString());
    }

    /** The next screen of [type] started, skipping repeats of the screen before it; waits up to ten seconds. */
    private static Intent next(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = LoggedInMember.nextStarted(type)) != null);
        assertNotNull("nothing started, expected " + type.getSimpleName(), next[0]);
        return next[0];
    }
}
