/*
 * Drives the steps that follow login for subclasses: onCreate registers one result launcher per
 * follow-up screen and builds a StartupCoordinator wired to an AuthRouter, a DeviceInfo and
 * service-locator services. The router and coordinator call back into this activity through its
 * AuthView and AuthRouteListener methods, and each such method opens a screen through its own
 * launcher. Each launcher hands its result, with a fixed request code, to
 * presenter.onActivityResult, so the coordinator picks the next step. The flow ends in
 * finishWithSuccess via onReady, or in the subclass's onAuthCompleted. The presenter and launchers
 * are lateinit, so no callback may run before onCreate.
 */
package com.valnonix.mobilebankingkit.ui

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import analytics.AnalyticsTracker
import app.auth.AuthRouter
import app.auth.AuthRouter.AuthRouteListener
import app.auth.AuthRouter.AuthType
import app.auth.ErrorResponse
import authentication.Session
import app.data.FeatureToggles
import deviceinfo.DeviceInfo
import app.startup.AuthView
import app.startup.StartupCoordinator
import app.resources.ResourceIds
import crypto.FileNameGenerator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.api.request.engage.document.EngageDocumentType
import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity
import com.valnonix.mobilebankingkit.ui.engage.EngageDocumentInfoActivity
import com.valnonix.mobilebankingkit.ui.marketingandcomms.MarketingAndCommsActivity
import com.valnonix.mobilebankingkit.ui.openbanking.sharerequests.ShareRequestsActivity
import com.valnonix.mobilebankingkit.ui.registration.secondfactor.SecondFactorActivity
import com.valnonix.mobilebankingkit.ui.registration.secondfactor.vip.confirmation.VipConfirmationActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import java.security.MessageDigest

abstract class BaseAuthActivity : BaseActivity(), AuthView, AuthRouteListener {
    /**
     * Set as the last step of onCreate; onComplete, handleAuthResult and startSession all need it.
     */
    private lateinit var presenter: StartupCoordinator
    /**
     * Each launcher belongs to one follow-up screen, and its callback in onCreate pairs it with
     * one request code.
     */
    private lateinit var changePasswordResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var confirmDeviceResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var changePinResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var secondFactorResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var acceptTermsResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var shareRequestResultLauncher: ActivityResultLauncher<Intent>
    /**
     * onCreate hands this same instance to AuthRouter, DeviceInfo and StartupCoordinator;
     * onRegistrationRequired reads its engage-document toggle.
     */
    private val sessionStore: FeatureToggles = FeatureToggles.getInstance()

    abstract override fun onAuthCompleted()

    /** The member number goes to analytics only as a hash. */
    override fun saveMemberNumber(memberNumber: String) = storeUserIdHash(memberNumber)

    /** The device's model; registration asks the member for a name instead. */
    override fun getDeviceName(): String = Build.MODEL

    /**
     * Here "enabled" means at least one fingerprint is enrolled on the device.
     */
    override fun isFingerprintEnabled(): Boolean = isBiometricAvailable()

    /** A post-login step failed or was left: the flow ends as onAuthCompleted ends it. */
    override fun onAuthFailed() = onAuthCompleted()

    /** The start-up calls after login are done: the screen closes with RESULT_OK. */
    override fun onReady() = finishWithSuccess()

    /**
     * For example, a label of "Bank (UK)™" becomes "Bank UK", because the brackets and the symbol
     * are not in the allowed set.
     */
    override fun getAppLabel(): String {
        val appLabel: String = applicationInfo.loadLabel(getPackageManager()).toString()
        // Keeps only letters, digits and basic punctuation.
        return appLabel.replace("[^a-zA-Z0-9 ,.\\-;:']".toRegex(), "")
    }

    override fun isBiometricAvailable(): Boolean {
        // This is false when the device has no enrolled fingerprints.
        return FingerprintManagerCompat.from(this).hasEnrolledFingerprints()
    }

