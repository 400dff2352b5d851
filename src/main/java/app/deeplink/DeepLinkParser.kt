/*
 * Maps in-app link strings to DeepLink targets, where each target is either an activity class with
 * an optional Bundle of extras or an intent action with a URI. initialise builds one HashMap from
 * the route-group functions and reads the feature toggles and string resources at that moment.
 * resolve then looks links up in that map, and calling it before initialise throws. Links that
 * begin with the http prefix skip the map and become view actions for that URL.
 * createReceiverIntent puts a raw link string into an intent for the external receiver activity,
 * which carries the link as an extra.
 */
package app.deeplink

import app.auth.StringUtils
import features.AccountModel
import app.data.FeatureToggles
import app.onboarding2.CardFeature
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.AccountsActivity
import com.valnonix.mobilebankingkit.CredentialsActivity
import com.valnonix.mobilebankingkit.DeregisterActivity
import com.valnonix.mobilebankingkit.SymantecCodeActivity
import com.valnonix.mobilebankingkit.api.request.engage.document.EngageDocumentType
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity
import com.valnonix.mobilebankingkit.ui.accounts.interestandtax.InterestAndTaxActivity
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo.AccountOpenOnboardingActivity
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.list.BrivoTroListActivity
import com.valnonix.mobilebankingkit.ui.accounts.jalsara.TransactionHistoryListingActivity
import com.valnonix.mobilebankingkit.ui.alerts.AlertsActivity
import com.valnonix.mobilebankingkit.ui.appdetails.AppDetailsActivity
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard.StandardAuthWebViewActivity
import com.valnonix.mobilebankingkit.ui.cards.CardsActivity
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity
import com.valnonix.mobilebankingkit.ui.dashboard.DashboardActivity
import com.valnonix.mobilebankingkit.ui.dashboardshortcuts.DashboardShortcutsActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity
import com.valnonix.mobilebankingkit.ui.dashboardwallpaper.DashboardWallpaperActivity
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity
import com.valnonix.mobilebankingkit.ui.devices.DeviceListActivity
import com.valnonix.mobilebankingkit.ui.engage.EngageDocumentInfoActivity
import com.valnonix.mobilebankingkit.ui.fentetix.FenteTixActivity
import com.valnonix.mobilebankingkit.ui.feedback.AppFeedbackActivity
import com.valnonix.mobilebankingkit.ui.fingerprint.settings.FingerprintActivity
import com.valnonix.mobilebankingkit.ui.licensing.LicensingActivity
import com.valnonix.mobilebankingkit.ui.telnorex.TelnoRexActivity
import com.valnonix.mobilebankingkit.ui.login.LoginActivity
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.M2STransferRequestsActivity
import com.valnonix.mobilebankingkit.ui.openbanking.sharemanagement.ShareManagementActivity
import com.valnonix.mobilebankingkit.ui.openbanking.sharerequests.ShareRequestsActivity
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity
import com.valnonix.mobilebankingkit.ui.payment.create.PaymentCreationActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.ManagePayeeActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.PaymentPayeeActivity
import com.valnonix.mobilebankingkit.ui.payto.agreements.VelnoLixActivity
import com.valnonix.mobilebankingkit.ui.products.summary.EnhancedProductsActivity
import com.valnonix.mobilebankingkit.ui.braravio.onboarding.BraraVioOnboardingActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.settings.QuickTransferDetailsActivity
import com.valnonix.mobilebankingkit.ui.remoteonboarding.RemoteOnboardingActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.onboarding.ZalveNixOnboardingActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.source.SourceAccountActivity
import com.valnonix.mobilebankingkit.ui.pelsario.ScheduledTransferListActivity
import com.valnonix.mobilebankingkit.ui.renlefen.RenleFenSummaryActivity
import com.valnonix.mobilebankingkit.ui.renlefen.v2.RenleFenActivity
import com.valnonix.mobilebankingkit.ui.support.SupportActivity
import com.valnonix.mobilebankingkit.ui.tax.tfn.overview.TfnOverviewActivity
import com.valnonix.mobilebankingkit.ui.tax.tin.overview.TinOverviewActivity
import com.valnonix.mobilebankingkit.ui.timeout.TimeoutSettingsActivity
import com.valnonix.mobilebankingkit.ui.transactionlimits.TransactionLimitsActivity
import com.valnonix.mobilebankingkit.ui.travel.TravelActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * As an object it holds one route map per process. initialise builds the map, and resolve only
 * reads it afterwards, including calls from route groups that resolve keys while the map is still
 * being filled.
 */
