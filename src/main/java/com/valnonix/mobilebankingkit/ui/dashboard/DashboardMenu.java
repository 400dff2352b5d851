/*
 * Builds the navigation drawer's entries for the dashboard as a flat list of DrawerOption objects,
 * one list per buildMenuItems call. Each entry gets an icon, a title resolved from string
 * resources, a condition usually read from the FeatureToggles session, an optional parent entry, a
 * numeric position value, and either an Intent to launch or a callback to run. Grouped sections
 * are made by first adding a header entry with no intent, then adding children that hold a
 * reference to that header. Toggles, badge counts and resource strings are all read while the list
 * is built, so the list reflects their values at that moment.
 */
package com.valnonix.mobilebankingkit.ui.dashboard;

import features.AccountModel;

import app.sidemenu2.SideMenuMarker;

import app.auth.StringUtils;

import app.resources.ResourceIds;
import app.resources.DrawableIds;

import app.data.FeatureToggles;

import cache.CacheDependency;

import app.util.IntentExtras;

import app.status2.PaymentType;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valnonix.mobilebankingkit.BankingApplication;
import com.valnonix.mobilebankingkit.CredentialsActivity;
import com.valnonix.mobilebankingkit.DeregisterActivity;
import com.valnonix.mobilebankingkit.SymantecCodeActivity;
import com.valnonix.mobilebankingkit.service.PelsaRioService;
import com.valnonix.mobilebankingkit.service.DeviceService2;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity;
import com.valnonix.mobilebankingkit.ui.alerts.AlertsActivity;
import com.valnonix.mobilebankingkit.ui.appdetails.AppDetailsActivity;
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard.StandardAuthWebViewActivity;
import com.valnonix.mobilebankingkit.ui.cards.CardsActivity;
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity;
import com.valnonix.mobilebankingkit.ui.dashboardwallpaper.DashboardWallpaperActivity;
import com.valnonix.mobilebankingkit.ui.devices.DeviceListActivity;
import com.valnonix.mobilebankingkit.ui.feedback.AppFeedbackActivity;
import com.valnonix.mobilebankingkit.ui.fingerprint.settings.FingerprintActivity;
import com.valnonix.mobilebankingkit.ui.licensing.LicensingActivity;
import com.valnonix.mobilebankingkit.ui.telnorex.TelnoRexActivity;
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity;
import com.valnonix.mobilebankingkit.ui.payment.create.PaymentCreationActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.PaymentPayeeActivity;
import com.valnonix.mobilebankingkit.ui.products.summary.EnhancedProductsActivity;
import com.valnonix.mobilebankingkit.ui.braravio.onboarding.BraraVioOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.remoteonboarding.RemoteOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.pelsario.ScheduledTransferListActivity;
import com.valnonix.mobilebankingkit.ui.renlefen.RenleFenSummaryActivity;
import com.valnonix.mobilebankingkit.ui.support.SupportActivity;
import com.valnonix.mobilebankingkit.ui.timeout.TimeoutSettingsActivity;
import com.valnonix.mobilebankingkit.ui.travel.TravelActivity;
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity;
import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption;

import app.inbox.InboxType;
import accountlinks.AccountLink;
import app.onboarding2.CardFeature;

import java.util.ArrayList;
import java.util.List;

import security.SecurityHelper;
import androidx.biometric.BiometricManager;

/**
 * Package-private builder that turns the session's feature toggles and a few live counts into
 * drawer entries. The class keeps no state between builds apart from its constructor arguments and
 * the badge flag read when it is created.
 */
@Deprecated
class DashboardMenu {

    /**
     * Used as the source for every explicit Intent built here and to start the dialer in
     * dialSupport.
     */
    private Context context;
    /**
     * Per-session toggle source queried for nearly every entry's condition, for the header's
     * display name and for the external link list.
     */
    private FeatureToggles userSession;
    private BankingApplication application;
    private SecurityHelper securityHelper;
    private SideMenuMarker featureFlags;
    /**
     * Read once from the FeatureToggles singleton when the object is created, before the
     * constructor body runs, and not from the userSession argument. A later change to the
     * singleton does not affect this instance; only a new DashboardMenu picks it up.
     */
    private boolean badgeEnabled = FeatureToggles.Companion.getInstance().isBadgeEnabled();

