/*
 * Central factory for the app's services, reached through one Kotlin object. Most methods return
 * whatever each type's getInstance hands back. A few build a new object on every call: the
 * notification, open banking, Parse alert, onboarding, fingerprint preference and time provider
 * objects, and the email sender. Dependencies are resolved by calling sibling methods, so one
 * request such as createUserService fans out into many others. API clients come from
 * ServiceBuilder against either DA_DV3 or PARSE, and VipCredentialManager is the only object the
 * locator keeps in a field.
 */
package com.valnonix.mobilebankingkit.service

import app.data.FeatureToggles
import app.enquiry.EmailSender
import app.enquiry.EnquirySender
import app.enquiry.ParseEmailSender
import app.history.TransactionHistoryRepository
import introcard.EmptyIntroCardSource
import app.introcard.IntroCardSeriesRepository
import app.introcard.IntroCardSource
import app.onboarding.OnboardingSource
import app.prefs.SharedPreferenceService
import app.security.prefs.SecurePreferences
import app.sessionhistory.SessionHistoryLogger
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.NotificationApi
import com.valnonix.mobilebankingkit.api.OpenBankingApi
import com.valnonix.mobilebankingkit.api.ParseApi
import com.valnonix.mobilebankingkit.api.VipApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.google.firebase.firestore.FirebaseFirestore
import engage.EngageService
import session.SessionKeeper

/**
 * Used to create various [Service]s.
 */
object ServiceLocator {

    /**
     * This is a getter rather than a stored value, so each read calls MessageCatalog.getInstance
     * again.
     */
    val sessionStore: MessageCatalog
        get() = MessageCatalog.getInstance()

    /**
     * Builds a fresh DA_DV3 client and NotificationRepository on every call, so callers must keep
     * the returned object if they want to reuse it.
     */
    fun createNotificationService(): NotificationRepository =
        NotificationRepository(
            ServiceBuilder
                .createService(ApiEnvironment.DA_DV3)
                .create(NotificationApi::class.java)
        )

    fun getAccountService(): NppVelnoLixService = NppVelnoLixService.getInstance()

    /**
     * The arguments are evaluated on each call, whatever getInstance does with them.
     * appEnvironment fetches LocationService, and createSessionManager walks the whole user
     * service chain.
     */
    fun createPaymentService(): PaymentConfigService = PaymentConfigService.getInstance(
        appEnvironment, createSessionManager()
    )

    fun createOpenBankingService(): OpenBankingService = OpenBankingService(
        ServiceBuilder
            .createService(ApiEnvironment.DA_DV3)
            .create(OpenBankingApi::class.java)
    )

    /**
     * Returns a new AlertMessageService per call, backed by a new PARSE client and the
     * application's preferences.
     */
    fun createParseService(): AlertMessageService = AlertMessageService(
        ServiceBuilder
            .createService(ApiEnvironment.PARSE)
            .create(ParseApi::class.java),
        BankingApplication.getInstance().preferences
    )

    fun createBillService(): PayIdService = PayIdService.getInstance(
        BankingApplication.getInstance().preferences,
        appEnvironment
    )

    fun getCardService(): PayeeService = PayeeService.getInstance()

    fun createTransferService(): BraraVioService = BraraVioService.getInstance(
        getHttpClientFactory(),
        createTimeProvider()
    )

    fun createContactService(): QuickTransferService = QuickTransferService.getInstance(
        createSessionManager()
    )

    /**
     * Wraps the default FirebaseFirestore instance in a new OnboardingSource each time.
     */
    fun createFirestoreRepository(): OnboardingSource =
            OnboardingSource(FirebaseFirestore.getInstance())

    fun getLoginService(): ZalveNixService = ZalveNixService.getInstance()

    fun getRegistrationService(): RuleService = RuleService.getInstance()

    fun getDeviceRegistrationService(): PelsaRioService =
        PelsaRioService.getInstance()

    fun getResendPushService(): ResendPushService = ResendPushService.getInstance()

    val securityService: RenleFenService
        get() = RenleFenService.getInstance()

    fun getPasswordService(): ServiceLimitService = ServiceLimitService.getInstance()

    fun getSessionHistoryLogger(): SessionHistoryLogger = SessionHistoryLogger.getInstance()

    /** Keeps the session alive while debugging (PushSetup starts it when debug is enabled). */
    fun getLoggerService(): SessionKeeper = SessionKeeper.getInstance()

    /**
     * getVipService is evaluated first, so after its first creation the VipCredentialManager
     * passed here is the same one every other dependent receives.
     */
    fun createOtpService(): SessionService = SessionService.getInstance(
        getVipService(),
        createVipTokenService(),
        BankingApplication.getInstance().preferences
    )

    /**
     * Null until getVipService is first called. After that it holds the one instance that later calls
     * and every dependent service receive.
     */
    private var cachedVipService: VipCredentialManager? = null

    /** Created on first use and reused afterwards. */
    fun getVipService(): VipCredentialManager =
        cachedVipService ?: VipCredentialManager(
            BankingApplication.getInstance(),
            getHttpClientFactory(),
            ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(VipApi::class.java)
        ).also { cachedVipService = it }