object DeepLinkParser : DeepLinkResolver {

    /**
     * Null until initialise runs. resolve treats null or empty as not initialised and throws, and
     * initialise treats any non-null value as a second call and throws, so this field is also the
     * once-only guard.
     */
    private var deepLinkMap: HashMap<String, DeepLink>? = null

    private const val deepLinkScheme = "mbk://"

    private const val httpScheme = "http"

    /**
     * Fetched when this object is first used. The toggle checks in the route groups read it only
     * while initialise builds the map, so a toggle changed later does not change which activity a
     * link opens.
     */
    private val features = FeatureToggles.getInstance()

    /**
     * Routes with no extras. Each DeepLink is created once, and every resolve of its key returns
     * that same instance.
     */
    private fun accountRoutes() = listOf(
            "mbk://accounts/overview" to DeepLink(MemberAccountsActivity::class.java),
            "mbk://accounts/scheduled" to DeepLink(ScheduledTransferListActivity::class.java),
            "mbk://accounts/transactions" to DeepLink(AccountsActivity::class.java),
            "mbk://consolidatedtaxandinterest" to DeepLink(InterestAndTaxActivity::class.java),
            "mbk://accounts/openbonussaver" to DeepLink(AccountOpenOnboardingActivity::class.java),
            "mbk://accounts/brivotro" to DeepLink(BrivoTroListActivity::class.java)
    )

