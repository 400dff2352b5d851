/*
 * Builds and runs the app's startup work as a chain of RxJava Completables, and relays
 * authentication results from activity results to the view and router. start() runs a setup phase
 * first: the user profile, then push, device info and rule syncs in parallel. It then runs
 * navigation prefetches, notifies the view it is ready, runs background syncs, and enqueues
 * workers. Feature flags from FeatureToggles are read inside Completable.defer, so each is checked
 * when its step is subscribed rather than when the chain is built. The only mutable state,
 * authRequested, links onActivityResult to the later onAuthenticated call.
 */
package app.startup

import android.app.Activity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import logging.Logger
import crypto.FileNameGenerator
import app.auth.AuthRouter
import app.auth.OptionalValue
import app.data.FeatureToggles
import app.onboarding.OnboardingSource
import app.onboarding2.CardFeature
import appshortcuts.AppShortcutPublisher
import authentication.Session
import com.valnonix.mobilebankingkit.api.request.device.DeviceInfoRequest
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.FingerprintPreferences
import com.valnonix.mobilebankingkit.service.InternationalTransferService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.RuleService
import com.valnonix.mobilebankingkit.service.PelsaRioService
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import com.valnonix.mobilebankingkit.worker.PayToNotificationWorker
import com.valnonix.mobilebankingkit.worker.UpdateDeviceTokenWorker
import com.valnonix.mobilebankingkit.worker.EngageRegisterDeviceWorker
import com.valnonix.mobilebankingkit.worker.FetchEngagePrineLioWorker
import com.valnonix.mobilebankingkit.worker.SupportSamsungWalletWorker
import com.parse.ParseObject
import deviceinfo.DeviceInfo
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own beyond authRequested; every service, the view and the config flags
 * come in through the constructor.
 */