    fun createVipTokenService(): ThreatMetrixManager = ThreatMetrixManager.getInstance(getHttpClientFactory())

    fun createVipChallengeService(): TransactionCreationService = TransactionCreationService.getInstance(
        createSessionManager(),
        getDeviceRegistrationService(),
        createVipTokenService()
    )

    fun getSettingsService(): TransactionHistoryRepository = TransactionHistoryRepository.getInstance()

    fun createPushService(): TransactionService = TransactionService.getInstance(getCardService())

    fun createProfileService(): TransferRequestService = TransferRequestService.getInstance(
        appEnvironment,
        createSessionManager(),
        createVipTokenService(),
        createAuthService()
    )

    /**
     * Resolves nine dependencies in argument order. The direct getVipService call,
     * createOtpService and createAuthService all reach getVipService, and the cached field makes
     * them share one VipCredentialManager. createTimeProvider, by contrast, gives a separate
     * SharedPreferenceService here and inside createTransferService and createLocationService.
     */
    fun createUserService(): UserService = UserService.getInstance(
        createTimeProvider(),
        getHttpClientFactory(),
        getVipService(),
        createOtpService(),
        createAuthService(),
        createTokenStore(),
        createTransferService(),
        createVipTokenService(),
        createLocationService()
    )

    /**
     * createUserService runs in full on each call, so every factory that takes the session manager
     * (payment, contact, profile, device, biometric and challenge) repeats that whole chain.
     */
    fun createSessionManager(): AccountService = AccountService.getInstance(
        getHttpClientFactory(),
        createTimeProvider(),
        createUserService())

    fun createSettingsRepository(): BannerAdvertRepository =
            BannerAdvertRepository.getInstance(BankingApplication.getInstance().preferences)

    fun getLocaleService(): MemberAlertsService = MemberAlertsService.getInstance()

    fun createDeviceService(): AliasService = AliasService.getInstance(appEnvironment, createSessionManager())

    fun createLocationService(): DeviceService =
        DeviceService.getInstance(getHttpClientFactory(), createTimeProvider())

    fun createBiometricService(): BPayService =
        BPayService.getInstance(createSessionManager(), getDeviceRegistrationService(),
            createVipTokenService())

    fun getCryptoService(): CardService = CardService.getInstance()

    fun createTokenStore(): PushTokenService = PushTokenService.getInstance()

    fun getNetworkMonitor(): ConfigurationService = ConfigurationService.getInstance()

    fun getFeatureFlags(): CountryService = CountryService.getInstance()

    fun createAuthService(): DeviceService2 = DeviceService2.getInstance(getVipService(),
            BankingApplication.getInstance().preferences, FeatureToggles.getInstance(),
            createVipTokenService())

    /**
     * Chooses by the payment toggle. When isPaymentEnabled is true, an EnquirySender is returned
     * and no Parse client is built; otherwise a ParseEmailSender receives a new PARSE client.
     */
    fun createParseRepository(): EmailSender {
        return if (FeatureToggles.getInstance().isPaymentEnabled()) {
            EnquirySender()
        } else {
            ParseEmailSender(ServiceBuilder
                                 .createService(ApiEnvironment.PARSE)
                                 .create(ParseApi::class.java))
        }
    }

    /**
     * Reads SecurePreferences.instance on every call. The factories above that take this argument
     * receive whatever that property holds at the time.
     */
    fun getHttpClientFactory(): SecurePreferences = SecurePreferences.instance

    fun createAccountRepository(): EngageService =
            EngageService.getInstance(BankingApplication.getInstance().preferences)

    fun getPreferenceStore(): FenteTixService = FenteTixService.getInstance()

    /**
     * Each call builds a new FingerprintPreferences, which gets its own SharedPreferenceService
     * from createTimeProvider.
     */
    fun createCacheService(): FingerprintPreferences =
        FingerprintPreferences(createTimeProvider())

    val branchService: InsuranceService
        get() = InsuranceService.getInstance()

    fun getStatementsService(): InternationalTransferService = InternationalTransferService.getInstance()

    /**
     * Returns an EmptyIntroCardSource whenever isStatementEnabled is true, and the repository
     * built with the shared FeatureToggles otherwise.
     */
    fun createLoggerService(): IntroCardSource {
        if (FeatureToggles.getInstance().isStatementEnabled()) {
            return EmptyIntroCardSource()
        }
        return IntroCardSeriesRepository.getInstance(FeatureToggles.getInstance())
    }

    fun getErrorHandler(): LocatorService = LocatorService.getInstance()

    fun createBranchSearch(): ManagePayeeService =
        ManagePayeeService.getInstance(appEnvironment)

    fun getTransactionService(): MarketingService = MarketingService.getInstance()

    /**
     * Not a singleton: every call constructs a new SharedPreferenceService, so services that take
     * it never share one through this method.
     */
    fun createTimeProvider(): SharedPreferenceService = SharedPreferenceService()

    fun getDocumentService(): MemberService = MemberService.getInstance()

    fun getTaxService(): MerchantService = MerchantService.getInstance()

    /** Used to get the [LocationService] instance for creating other services */
    private val appEnvironment: LocationService
        get() = LocationService.getInstance(BankingApplication.getInstance())
}