    /**
     * Each web-view entry passes a URL and a title read through context.getString at build time.
     * The text therefore follows the configuration of the context given to initialise and is not
     * read again later.
     */
    private fun webViewRoutes(context: Context) = listOf(
            "mbk://webview/viewestatements" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        // Every entry in this group writes the same pair of keys, auth_webview_url
                        // and then auth_webview_title. Only the AccountModel constant changes
                        // between entries.
                        putString("auth_webview_url",
                                context.getString(AccountModel.VIEW_ESTATEMENT.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.VIEW_ESTATEMENT.titleRes))
                    }),
            "mbk://webview/manageestatements" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.ESTATEMENT.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.ESTATEMENT.titleRes))
                    }),
            "mbk://webview/openaccount" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.CREATE_ACCOUNT.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.CREATE_ACCOUNT.titleRes))
                    }),
            "mbk://webview/updatecontact" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.CONTACT.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.CONTACT.titleRes))
                    }),
            "mbk://webview/personaldetails" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.PERSONAL.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.PERSONAL.titleRes))
                    }),
            "mbk://webview/transactionlimits" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.TRANSACTION_LIMIT.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.TRANSACTION_LIMIT.titleRes))
                    }),
            "mbk://webview/session" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.SESSION.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.SESSION.titleRes))
                    }),
            "mbk://webview/updateaddress" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.UPDATE_ADDRESS.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.UPDATE_ADDRESS.titleRes))
                    }),
            "mbk://webview/secureinbox" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.SECURE_INBOX.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.SECURE_INBOX.titleRes))
                    }),
            "mbk://webview/smartbudget" to DeepLink(
                    StandardAuthWebViewActivity::class.java,
                    Bundle().apply {
                        putString("auth_webview_url",
                                context.getString(AccountModel.SMART_BUDGET.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.SMART_BUDGET.titleRes))
                    }),
            "mbk://settings/sharingmanagement" to DeepLink(
                    ShareManagementActivity::class.java,
                    Bundle().apply {
                        // Uses the same two extra keys as the web-view entries above, but the
                        // target class here is ShareManagementActivity instead of the
                        // authenticated web view.
                        putString("auth_webview_url",
                                context.getString(AccountModel.OPEN_BANKING_SHARE_MANAGEMENT.urlRes))
                        putString("auth_webview_title",
                                context.getString(AccountModel.OPEN_BANKING_SHARE_MANAGEMENT.titleRes))
                    })
    )

    /**
     * Mixes both DeepLink forms. callus carries an action and a URI instead of a class, and
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     * securemessaging chooses between the two RenleFen screens from the toggle at build time.
     * emailus and appsupport both map to SupportActivity.
     */
    private fun contactRoutes(context: Context) = listOf(
            "mbk://contact/callus" to DeepLink(
                    action = Intent.ACTION_DIAL,
                    uri = Uri.parse(context.getString(ResourceIds.contactPhoneUri))),
            "mbk://contact/emailus" to DeepLink(SupportActivity::class.java),
            "mbk://contact/securemessaging" to (if (features.isRenleFenV2Enabled())
                DeepLink(RenleFenActivity::class.java) else DeepLink(RenleFenSummaryActivity::class.java)),
            "mbk://contact/appsupport" to DeepLink(SupportActivity::class.java),
            "mbk://contact/appfeedback" to DeepLink(AppFeedbackActivity::class.java))

    /**
     * isDashboardV2Enabled chooses the dashboard class once, when the map is built. generalRoutes
     * later resolves this key to reuse that class, so this group has to be in the map before
     * generalRoutes runs.
     */
    private fun dashboardRoutes() = listOf(
            "mbk://dashboard" to if (features.isDashboardV2Enabled()) DeepLink(DashboardV2Activity::class.java)
            else DeepLink(DashboardActivity::class.java),
            "mbk://pay/create" to DeepLink(PaymentCreationActivity::class.java),
            "mbk://pinlogin" to DeepLink(LoginActivity::class.java))

    /**
     * Builds the two toggled links first and then the list. The external terms link has no toggle
     * and uses InformationActivity with the external URL resource.
     */
    private fun legalRoutes(context: Context): List<Pair<String, DeepLink>> {
        // With the toggle on, only a document type goes to the Engage screen and no URL is passed.
        // With it off, the information screen gets a title, a tracking label and a URL.
        val privacyLink = if (features.isEngagePrivacyEnabled()) {
            DeepLink(
                    EngageDocumentInfoActivity::class.java,
                    Bundle().apply {
                        // The enum's ordinal is sent as an Int, so the number depends on
                        // PrivacyPolicy's position in EngageDocumentType. Reordering that enum
                        // would change which document this value selects.
                        putInt("engageDocumentType",
                                EngageDocumentType.PrivacyPolicy.ordinal)
                    })
        } else {
            DeepLink(
                    InformationActivity::class.java,
                    Bundle().apply {
                        // The title here is a fixed literal, while the terms fallback below reads
                        // its title through StringUtils.
                        putString("Title",
                                "Privacy")
                        putString("gaScreenTrackingLabel",
                                context.getString(ResourceIds.privacyTrackingLabel))
                        // The tracking label and URL come from resources through the context
                        // passed to initialise, so they are fixed once the map is built.
                        putString("URL",
                                context.getString(ResourceIds.privacyUrl))
                    })
        }
        val termsAndCondLink = if (features.isEngageTermsEnabled()) {
            DeepLink(
                    EngageDocumentInfoActivity::class.java,
                    Bundle().apply {
                        // Uses the same ordinal encoding as the privacy link, with a different
                        // enum constant.
                        putInt("engageDocumentType",
                                EngageDocumentType.HamburgerMenuTermsAndConditions.ordinal)
                    })
        } else {
            DeepLink(
                    InformationActivity::class.java,
                    Bundle().apply {
                        // The title comes from StringUtils.getString, while the tracking label and
                        // URL come from the passed context.
                        putString("Title",
                                StringUtils.getString(ResourceIds.termsAndConditionsTitle))
                        putString("gaScreenTrackingLabel",
                                context.getString(ResourceIds.termsAndConditionsTrackingLabel))
                        putString("URL",
                                context.getString(ResourceIds.termsAndConditionsUrl))
                    })
        }
        return listOf(
                "mbk://legal/licensing" to DeepLink(LicensingActivity::class.java),
                "mbk://legal/privacy" to privacyLink,
                "mbk://legal/termsandconditions" to termsAndCondLink,
                "mbk://legal/termsandconditionsexternal" to DeepLink(
                        InformationActivity::class.java,
                        Bundle().apply {
                            // Shares its title and tracking label with the fallback terms link
                            // above. Only the URL resource differs.
                            putString("Title",
                                    StringUtils.getString(ResourceIds.termsAndConditionsTitle))
                            putString("gaScreenTrackingLabel",
                                    context.getString(ResourceIds.termsAndConditionsTrackingLabel))
                            putString("URL",
                                    context.getString(ResourceIds.termsAndConditionsExternalUrl))
                        })
        )
    }

    private fun payIdRoutes(context: Context) = listOf(
            "mbk://payid" to DeepLink(PayIdManageActivity::class.java),
            "mbk://payid/terms" to DeepLink(
                    InformationActivity::class.java,
                    Bundle().apply {
                        putString("Title",
                                StringUtils.getString(ResourceIds.payIdTermsTitle))
                        putString("gaScreenTrackingLabel",
                                context.getString(ResourceIds.payIdTermsTrackingLabel))
                        putString("URL",
                                context.getString(ResourceIds.payIdTermsUrl))
                    }))

    /**
     * Each bundle is created once here and stored inside its DeepLink, so every resolve of that
     * key returns the same Bundle instance.
     */
    private fun paymentRoutes(): List<Pair<String, DeepLink>> {
        val createTransferBundle = Bundle().apply {
            putString("payment_type", "TRANSFER")
        }
        val createPayAnyoneBundle = Bundle().apply {
            putString("payment_type", "PAY_ANYONE")
        }
        val createBpayBundle = Bundle().apply {
            putString("payment_type", "BPAY")
        }
        val remoteOnboardingBundle = Bundle().apply {
            // Sends the ordinal of CardFeature.IMT as an Int. This is the same position-based
            // encoding used for the Engage documents.
            putInt("remoteOnboardingOption", CardFeature.IMT.ordinal)
        }
        return listOf(
                "mbk://pay/transfer" to DeepLink(PaymentCreationActivity::class.java, createTransferBundle),
                "mbk://pay/someone" to DeepLink(PaymentPayeeActivity::class.java, createPayAnyoneBundle),
                "mbk://pay/bpay" to DeepLink(PaymentPayeeActivity::class.java, createBpayBundle),
                "mbk://pay/international" to DeepLink(RemoteOnboardingActivity::class.java, remoteOnboardingBundle),
                "mbk://pay/multisigntransferrequests" to DeepLink(M2STransferRequestsActivity::class.java),
                "mbk://pay/payees" to DeepLink(ManagePayeeActivity::class.java),
                "mbk://pay/quicktransfer" to DeepLink(QuickTransferDetailsActivity::class.java),
                "mbk://pay/velnolix" to DeepLink(VelnoLixActivity::class.java)
        )
    }

    private fun settingsRoutes() = listOf(
            "mbk://settings/vipcode" to DeepLink(SymantecCodeActivity::class.java),
            "mbk://settings/touchid" to DeepLink(FingerprintActivity::class.java),
            "mbk://settings/braravio" to DeepLink(BraraVioOnboardingActivity::class.java),
            "mbk://settings/changeapppin" to DeepLink(ChangeActivity::class.java),
            "mbk://settings/forgotapppin" to DeepLink(DeregisterActivity::class.java),
            "mbk://settings/devices" to DeepLink(DeviceListActivity::class.java),
            "mbk://settings/securedevices" to DeepLink(CredentialsActivity::class.java),
            "mbk://settings/timeout" to DeepLink(TimeoutSettingsActivity::class.java),
            "mbk://settings/wallpaper" to DeepLink(DashboardWallpaperActivity::class.java),
            "mbk://settings/appdetails" to DeepLink(AppDetailsActivity::class.java),
            "mbk://settings/zalvenix" to DeepLink(ZalveNixOnboardingActivity::class.java),
            "mbk://settings/roundupsv2" to DeepLink(SourceAccountActivity::class.java),
            "mbk://transactionlimits" to DeepLink(TransactionLimitsActivity::class.java),
            "mbk://settings/sharingrequests" to DeepLink(ShareRequestsActivity::class.java)
    )

    /**
     * Runs during initialise after every group except legalRoutes. Its two reveal links call
     * resolve while the map already holds the dashboard entry, so targetClass comes from that
     * stored DeepLink.
     */
    private fun generalRoutes(context: Context) = listOf(
            "mbk://contact/overseas" to DeepLink(TravelActivity::class.java),
            "mbk://telnorex" to (if ("https://www.bank.example/about-us/ways-to-bank/our-branches".isNotEmpty())
                DeepLink(action = Intent.ACTION_VIEW,
                        uri = Uri.parse("https://www.bank.example/about-us/ways-to-bank/our-branches"))
            else DeepLink(TelnoRexActivity::class.java)),
            "mbk://alerts" to DeepLink(AlertsActivity::class.java),
            "mbk://cards" to DeepLink(CardsActivity::class.java),
            "mbk://services/productshtml" to DeepLink(
                    InformationActivity::class.java,
                    Bundle().apply {
                        putString("Title",
                                "Products")
                        putString("gaScreenTrackingLabel",
                                context.getString(ResourceIds.productsTrackingLabel))
                        putString("URL",
                                "file:///android_asset/products.html")
                    }),
            "mbk://services/products" to DeepLink(EnhancedProductsActivity::class.java),
            "mbk://services/calculator" to DeepLink(
                    InformationActivity::class.java,
                    Bundle().apply {
                        // ExternalLinks is set for the calculator and money-management pages but
                        // not for the products page above.
                        putBoolean("ExternalLinks",
                                true)
                        putString("Title",
                                "Calculators")
                        putString("gaScreenTrackingLabel",
                                context.getString(ResourceIds.calculatorsTrackingLabel))
                        putString("URL",
                                "file:///android_asset/calculators.html")
                    }),
            "mbk://services/moneymanagement" to DeepLink(
                    InformationActivity::class.java,
                    Bundle().apply {
                        putBoolean("ExternalLinks",
                                true)
                        // A single resource supplies both the title and the tracking label for
                        // this page.
                        putString("Title",
                                context.getString(ResourceIds.moneyManagementTitle))
                        putString("gaScreenTrackingLabel",
                                context.getString(ResourceIds.moneyManagementTitle))
                        putString("URL",
                                "file:///android_asset/money_management.html")
                    }),
            // Both reveal links open whichever dashboard the dashboard link resolves to
            "mbk://pay/" to DeepLink(
                    resolve("mbk://dashboard")?.targetClass,
                    Bundle().apply {
                        // The pay link and the quick-balance link share a target class. They
                        // differ only in the boolean they set: openPayReveal here and openQBReveal
                        // below.
                        putBoolean("openPayReveal", true)
                    }),
            "mbk://quickbalancereveal" to DeepLink(
                    resolve("mbk://dashboard")?.targetClass,
                    Bundle().apply {
                        putBoolean("openQBReveal", true)
                    }),
            "mbk://tfn" to DeepLink(TfnOverviewActivity::class.java),
            "mbk://tin" to DeepLink(TinOverviewActivity::class.java),
            "mbk://viewestatements" to DeepLink(FenteTixActivity::class.java),
            "mbk://settings/dashboardshortcuts" to DeepLink(DashboardShortcutsActivity::class.java),
            "mbk://accounts/createtransactionhistoryreport" to
                    DeepLink(TransactionHistoryListingActivity::class.java)
    )

    override fun resolve(link: String?): DeepLink? {

        // This check runs before the null check on link, so calling resolve with null before
        // initialise throws instead of returning null.
        if (deepLinkMap.isNullOrEmpty()) {
            throw Exception("The Deep link's map has not been initialised. This must be initialised at application launch")
        }
        if (link.isNullOrBlank()) return null

        if (link.startsWith(deepLinkScheme)) {
            // This path is for MB specific links
            return deepLinkMap!![link]
        } else if (link.startsWith(httpScheme)) {
            //check if url is http
            return DeepLink(action = Intent.ACTION_VIEW, uri = Uri.parse(link))
        }
        // Reached for any non-blank link that has neither prefix, such as a mailto: or tel:
        // string.
        return null
    }

    /**
     * The string is not checked against the map here. Unknown or malformed links are still put
     * into the intent unchanged.
     */
    override fun createReceiverIntent(context: Context, uri: String): Intent =
            Intent(context, ExternalDeepLinkReceiverActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // NEW_TASK is required when starting an activity from a non-activity Context, so
                // callers can pass an application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The link travels only under the deepLinkUrl key, so anything that reads it must
                // use the same name.
                putExtra("deepLinkUrl", uri)
            }

    /**
     * Must be called once, before any resolve. A second call throws rather than rebuilding, so the
     * toggle and resource values read here stay fixed for the life of the process.
     */
    fun initialise(context: Context) {
        if (deepLinkMap != null) throw Exception("Duplicate calls to DeepLinkParser.initialise(). Initialise should only be called once from the application class.")

        // The map is assigned before it is filled so later route groups can resolve earlier ones
        deepLinkMap = HashMap()
        deepLinkMap!!.apply {
            putAll(dashboardRoutes())
            putAll(accountRoutes())
            putAll(paymentRoutes())
            putAll(webViewRoutes(context))
            putAll(payIdRoutes(context))
            putAll(settingsRoutes())
            putAll(contactRoutes(context))
            // By this point the map holds the seven earlier groups, so resolve's empty check
            // passes. If generalRoutes ran first, against the empty map, resolve would throw the
            // not-initialised exception.
            putAll(generalRoutes(context))
            putAll(legalRoutes(context))
        }
    }
}