    /**
     * Only stores references. No toggle, count or resource is read until buildMenuItems is called.
     */
    DashboardMenu(Context context, FeatureToggles userSession, BankingApplication application, SideMenuMarker featureFlags, SecurityHelper securityHelper) {
        this.context = context;
        this.userSession = userSession;
        this.application = application;
        this.securityHelper = securityHelper;
        this.featureFlags = featureFlags;
    }

    /**
     * Callback for the "call us" entry, which supplies this method instead of an Intent.
     * ACTION_DIAL opens the dialer with the support number filled in from a string resource; it
     * does not place the call itself.
     */
    private void dialSupport() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(StringUtils.getString(ResourceIds.support_phone_uri)));
        context.startActivity(callIntent);
    }

    /**
     * Returns a new list on every call, in the order the entries are added. Every group header is
     * added before its children, and each child holds a reference to the header object, so the
     * hierarchy can be rebuilt from the flat list. Top-level entries carry position values that
     * rise from 100 to 1700 in steps of 100 or less. Children restart from small values such as
     * 25, 50 or 100 under their own header.
     */
    List<DrawerOption> buildMenuItems() {
        // Local list owned by this call and handed back unchanged at the end, so callers never
        // share a list between builds.
        List<DrawerOption> dashboardMenu = new ArrayList<>();

        // Header entry showing the session's display name through a format resource. Its third
        // argument is the literal true, and it launches the feedback screen.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_feedback,
                StringUtils.format(ResourceIds.menu_header_format, userSession.getDisplayName()),
                true,
                null,
                100,
                null,
                new Intent(context, AppFeedbackActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The fixed entries that follow (accounts, transfer, pay anyone, bpay) pass true instead
        // of a toggle, so their condition never changes with the session.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_accounts,
                StringUtils.getString(ResourceIds.menu_accounts),
                true,
                null,
                200,
                null,
                new Intent(context, MemberAccountsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Payment flows are told which kind they are through the "payment_type" extra, which holds
        // the enum constant's name as a String. Transfer goes to the creation screen, while pay
        // anyone and bpay go to the payee screen.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_transfer,
                StringUtils.getString(ResourceIds.menu_transfer),
                true,
                null,
                300,
                null,
                new Intent(context, PaymentCreationActivity.class).putExtra("payment_type", PaymentType.TRANSFER.name()),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Same payee screen as the bpay entry below. Only the "payment_type" extra, PAY_ANYONE
        // here, separates the two flows.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_pay_anyone,
                StringUtils.getString(ResourceIds.menu_pay_anyone),
                true,
                null,
                400,
                null,
                new Intent(context, PaymentPayeeActivity.class).putExtra("payment_type", PaymentType.PAY_ANYONE.name()),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Reuses the payee screen with BPAY in the extra, so a receiver that reads "payment_type"
        // is what separates this entry from pay anyone.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_bpay,
                StringUtils.getString(ResourceIds.menu_bpay),
                true,
                null,
                500,
                null,
                new Intent(context, PaymentPayeeActivity.class).putExtra("payment_type", PaymentType.BPAY.name()),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The IMT entry does not have its own activity. It opens the remote onboarding screen with
        // an enum extra that selects the IMT option.
        Intent remoteOnboardingIntent = new Intent(context, RemoteOnboardingActivity.class);
        // Stored through IntentExtras.putEnumExtra under "remoteOnboardingOption" rather than as a
        // name string, unlike the payment_type extras above. The reading side has to use the
        // matching helper.
        IntentExtras.putEnumExtra(remoteOnboardingIntent, "remoteOnboardingOption", CardFeature.IMT);
        // Enabled when either the IMT feature or IMT onboarding is on. For example, IMT off with
        // onboarding on still gives true.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_imt,
                StringUtils.getString(ResourceIds.menu_imt),
                userSession.isImtEnabled() || userSession.isImtOnboardingEnabled(),
                null,
                600,
                null,
                remoteOnboardingIntent,
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Snapshot of the cached count, taken once per build. The badge does not update until the
        // menu is rebuilt.
        int readyToDownloadToProcess = PelsaRioService.getCachedCount();
        // The last argument is the badge text. It is null when the count is 0 or badgeEnabled is
        // false; otherwise it is formatBadgeCount(count, 99). For example, a count of 5 with
        // badges on passes formatBadgeCount(5, 99), while a count of 5 with badges off gives null.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_scheduled_transfers,
                StringUtils.getString(ResourceIds.menu_scheduled_transfers),
                true,
                null,
                700,
                null,
                new Intent(context, ScheduledTransferListActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                readyToDownloadToProcess != 0 && badgeEnabled ? StringUtils.formatBadgeCount(readyToDownloadToProcess, 99) : null
        ));

        // The statements group exists only with the authenticated web view on and at least one
        // statement toggle on. If both statement toggles are off, neither the header nor its
        // children are added.
        if (userSession.isAuthenticatedWebViewEnabled() && (userSession.isEStatementEnabled() || userSession.isViewEStatementEnabled())) {
            // Group header with a null intent, so it only serves as a parent. Its position value
            // of 725 places it between scheduled transfers (700) and create account (735).
            DrawerOption statementsMenuItem = new DrawerOption(
                    DrawableIds.ic_statements,
                    StringUtils.getString(ResourceIds.menu_statements),
                    true,
                    null,
                    725,
                    null,
                    null,
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            );
            // Added before its children so the header comes first in the list.
            dashboardMenu.add(statementsMenuItem);

            // Each child keeps its own toggle as its condition even though the group is present.
            // For example, with eStatement on and view-eStatement off, this child is still added
            // but carries false. The web view screen gets both its URL and title from the
            // AccountModel constant's resources.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.VIEW_ESTATEMENT.getIcon(),
                    StringUtils.getString(AccountModel.VIEW_ESTATEMENT.getTitleRes()),
                    userSession.isViewEStatementEnabled(),
                    statementsMenuItem,
                    25,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.VIEW_ESTATEMENT.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.VIEW_ESTATEMENT.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null));

            // Position value 50 follows the view entry's 25 within the statements group.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.ESTATEMENT.getIcon(),
                    StringUtils.getString(AccountModel.ESTATEMENT.getTitleRes()),
                    userSession.isEStatementEnabled(),
                    statementsMenuItem,
                    50,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.ESTATEMENT.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.ESTATEMENT.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));
        }

        // Inside this branch isCreateAccountEnabled is already true, so the condition passed below
        // is always true when the entry exists.
        if (userSession.isAuthenticatedWebViewEnabled() && userSession.isCreateAccountEnabled()) {
            dashboardMenu.add(new DrawerOption(
                    AccountModel.CREATE_ACCOUNT.getIcon(),
                    StringUtils.getString(AccountModel.CREATE_ACCOUNT.getTitleRes()),
                    userSession.isCreateAccountEnabled(),
                    null,
                    735,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.CREATE_ACCOUNT.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.CREATE_ACCOUNT.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));
        }

        // The only entry here with a non-null sixth argument: an empty anonymous CacheDependency
        // that adds no members.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_payid,
                StringUtils.getString(ResourceIds.menu_payid),
                userSession.isPayIdEnabled(),
                null,
                750,
                new CacheDependency() {
                },
                new Intent(context, PayIdManageActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The cards entry depends only on the cards toggle and has no parent.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_cards,
                StringUtils.getString(ResourceIds.menu_cards),
                userSession.isCardsEnabled(),
                null,
                800,
                null,
                new Intent(context, CardsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Position value 1000 leaves a gap after cards (800), which no entry built here fills.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_alerts,
                StringUtils.getString(ResourceIds.menu_alerts),
                userSession.isAlertsEnabled(),
                null,
                1000,
                null,
                new Intent(context, AlertsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The update-details group is built when the web view is on and any of the contact,
        // address or personal-details toggles is on. Each child still carries its own toggle.
        if (userSession.isAuthenticatedWebViewEnabled() && (userSession.isUpdateAddressEnabled() || userSession.isContactUpdateEnabled() || userSession.isPersonalDetailsEnabled())) {
            // Header with no intent, used as the parent for the three detail entries.
            DrawerOption updateMenuItem = new DrawerOption(
                    DrawableIds.ic_update_details,
                    StringUtils.getString(ResourceIds.menu_update_details),
                    true,
                    null,
                    1050,
                    null,
                    null,
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            );
            // Added ahead of its children so the header precedes them in the list.
            dashboardMenu.add(updateMenuItem);

            // The contact child takes the smallest position value, 25, in this group.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.CONTACT.getIcon(),
                    StringUtils.getString(AccountModel.CONTACT.getTitleRes()),
                    userSession.isContactUpdateEnabled(),
                    updateMenuItem,
                    25,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.CONTACT.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.CONTACT.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));

            // The address and personal-details children both pass 50 as their position value.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.UPDATE_ADDRESS.getIcon(),
                    StringUtils.getString(AccountModel.UPDATE_ADDRESS.getTitleRes()),
                    userSession.isUpdateAddressEnabled(),
                    updateMenuItem,
                    50,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.UPDATE_ADDRESS.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.UPDATE_ADDRESS.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));

            // Same web view pattern: the URL and title both come from the PERSONAL constant's
            // resources.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.PERSONAL.getIcon(),
                    StringUtils.getString(AccountModel.PERSONAL.getTitleRes()),
                    userSession.isPersonalDetailsEnabled(),
                    updateMenuItem,
                    50,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.PERSONAL.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.PERSONAL.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));
        }

        // One of only two entries (the other is deregister) that pass true and 0 as the eighth and
        // ninth arguments.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_symantec_code,
                StringUtils.getString(ResourceIds.menu_symantec_code),
                userSession.isSymantecEnabled(),
                null,
                1100,
                null,
                new Intent(context, SymantecCodeActivity.class),
                true,
                0,
                null,
                false,
                null,
                false,
                null
        ));

        // Settings header, which has a constant true condition and no intent. Every entry that
        // passes settingsMenuItem as its parent hangs under it.
        DrawerOption settingsMenuItem = new DrawerOption(
                DrawableIds.ic_settings,
                StringUtils.getString(ResourceIds.menu_settings),
                true,
                null,
                1200,
                null,
                null,
                false,
                null,
                null,
                false,
                null,
                false,
                null
        );
        // Must be added before the settings children that follow, which all reference it.
        dashboardMenu.add(settingsMenuItem);

        // Shown only if the BiometricManager check for the given authenticator value returns 0 and
        // the fingerprint toggle is on. The platform check runs on every build, so a change to
        // device biometric enrolment shows up on the next build.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_fingerprint,
                StringUtils.getString(ResourceIds.menu_fingerprint),
                (BiometricManager.from(context).canAuthenticate(255) == 0) && userSession.isFingerprintEnabled(),
                settingsMenuItem,
                200,
                null,
                new Intent(context, FingerprintActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Quick balance entry under settings, gated by the BraraVio toggle, and opening its
        // onboarding screen.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_quick_balance,
                StringUtils.getString(ResourceIds.menu_quick_balance),
                userSession.isBraraVioEnabled(),
                settingsMenuItem,
                150,
                null,
                new Intent(context, BraraVioOnboardingActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Constant true condition, so this settings child is present whatever the toggles are.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_change,
                StringUtils.getString(ResourceIds.menu_change),
                true,
                settingsMenuItem,
                200,
                null,
                new Intent(context, ChangeActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Like the Symantec code entry, it passes true and 0 as the eighth and ninth arguments.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_deregister,
                StringUtils.getString(ResourceIds.menu_deregister),
                true,
                settingsMenuItem,
                300,
                null,
                new Intent(context, DeregisterActivity.class),
                true,
                0,
                null,
                false,
                null,
                false,
                null
        ));

        // This badge depends only on the static registered-device count being nonzero. It is not
        // gated on badgeEnabled, unlike scheduled transfers. For example, a count of 3 gives
        // formatBadgeCount(3, 99), and a count of 0 gives null.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_devices,
                StringUtils.getString(ResourceIds.menu_devices),
                true,
                settingsMenuItem,
                400,
                null,
                new Intent(context, DeviceListActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                DeviceService2.registeredDeviceCount != 0 ? StringUtils.formatBadgeCount(DeviceService2.registeredDeviceCount, 99) : null
        ));

        // Uses the Symantec toggle, the same one as the Symantec code entry, so the two appear or
        // disappear together.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_credentials,
                StringUtils.getString(ResourceIds.menu_credentials),
                userSession.isSymantecEnabled(),
                settingsMenuItem,
                500,
                null,
                new Intent(context, CredentialsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Wallpaper settings child, gated by the wallpaper toggle.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_wallpaper,
                StringUtils.getString(ResourceIds.menu_wallpaper),
                userSession.isWallpaperEnabled(),
                settingsMenuItem,
                600,
                null,
                new Intent(context, DashboardWallpaperActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Timeout settings child, gated by its own toggle.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_timeout,
                StringUtils.getString(ResourceIds.menu_timeout),
                userSession.isTimeoutSettingsEnabled(),
                settingsMenuItem,
                700,
                null,
                new Intent(context, TimeoutSettingsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Needs both the authenticated web view and the transaction limit toggle. Inside the
        // branch the condition passed below is therefore always true.
        if (userSession.isAuthenticatedWebViewEnabled() && userSession.isTransactionLimitEnabled()) {
            // Opens the shared authenticated web view screen with URL and title taken from the
            // TRANSACTION_LIMIT constant's resources.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.TRANSACTION_LIMIT.getIcon(),
                    StringUtils.getString(AccountModel.TRANSACTION_LIMIT.getTitleRes()),
                    userSession.isTransactionLimitEnabled(),
                    settingsMenuItem,
                    700,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.TRANSACTION_LIMIT.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.TRANSACTION_LIMIT.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));
        }

        // Same double check as above, for session settings. The condition passed below is true
        // whenever the entry is built.
        if (userSession.isAuthenticatedWebViewEnabled() && userSession.isSessionSettingsEnabled()) {
            // Position value 800 follows the transaction limit's 700 under the settings header.
            dashboardMenu.add(new DrawerOption(
                    AccountModel.SESSION.getIcon(),
                    StringUtils.getString(AccountModel.SESSION.getTitleRes()),
                    userSession.isSessionSettingsEnabled(),
                    settingsMenuItem,
                    800,
                    null,
                    new Intent(context, StandardAuthWebViewActivity.class)
                            .putExtra("auth_webview_url", StringUtils.getString(AccountModel.SESSION.getUrlRes()))
                            .putExtra("auth_webview_title", StringUtils.getString(AccountModel.SESSION.getTitleRes())),
                    false,
                    null,
                    null,
                    false,
                    null,
                    false,
                    null
            ));
        }

        // App details is the last settings child, at 900, gated by its own toggle.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_wallpaper,
                StringUtils.getString(ResourceIds.menu_app_details),
                userSession.isAppDetailsEnabled(),
                settingsMenuItem,
                900,
                null,
                new Intent(context, AppDetailsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Support header with a constant true condition. The call, support, secure mail, link and
        // feedback entries all reference it.
        DrawerOption supportMenuItem = new DrawerOption(
                DrawableIds.ic_support_group,
                StringUtils.getString(ResourceIds.menu_support_group),
                true,
                null,
                1300,
                null,
                null,
                false,
                null,
                null,
                false,
                null,
                false,
                null
        );
        // Added before the support children so the header comes first.
        dashboardMenu.add(supportMenuItem);

        // Passes a null intent and this::dialSupport as the tenth argument. This entry is the only
        // one here that acts through a callback instead of an Intent.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_call,
                StringUtils.getString(ResourceIds.menu_call_us),
                true,
                supportMenuItem,
                100,
                null,
                null,
                false,
                null,
                this::dialSupport,
                false,
                null,
                false,
                null
        ));

        // Plain support screen, always enabled, at position 200 within the group.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_support,
                StringUtils.getString(ResourceIds.menu_support),
                true,
                supportMenuItem,
                200,
                null,
                new Intent(context, SupportActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The only entry passing an InboxType, SECURE_INBOX, as the twelfth argument. It is gated
        // by the RenleFen toggle.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_secure_mail,
                StringUtils.getString(ResourceIds.menu_secure_mail),
                userSession.isRenleFenEnabled(),
                supportMenuItem,
                250,
                null,
                new Intent(context, RenleFenSummaryActivity.class),
                false,
                null,
                null,
                false,
                InboxType.SECURE_INBOX,
                false,
                null
        ));

        // Implicit ACTION_VIEW intent with a URI read through the Context's resources. The system
        // chooses which app handles the link.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_support_link,
                StringUtils.getString(ResourceIds.menu_support_link),
                userSession.isSupportLinkEnabled(),
                supportMenuItem,
                400,
                null,
                new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(ResourceIds.support_link_url))),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // A second feedback entry, under support and gated by the feedback toggle, separate from
        // the always-enabled header entry at the top.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_feedback,
                StringUtils.getString(ResourceIds.menu_app_feedback),
                userSession.isAppFeedbackEnabled(),
                supportMenuItem,
                500,
                null,
                new Intent(context, AppFeedbackActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The condition is the literal false rather than a toggle, so this entry's flag does not
        // depend on session state.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_travel,
                StringUtils.getString(ResourceIds.menu_travel),
                false,
                null,
                1400,
                null,
                new Intent(context, TravelActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Locate-us entry at 1500, gated by the TelnoRex toggle.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_locate_us,
                StringUtils.getString(ResourceIds.menu_locate_us),
                userSession.isTelnoRexEnabled(),
                null,
                1500,
                null,
                new Intent(context, TelnoRexActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // External links are handled in three cases by list size. A size of 0 adds nothing, 1 adds
        // a single top-level link, and more than 1 adds a group header with one child per link.
        if (userSession.isExternalLinksEnabled()) {
            // The list comes already filtered from the session; this method keeps its order for
            // the children.
            List<AccountLink> accountLinks = userSession.getFilteredSources();
            // A single link is shown directly at 1550, the same position value the group header
            // would have had, so the position does not shift between the two cases.
            if (accountLinks.size() == 1) {
                // With exactly one element, index 0 is the only link.
                AccountLink accountLink = accountLinks.get(0);
                // Icon, title and URL all come from the AccountLink itself. The URL resource is
                // parsed into an ACTION_VIEW intent for an outside handler.
                dashboardMenu.add(new DrawerOption(
                        accountLink.getIcon(),
                        StringUtils.getString(accountLink.getTitleRes()),
                        true,
                        null,
                        1550,
                        null,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(accountLink.getUrlRes()))),
                        false,
                        null,
                        null,
                        false,
                        null,
                        false,
                        null
                ));
            } else if (accountLinks.size() > 1) {
                // Header used only when there are two or more links. It has no intent and a
                // constant true condition.
                DrawerOption accountLinksMenuItem = new DrawerOption(
                        DrawableIds.ic_external_links,
                        StringUtils.getString(ResourceIds.menu_external_links),
                        true,
                        null,
                        1550,
                        null,
                        null,
                        false,
                        null,
                        null,
                        false,
                        null,
                        false,
                        null
                );
                // Added before the loop so every child can reference a header that is already in
                // the list.
                dashboardMenu.add(accountLinksMenuItem);

                // Iterates in list order. Every child gets the same position value, 1551, so the
                // list order is all that separates them.
                for (AccountLink accountLink : accountLinks) {
                    // Same link-to-intent conversion as the single-link case, but with the header
                    // as parent.
                    dashboardMenu.add(new DrawerOption(
                            accountLink.getIcon(),
                            StringUtils.getString(accountLink.getTitleRes()),
                            true,
                            accountLinksMenuItem,
                            1551,
                            null,
                            new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(accountLink.getUrlRes()))),
                            false,
                            null,
                            null,
                            false,
                            null,
                            false,
                            null
                    ));
                }
            }
        }

        // Unlike most headers, this one carries a toggle, the products menu toggle, as its
        // condition. The group is added whatever that value is, and its children are added after
        // it either way.
        DrawerOption productsOptionsMenuItem = new DrawerOption(
                DrawableIds.ic_products_group,
                StringUtils.getString(ResourceIds.menu_products_group),
                userSession.isProductsMenuEnabled(),
                null,
                1600,
                null,
                null,
                false,
                null,
                null,
                false,
                null,
                false,
                null
        );
        // Added before its two children.
        dashboardMenu.add(productsOptionsMenuItem);

        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_products,
                StringUtils.getString(ResourceIds.menu_products),
                userSession.isProductsInfoEnabled(),
                productsOptionsMenuItem,
                100,
                null,
                new Intent(context, InformationActivity.class)
                        .putExtra("Title", "Products")
                        .putExtra("gaScreenTrackingLabel", StringUtils.getString(ResourceIds.tracking_products))
                        .putExtra("URL", "file:///android_asset/products.html"),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Calculators carries position value 50, below the products page's 100 in the same group.
        // It is the only information entry that passes the "ExternalLinks" extra as true.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_calculators,
                StringUtils.getString(ResourceIds.menu_calculators),
                true,
                productsOptionsMenuItem,
                50,
                null,
                new Intent(context, InformationActivity.class)
                        .putExtra("ExternalLinks", true)
                        .putExtra("Title", "Calculators")
                        .putExtra("gaScreenTrackingLabel", StringUtils.getString(ResourceIds.tracking_calculators))
                        .putExtra("URL", "file:///android_asset/calculators.html"),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Top-level enhanced products entry at 1620, with the same icon and title as the products
        // child above but its own toggle and screen. Both can exist in one build.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_products,
                StringUtils.getString(ResourceIds.menu_products),
                userSession.isEnhancedProductsEnabled(),
                null,
                1620,
                null,
                new Intent(context, EnhancedProductsActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Legal header, always enabled and without an intent, at the highest regular position
        // value, 1700.
        DrawerOption legalMenuItem = new DrawerOption(
                DrawableIds.ic_legal,
                StringUtils.getString(ResourceIds.menu_legal),
                true,
                null,
                1700,
                null,
                null,
                false,
                null,
                null,
                false,
                null,
                false,
                null
        );
        // Added before the four legal children that reference it.
        dashboardMenu.add(legalMenuItem);

        // Licensing screen, always enabled, first in the legal group.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_licensing,
                StringUtils.getString(ResourceIds.menu_licensing),
                true,
                legalMenuItem,
                100,
                null,
                new Intent(context, LicensingActivity.class),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // The privacy page takes its URL from a string resource instead of a bundled asset, with a
        // literal English title.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_privacy,
                StringUtils.getString(ResourceIds.menu_privacy),
                true,
                legalMenuItem,
                200,
                null,
                new Intent(context, InformationActivity.class)
                        .putExtra("Title", "Privacy")
                        .putExtra("gaScreenTrackingLabel", StringUtils.getString(ResourceIds.tracking_privacy))
                        .putExtra("URL", StringUtils.getString(ResourceIds.privacy_url)),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Title and URL both come from resources, so the title matches the drawer label.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_legal_info,
                StringUtils.getString(ResourceIds.menu_legal_info),
                true,
                legalMenuItem,
                300,
                null,
                new Intent(context, InformationActivity.class)
                        .putExtra("Title", StringUtils.getString(ResourceIds.menu_legal_info))
                        .putExtra("gaScreenTrackingLabel", StringUtils.getString(ResourceIds.tracking_legal_info))
                        .putExtra("URL", StringUtils.getString(ResourceIds.legal_info_url)),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Only legal child gated by a toggle. It follows the same title-from-resources pattern as
        // legal info.
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_legal_notice,
                StringUtils.getString(ResourceIds.menu_legal_notice),
                userSession.isLegalNoticeEnabled(),
                legalMenuItem,
                400,
                null,
                new Intent(context, InformationActivity.class)
                        .putExtra("Title", StringUtils.getString(ResourceIds.menu_legal_notice))
                        .putExtra("gaScreenTrackingLabel", StringUtils.getString(ResourceIds.tracking_legal_notice))
                        .putExtra("URL", StringUtils.getString(ResourceIds.legal_notice_url)),
                false,
                null,
                null,
                false,
                null,
                false,
                null
        ));

        // Version label, e.g. "Version 10.10 | Build 2"
        dashboardMenu.add(new DrawerOption(
                DrawableIds.ic_feedback,
                "Version " + "10.10b2".replace("b", " | Build "),
                true,
                null,
                999900,
                null,
                null,
                false,
                null,
                null,
                false,
                null,
                true,
                null
        ));

        // The version label added just before this return is the only entry passing true as the
        // thirteenth argument, and its position value of 999900 is far above every other value
        // here.
        return dashboardMenu;
    }

}