class StartupCoordinator(
    private val view: AuthView,
    private val configProvider: FeatureToggles,
    private val mD5Encryptor: FileNameGenerator,
    private val deviceService: DeviceService2,
    private val userService: UserService,
    private val internationalTransferService: InternationalTransferService,
    private val nppService: PaymentConfigService,
    private val pelsaRioService: PelsaRioService,
    private val authenticationFlow: AuthRouter,
    private val configService: ConfigurationService,
    private val deviceInfoUtil: DeviceInfo,
    private val fingerprintService: FingerprintPreferences,
    private val remoteOnboardingService: OnboardingSource,
    private val ruleService: RuleService,

    ) {

    /**
     * Set only by onActivityResult for request code 1341 and never reset here, so once true it
     * makes every later onAuthenticated call on this instance pass skipChecks = true.
     */
    private var authRequested = false

    // 1. Basic setup: profile, push & config
    private fun createSetupSequence(): Completable {
        // Takes one profile and completes, since ignoreElement drops the mapped value. What
        // survives is the side effects: session renewal, the optional hash upload and saving the
        // member number. The parallel tasks below start only after this completes.
        val sessionInfo = userService.observeUser()
            .map { profile ->
                userService.renewSession()
                // The hash input is the plain concatenation of member number, full name and both
                // emails, with no separator, passed to mD5Encryptor.generate.
                if (configProvider.isHashingEnabled) {
                    val hash = mD5Encryptor.generate(
                        profile.memberNumber + profile.fullName +
                                profile.homeEmail + profile.businessEmail
                    )
                    val parseObject = ParseObject("Hash")
                    parseObject.put("hash", hash)
                    parseObject.put("os", "Android")
                    // saveInBackground returns without waiting, so a failed upload neither delays
                    // nor fails the startup chain.
                    parseObject.saveInBackground()
                }

                // The filter keeps only non-blank numbers: "" and "   " both give null and skip
                // saveMemberNumber, while "12345" is saved. The OptionalValue itself is discarded
                // by ignoreElement.
                OptionalValue.of(profile.memberNumber
                    .takeIf { it.isNotEmpty() && !it.isBlank() }
                    ?.also { view.saveMemberNumber(it) })
            }
            .ignoreElement()

        val pushTask =
            Completable.defer { createPushSetup() }

        // Unlike its siblings this is not deferred, so observeConfig() is called while the chain
        // is built. The flag is still read from whatever config that source emits at subscription.
        // A null deviceSupportInfoEnabled counts as off because of the == true comparison.
        val deviceInfoTask =
            configService.observeConfig()
                .flatMapCompletable { config ->
                    if (config.deviceSupportInfoEnabled == true) {
                        // A missing device id is sent as an empty string rather than skipping the
                        // request.
                        val deviceId = deviceService.getDeviceId() ?: ""
                        deviceService.writeDeviceInfo(
                            DeviceInfoRequest(
                                deviceId = deviceId,
                                deviceName = view.getDeviceName(),
                                appVersion = "10.10b2",
                                rim = userService.getCustomerIdInt(),
                                systemName = "Android",
                                softwareVersion = deviceInfoUtil.getOsVersion(),
                                fingerprintEnabled = view.isFingerprintEnabled() && fingerprintService.isUseFingerprints(),
                                deviceManufacturer = deviceInfoUtil.getManufacturer(),
                                deviceBrand = deviceInfoUtil.getBrand(),
                                deviceModel = deviceInfoUtil.getModel(),
                                mobileDataOn = deviceInfoUtil.isOnline(),
                                freeSpace = deviceInfoUtil.getFreeSpaceMb(),
                                totalSpace = deviceInfoUtil.getTotalSpaceMb(),
                            )
                        )
                    } else Completable.complete()
                }

        val rulesTask =
            Completable.defer {
                syncRulesIfEnabled()
            }

        val rulesAlertsTask =
            Completable.defer { syncRuleAlerts() }

        // mergeArray runs the four tasks concurrently and completes when all do. The first error
        // cancels the rest and fails the whole setup phase.
        return sessionInfo.andThen(
            Completable.mergeArray(
                pushTask,
                deviceInfoTask,
                rulesTask,
                rulesAlertsTask
            )
        )
    }

    /**
     * Errors are logged here but still propagate, so a push registration failure fails the merged
     * setup phase.
     */
    private fun createPushSetup() =
        if (configProvider.isPushEnabled()) {
            deviceService
                .setAllowNotification(true, true)
                .doOnComplete { logPushRegistered() }
                .doOnError { e ->
                    Logger.log(e)
                }
        } else Completable.complete()


    private fun logPushRegistered() =
        Logger.log("Registered for Symantec push notification from DA")

    private fun syncRulesIfEnabled(): Completable =
        if (configProvider.shouldSyncRules()) {
            // The result of checkNewCustomer is discarded; only its completion or error matters to
            // the chain.
            ruleService.checkNewCustomer().ignoreElement()
        } else Completable.complete()

    private fun syncRuleAlerts(): Completable =
        if (configProvider.shouldSyncRuleAlerts()) {
            ruleService.checkNonActiveCard().ignoreElement()
        } else Completable.complete()

    // 2. Navigation & scheduling (when startup complete)
    private fun createNavigationChecks() =
        Completable.defer {
            // This and createNavigationIfNotOnboarded test the same flag with opposite outcomes.
            // With the flag true, navigation setup runs here after onReady; with it false, it runs
            // before onReady. As long as the flag does not change between the two reads, it runs
            // exactly once.
            if (configProvider.isNavigationEnabled) {
                createNavigationSetup()
            } else Completable.complete()
        }

    private fun createNavigationSetup(): Completable {
        // Each deep-link check runs when createNavigationSetup is called. Both callers invoke it
        // inside Completable.defer, so the menu state is read at subscription time.
        val scheduledTask =
            if (SideMenuManager.containsDeepLinkKey("mbk://accounts/scheduled")) {
                pelsaRioService.loadPelsaRio().ignoreElement()
            } else Completable.complete()

        val deviceTask =
            if (SideMenuManager.containsDeepLinkKey("mbk://settings/devices")) {
                deviceService.getRegisteredDevices().ignoreElement()
            } else Completable.complete()

        val nppTask = Completable.defer {
            if (configProvider.isNppEnabled()) {
                nppService.getFailedTransactions().ignoreElement()
            } else Completable.complete()
        }

        // All three prefetches run in parallel. A task whose deep link or flag is absent
        // contributes an already-completed Completable.
        return Completable.mergeArray(
            scheduledTask,
            deviceTask,
            nppTask
        )
    }

    // 3. Background sync tasks
    private fun createBackgroundSync(): Completable {
        val internationalTask =
            Completable.defer { createInternationalSync() }

        val remoteOnboardTask =
            Completable.defer { createRemoteOnboarding() }

        // The error is logged here and then reaches the subscriber in start, which logs it again.
        return Completable.mergeArray(
            internationalTask,
            remoteOnboardTask
        )
            .doOnError { Logger.log(it) }
    }

    private fun createRemoteOnboarding(): Completable =
        if (configProvider.isRemoteOnboardingEnabled) {
            userService.observeUserFlags().ignoreElement()
        } else {
            Completable.complete()
        }

    private fun createInternationalSync(): Completable =
        if ((configProvider.isInternationalEnabled || configProvider.isInternationalTransferEnabled) &&
            SideMenuManager.containsDeepLinkKey("mbk://pay/international")
        ) {
            internationalTransferService.getCountries().ignoreElement()
        } else Completable.complete()

    /**
     * The inverse of createNavigationChecks: navigation setup runs in this earlier slot only when
     * isNavigationEnabled is false.
     */
    private fun createNavigationIfNotOnboarded(): Completable =
        if (configProvider.isNavigationEnabled) {
            Completable.complete()
        } else {
            createNavigationSetup()
        }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Failure covers any non-OK result and also an OK result with no session, so both paths
        // end in onAuthFailed.
        if (resultCode == Activity.RESULT_OK && userService.getSession() != null) {
            when (requestCode) {
                // An OK result with this code and a session does nothing: neither onSessionReady
                // nor onAuthFailed is called.
                1343 -> {}
                1341 -> {
                    // Set before onSessionReady so that an onAuthenticated call triggered from the
                    // view already sees skipChecks = true.
                    authRequested = true
                    view.onSessionReady(userService.getSession()!!)
                }

                else ->
                    view.onSessionReady(userService.getSession()!!)
            }
        } else {
            view.onAuthFailed()
        }
    }

    private fun createDeferredNavigation(): Completable =
        Completable.defer { createNavigationIfNotOnboarded() }

    fun start() {
        // Runs before the setup chain is subscribed; that chain reads the device id in its
        // device-info step.
        deviceService.setDeviceIdReady(true)

        if (configProvider.isShortcutsEnabled) {
            AppShortcutPublisher.publishShortcuts(
                configProvider.filteredTypes
            )
        }

        // Onboarding content is fetched once when any card feature is enabled
        for (feature in CardFeature.values()) {
            // The break stops after the first enabled CardFeature, so at most one fetch starts per
            // call, and always with the IMT key. Fetch errors are only logged and do not affect
            // startup.
            if (feature.isEnabled) {
                remoteOnboardingService.fetchOnboardingContent(CardFeature.IMT.key)
                    .subscribe({ }, { error ->
                        Logger.log(error)
                    })
                break
            }
        }

        // Startup orchestration
        createSetupSequence()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(createDeferredNavigation())
            .doOnTerminate {
                // The chain runs setup on the io scheduler, switches to the main thread, then runs
                // the pre-ready navigation slot. onReady fires when that part completes or errors,
                // so the view is released even after a setup failure. Navigation checks and
                // background sync run only after success, and any error lands in the final logger.
                view.onReady()
            }
            .andThen(createNavigationChecks())
            .andThen(createBackgroundSync())
            .subscribe(
                { /* success */ },
                { error -> Logger.log(error) }
            )


        // The worker enqueues run immediately after subscribing, without waiting for the
        // asynchronous startup chain to finish.
        if (configProvider.isPayToNotificationEnabled) {
            PayToNotificationWorker.enqueue()
        }

        UpdateDeviceTokenWorker.enqueue()
        EngageRegisterDeviceWorker.enqueue()
        FetchEngagePrineLioWorker.enqueue()
        SupportSamsungWalletWorker.enqueue()
    }

    fun onAuthenticated(session: Session, authType: AuthRouter.AuthType) {
        // skipChecks reflects whether request code 1341 has returned successfully earlier in this
        // instance's life.
        authenticationFlow.route(
            session,
            authType,
            skipChecks = authRequested
        )
    }
}