    // Hashes the prefixed user id before handing it to analytics.
    override fun storeUserIdHash(userId: String) {
        try {
            // Every Java platform must provide SHA-256; any exception here is rethrown unchecked
            // and is not swallowed.
            val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
            // The resource prefix goes in front of the id before hashing, so the hash is of the
            // prefix plus the id and not of the bare id.
            val userIdString: String = getString(ResourceIds.analytics_user_id_prefix) + userId
            // The 32-byte digest becomes a 64-character lowercase hex string.
            AnalyticsTracker.instance.setUserId(bytesToHex(instance.digest(userIdString.toByteArray(Charsets.UTF_8))))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    // Formats each byte as two lowercase hex digits.
    private fun bytesToHex(bytes: ByteArray): String {
        val stringBuffer: StringBuffer = StringBuffer()
        for (b: Byte in bytes) {
            val hexString: String =
                ((b.toInt() and 0xff) + 0x100).toString(16).substring(1)
            stringBuffer.append(hexString)
        }
        return stringBuffer.toString()
    }

    public override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // Launchers are registered in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED.
        this.changePasswordResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1339, result)
            }
        this.confirmDeviceResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1344, result)
            }
        this.changePinResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1340, result)
            }
        this.secondFactorResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1342, result)
            }
        this.acceptTermsResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1341, result)
            }
        this.shareRequestResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1353, result)
            }
        val serviceLocator: ServiceLocator = ServiceLocator
        // The router gets this activity as its AuthRouteListener, and it shares the coordinator's
        // sessionStore.
        val authRouter: AuthRouter = AuthRouter(
            this, serviceLocator.createUserService(),
            serviceLocator.createAuthService(),
            sessionStore,
            serviceLocator.getVipService()
        )
        val deviceInfo: DeviceInfo = DeviceInfo(
            sessionStore,
            serviceLocator.createUserService(),
            serviceLocator.getHttpClientFactory()
        )
        // The coordinator takes this activity as its AuthView and the router built above, so
        // router callbacks and coordinator steps both land in this class.
        val authPresenter: StartupCoordinator = StartupCoordinator(
            this,
            sessionStore,
            FileNameGenerator(),
            serviceLocator.createAuthService(),
            serviceLocator.createUserService(),
            serviceLocator.getStatementsService(),
            serviceLocator.createPaymentService(),
            serviceLocator.getDeviceRegistrationService(),
            authRouter,
            serviceLocator.getNetworkMonitor(),
            deviceInfo,
            serviceLocator.createCacheService(),
            serviceLocator.createFirestoreRepository(),
            serviceLocator.getRegistrationService()
        )
        this.presenter = authPresenter
    }

    override fun onComplete() {
        // This uses the presenter from onCreate and starts the post-login sequence.
        presenter.start()
    }

    /**
     * The screen opens in forced password-change mode. IsRegister is true only when authType is
     * REGISTRATION.
     */
    override fun onLoginRequired(authType: AuthType) {
        val intent: Intent = Intent(this, ChangeActivity::class.java)
        intent.putExtra("ChangePassword", true)
        intent.putExtra("Mandatory", true)
        intent.putExtra("IsRegister", authType == AuthType.REGISTRATION)
        launchWithResult(
            intent,
            changePasswordResultLauncher
        )
    }

    override fun onDeviceLocked() {
        // Its result returns through confirmDeviceResultLauncher.
        val intent: Intent = Intent(this, VipConfirmationActivity::class.java)
        launchWithResult(
            intent,
            confirmDeviceResultLauncher
        )
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // The coordinator sees the result first, and BaseActivity's handling runs after it.
        presenter.onActivityResult(requestCode, result.resultCode)
        super.handleAuthResult(requestCode, result)
    }

    override fun onTwoFactorRequired(authType: AuthType) {
        // This is the same ChangeActivity as onLoginRequired but without the ChangePassword extra,
        // and it reports through the PIN launcher.
        val intent: Intent = Intent(this, ChangeActivity::class.java)
        intent.putExtra("Mandatory", true)
        intent.putExtra("IsRegister", authType == AuthType.REGISTRATION)
        launchWithResult(
            intent,
            changePinResultLauncher
        )
    }

    /**
     * A credential is provisioned first, and only when that succeeds does the session start. On
     * failure the error is shown and the flow ends through onAuthCompleted. With no session,
     * nothing is launched and no callback runs.
     */
    override fun onSecurityUpdateRequired(authType: AuthType) {
        val serviceLocator: ServiceLocator = ServiceLocator
        val session: Session? = serviceLocator.createUserService().getSession()
        if (session != null) {
            serviceLocator.getVipService().provisionCredential().subscribe({
                startSession(
                    session,
                    authType
                )
            }, { throwable ->
                showError(throwable)
                onAuthCompleted()
            })
        }
    }

    override fun onRegistrationRequired(authType: AuthType) {
        val intent: Intent
        // The toggle chooses between the in-app document screen and a web page loaded from a
        // resource URL.
        if (sessionStore.isEngageDocumentEnabled()) {
            intent = Intent(this, EngageDocumentInfoActivity::class.java)
            intent.putExtra(
                "engageDocumentType",
                EngageDocumentType.RegistrationTermsAndConditions.ordinal
            )
            intent.putExtra("Mandatory", true)
            intent.putExtra("IsRegister", authType == AuthType.REGISTRATION)
        } else {
            intent = Intent(this, InformationActivity::class.java)
            intent.putExtra("Mandatory", true)
            intent.putExtra("IsRegister", authType == AuthType.REGISTRATION)
            intent.putExtra("Title", "Terms & Conditions")
            intent.putExtra("gaScreenTrackingLabel", getString(ResourceIds.terms_screen_tracking_label))
            intent.putExtra("URL", getString(ResourceIds.terms_and_conditions_url))
        }
        launchWithResult(
            intent,
            acceptTermsResultLauncher
        )
    }

    override fun onSessionExpired() {
        // Its result reaches the coordinator through secondFactorResultLauncher.
        val intent: Intent = Intent(this, SecondFactorActivity::class.java)
        launchWithResult(intent, secondFactorResultLauncher)
    }

    /**
     * Subclasses may override this. By default the session and auth type go to the coordinator;
     * onSecurityUpdateRequired calls this after provisioning.
     */
    open fun startSession(session: Session, authType: AuthType) {
        presenter.onAuthenticated(session, authType)
    }

    public override fun onBiometricPrompt() {
        // Campaigns are fetched, filtered and shown in a separate screen. If the fetch errors, the
        // empty handler means nothing opens.
        ServiceLocator.getTransactionService().fetchAllCampaigns()
            .subscribe({ data: List<MarketingCampaignResponse> ->
                // Only campaigns with every display field set are shown.
                val response: MutableList<MarketingCampaignResponse> = ArrayList()
                for (marketingCampaignResponse in data) {
                    // The id and duration are checked through toString, so a non-null value whose
                    // text is empty is skipped as well.
                    if ((marketingCampaignResponse.id == null) || (marketingCampaignResponse.id
                            .toString().length <= 0)
                    ) {
                        continue
                    }
                    if ((marketingCampaignResponse.duration == null) || (marketingCampaignResponse.duration
                            .toString().length <= 0)
                    ) {
                        continue
                    }
                    // The text fields must be non-null and non-empty.
                    if ((marketingCampaignResponse.imageUrl == null) || (marketingCampaignResponse.imageUrl!!.length <= 0)) {
                        continue
                    }
                    if ((marketingCampaignResponse.action == null) || (marketingCampaignResponse.action!!.length <= 0)) {
                        continue
                    }
                    if ((marketingCampaignResponse.description == null) || (marketingCampaignResponse.description!!.length <= 0)) {
                        continue
                    }
                    response.add(marketingCampaignResponse)
                }
                // The screen opens only if at least one campaign passes. The list is copied into
                // an ArrayList because putParcelableArrayListExtra requires one.
                if (!response.isEmpty()) {
                    val intent: Intent =
                        Intent(this, MarketingAndCommsActivity::class.java)
                    intent.putParcelableArrayListExtra(
                        "marketingCampaigns",
                        ArrayList(response)
                    )
                    // This uses a plain startActivity and no launcher, so closing that screen
                    // sends no result to the coordinator.
                    startActivity(intent)
                }
            }, { })
    }

    override fun onTermsRequired() {
        // The extra key and value are read by ShareRequestsActivity as they stand here.
        val intent: Intent = Intent(this, ShareRequestsActivity::class.java)
        intent.putExtra("entern_point", "AuthenticationFlow")
        launchWithResult(
            intent,
            shareRequestResultLauncher
        )
    }
}
