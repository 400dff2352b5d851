/*
 * Gives screens one entry point for the signed-in member's session, device registration, profile
 * data and stored dashboard settings, passing most work to the session and device services and to
 * encrypted and plain preferences. Rx calls subscribe on the io scheduler and deliver on the
 * Android main thread, so nothing reaches the network until a caller subscribes. The member
 * profile, the flags and the logout listener are held in the companion object, so every instance
 * shares them. Profile readers use whatever the user cache holds, so observeUser or getCoUser
 * should fill it first. Dashboard shortcuts and widgets are stored as JSON lists of keys or ids
 * and rebuilt from feature-toggle candidates when read.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.auth.OptionalValue
import app.dashboard.DashboardShortcut
import app.dashboard.SelectionState
import dashboard.ShortcutCandidate
import app.data.FeatureToggles
import app.prefs.SharedPreferenceService
import app.security.prefs.SecurePreferences
import app.settings.DashboardWidgetSetting
import sidemenu.SideMenuSection
import app.util.nullIfBlank
import util.updateSessionAuthToken
import authentication.PushRegistration
import authentication.Session
import com.valnonix.mobilebankingkit.api.UserApi
import com.valnonix.mobilebankingkit.api.UserFlagsApi
import com.valnonix.mobilebankingkit.api.request.tax.SetMemberTfnRequest
import com.valnonix.mobilebankingkit.api.request.tax.SetMemberTinRequest
import com.valnonix.mobilebankingkit.api.request.user.ChangePasswordRequest
import com.valnonix.mobilebankingkit.api.response.user.UserNotificationsPreferences
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import com.valnonix.mobilebankingkit.worker.PayToNotificationWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.threeten.bp.LocalDate
import io.reactivex.Completable
import io.reactivex.Single
import app.util.Cache
import cache.CacheManager
import member.UserFlags
import member.User
import dashboard.widgets.DashboardWidgetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Built directly or through getInstance, which creates the two APIs itself and uses the toggles
 * singleton for configProvider.
 */
class UserService(
    private val userApi: UserApi,
    private val userFlagsApi: UserFlagsApi,
    private val configProvider: FeatureToggles,
    private val sharedPreferenceService: SharedPreferenceService,
    private val encryptedPreferences: SecurePreferences,
    private val symantecService: VipCredentialManager,
    private val sessionService: SessionService,
    private val deviceService: DeviceService2,
    private val cloudMessagingService: PushTokenService,
    private val braraVioService: BraraVioService,
    private val threatMetrixService: ThreatMetrixManager,
    private val appPinService: DeviceService
) {
    /**
     * Reads the shared user cache. With the display-identifier toggle on, it falls back to the
     * member number when nullIfBlank turns the identifier into null. For example, a blank
     * identifier with member number "123" gives "123". With the toggle off, only the member number
     * is used.
     */
    private fun resolveDisplayName(): String? {
        val user = userCache.get()
        return if (configProvider.isShowDisplayIdentifier()) {
            user.displayIdentifier.nullIfBlank() ?: user.memberNumber.nullIfBlank()
        } else {
            user.memberNumber.nullIfBlank()
        }
    }

    /**
     * Holds one callback, which clearSessionData calls. It is stored in the companion, so a later
     * setLogoutListener replaces the earlier listener for all instances.
     */
    interface LogoutListener {
        fun onLogout()
    }

    fun getSession(): Session? = sessionService.getSession()

    fun setRememberDevice(value: Boolean) = deviceService.setDeviceIdReady(value)

    /**
     * All three checks must pass. A stored, valid session still counts as unauthenticated while
     * the device reports that OTP is required.
     */
    fun isAuthenticated(): Boolean = getSession() != null && isSessionValid() && !deviceService.requiresOtp()

    /**
     * A device that is waiting for OTP reads as unregistered even though its id is stored.
     */
    fun isDeviceRegistered(): Boolean = deviceService.getDeviceId() != null && !deviceService.requiresOtp()

    fun isSessionValid(): Boolean = sessionService.isSessionValid()

    /**
     * The checks throw AssertionError at call time, not through the returned Completable, so
     * callers must catch it themselves. For example, "abc" to "abc" throws before any request is
     * built.
     */
    fun changePassword(oldPassword: String?, newPassword: String?): Completable {
        if (oldPassword.isNullOrEmpty()) {
            throw AssertionError("Old password should always be provided")
        }
        if (newPassword.isNullOrEmpty()) {
            throw AssertionError("New password should always be provided")
        }
        if (oldPassword == newPassword) {
            throw AssertionError("Old Password should not be the same as the new password")
        }
        val request = ChangePasswordRequest(oldPassword, newPassword)
        // The request runs on the io scheduler and its completion or error is delivered on the
        // main thread. Most Rx methods below follow this same pattern.
        return userApi.changePassword(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the stored device id. login compares this value with the new session's deviceId.
     */
    fun getDeviceToken(): String? = deviceService.getDeviceId()

    fun getAccessToken(): String? = deviceService.getPushToken()

    /**
     * Writes back a copy of the session with challengeRequired cleared. With no session, copy is
     * skipped and null is stored.
     */
    fun clearSessionCredentials() {
        val session = getSession()
        sessionService.setSession(session?.copy(challengeRequired = false))
    }

    fun setMemberTin(tin: String, countryCode: String): Completable {
        return userApi.setMemberTin(SetMemberTinRequest(tin, countryCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun setMemberTfn(tfn: String): Completable {
        return userApi.setMemberTfn(SetMemberTfnRequest(tfn))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the auth token held by the session service. clearAllSessionData clears it once
     * endSession finishes or fails.
     */
    fun getRefreshToken(): String? = sessionService.getAuthToken()

    /**
     * Uses the same copy-and-store pattern as clearSessionCredentials, here clearing
     * pinChangeIsRequired.
     */
    fun clearSessionPin() {
        val session = getSession()
        sessionService.setSession(session?.copy(pinChangeIsRequired = false))
    }

    /**
     * Both getters read the stored restricted-version response again. A missing response or a
     * blank field gives null.
     */
    fun getVersionRestrictedTitle(): String? = deviceService.getVersionRestrictedResponse()?.title.nullIfBlank()

    fun getVersionRestrictedMessage(): String? = deviceService.getVersionRestrictedResponse()?.message.nullIfBlank()

    /**
     * Pairs the PIN with the stored device id, which can be null before any device is registered.
     */
    fun loginWithPin(pin: String): Single<Session> = sessionService.createSession(pin, deviceService.getDeviceId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Reads the key that setPreferredName writes and clearSessionData removes. Returns null when
     * nothing is stored under it.
     */
    fun getPreferredName(): String? =
        encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.DASHBOARD_WELCOME_PREFERRED_NAME)

    /** Records whether the next login counts as the member's first (set by a mandatory change on registration). */
    fun setFirstTimeLogIn(value: Boolean) = sharedPreferenceService.putBoolean("firstTimeLogIn", value)

    fun setPreferredName(name: String) {
        encryptedPreferences.putString(
            SecurePreferences.PrefKey.DASHBOARD_WELCOME_PREFERRED_NAME,
            name
        )
    }

    /** Acknowledges the upgrade notice of [requiresUpgrade], so that it shows once. */
    fun setPendingLoginConsumed(consumed: Boolean) = deviceService.setNotificationFlag(consumed)

    // True for an obsolete (but not force-upgraded) version whose notice has not been acknowledged
    fun requiresUpgrade(): Boolean {
        // Worked cases: forceUpgrade true gives false. forceUpgrade false or null with
        // obsoleteVersion true gives true until the notification flag is stored as true. No
        // response, or obsoleteVersion not true, gives false.
        val response = deviceService.getVersionRestrictedResponse()
        return if (response?.forceUpgrade != true &&
            deviceService.getVersionRestrictedResponse()?.obsoleteVersion == true
        )
            !deviceService.getNotificationFlag()
        else
            false
    }

    fun setLogoutListener(listener: LogoutListener) {
        logoutListener = listener
    }

    /**
     * Clears only the user cache. The flags cache stays until the companion's clearCaches.
     */
    fun clearUserCache() = userCache.clear()

    /**
     * Ends the server session, and the doFinally clears the auth token whether endSession
     * completes or errors. Both outcomes reach empty handlers. The local session and caches are
     * cleared straight after the subscribe call. Unlike clearSessionData, this leaves the device
     * id, the push token and the preferences in place.
     */
    fun clearAllSessionData() {
        PayToNotificationWorker.disposeServiceAndCleanLiveData()
        appPinService.resetPinAttempts()
        sessionService.endSession()
            .doFinally { sessionService.clearAuthToken() }
            .subscribe(
                { },
                { }
            )
        sessionService.setSession(null)
        CacheManager.clearAll()
    }

    fun resetSessionFlags() {
        val session = getSession()
        sessionService.setSession(session?.copy(passwordChangeIsRequired = false))
    }

    /**
     * Clears both the device's OTP requirement and the session's challenge flag, so OTP no longer
     * blocks isAuthenticated or isDeviceRegistered.
     */
    fun resetLoginState() {
        val session = getSession()
        deviceService.setRequiresOtp(false)
        sessionService.setSession(session?.copy(challengeRequired = false))
    }

    fun acceptTerms(): Completable =
        userApi.acceptTerms().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Suspending twin of acceptTerms. No dispatcher is chosen here, so the caller's context
     * applies.
     */
    suspend fun acceptTermsCoroutine() {
        userApi.coAcceptTerms()
    }

    /**
     * Stores a copy of the session carrying the registration. With no stored session, null is
     * stored instead.
     */
    fun setPushRegistration(pushRegistration: PushRegistration) {
        val session = getSession()
        sessionService.setSession(session?.copy(pushRegistration = pushRegistration))
    }

    /**
     * Registers the device, then in doOnSuccess stores the session, reconciles the stored device
     * id, starts an account sync and marks the device id ready. After that it emits the stored
     * session wrapped in OptionalValue.
     */
    fun login(
        pin: String,
        password: String,
        deviceName: String,
        userId: String,
        deviceId: String?
    ): Single<OptionalValue<Session>> {
        return deviceService.registerDevice(pin, password, deviceName, userId, deviceId)
            .doOnSuccess {
                // A returning user, matched against the last stored user id, has the session
                // passed through updateSessionAuthToken. Any other user's session is stored as
                // returned.
                sessionService.setSession(if (userId == configProvider.getLastUserId()) updateSessionAuthToken(it) else it)
                // With persistent login enabled, this branch is skipped and the stored device id
                // is left unchanged.
                if (configProvider.isPersistentLoginEnabled().not()) {
                    if (configProvider.isLegacyDeviceFlow()) {
                        // A different device was registered before: drop its registration and credential
                        if (getDeviceToken() == null || (getDeviceToken() != sessionService.getSession()?.deviceId)) {
                            deviceService.clearDeviceId()
                            deviceService.clearPushToken()
                            deviceService.setDeviceId(sessionService.getSession()?.deviceId)
                            symantecService.clearVaultCredentials()
                        }
                    } else {
                        // The non-legacy flow always overwrites the device id, without clearing
                        // the push token or the vault credentials.
                        deviceService.setDeviceId(sessionService.getSession()?.deviceId)
                    }
                }
                // The sync runs on its own. The login Single does not wait for it, and its result
                // and error reach empty handlers.
                braraVioService.syncAccounts()
                    .subscribe(
                        { },
                        { }
                    )
                deviceService.setDeviceIdReady(true)
            }
            .map { OptionalValue.of(sessionService.getSession()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the device id synchronously before launching. clearSessionData therefore calls this
     * first, while the id is still stored.
     */
    private fun deactivateEngageDevice() {
        val deviceId = deviceService.getDeviceId()
        if (configProvider.isEngageEnabled && deviceId != null) {
            // Uses a new IO scope that belongs to no lifecycle, so the call can outlast this
            // method. Any exception it throws is caught and dropped.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    ServiceLocator.createAccountRepository().deactivateDevice()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * With keepSession true, only the push token and device id are cleared; with false,
     * resetDevice is called instead. Either way it unregisters push, turns fingerprints off and
     * drops the session, caches and the listed dashboard, onboarding and wallpaper preferences.
     */
    fun clearSessionData(keepSession: Boolean) {
        deactivateEngageDevice()
        if (keepSession) {
            deviceService.clearPushToken()
            deviceService.clearDeviceId()
        } else {
            deviceService.resetDevice()
        }
        cloudMessagingService.unregister()
        FingerprintPreferences(sharedPreferenceService).setUseFingerprints(false)
        sharedPreferenceService.remove("qbShowOnLoginEnabled")
        sessionService.setSession(null)
        if (configProvider.isThreatMetrixEnabled()) {
            threatMetrixService.clearSessionId()
        }
        appPinService.setFingerprintPin(null)
        CacheManager.clearAll()
        braraVioService.reset()
        sharedPreferenceService.remove("pelviBexOnboarded")
        sharedPreferenceService.remove("lwcOnbardingDisplayed")
        sharedPreferenceService.remove("accountCardMenuHighlightCount")
        // The listener fires partway through the cleanup, so the preferences removed below are
        // still present when onLogout runs.
        logoutListener?.onLogout()
        sharedPreferenceService.remove("timeoutMilliseconds")
        encryptedPreferences.remove(SecurePreferences.PrefKey.DASHBOARD_SHORTCUTS)
        encryptedPreferences.remove(SecurePreferences.PrefKey.OPEN_BANK_SHARE_MANAGE_ONBOARD)
        sharedPreferenceService.remove("openBankingShareManagementOnboard")
        encryptedPreferences.remove(SecurePreferences.PrefKey.DASHBOARD_WIDGETS)
        sharedPreferenceService.remove("qbShowOnLoginEnabled")
        encryptedPreferences.remove(SecurePreferences.PrefKey.PAYDAY_COUNTDOWN_TRACKER)
        sharedPreferenceService.remove("qtOnNonAuthAvailable")
        sharedPreferenceService.remove("qtSetupOnNonAUthViewCount")
        encryptedPreferences.remove(SecurePreferences.PrefKey.DASHBOARD_WELCOME_PREFERRED_NAME)
        sharedPreferenceService.remove("loginWallpaperIndex")
        sharedPreferenceService.remove("dashboardWallpaperIndex")
        encryptedPreferences.remove(SecurePreferences.PrefKey.FAVOURITE_ACCOUNTS)
    }

    fun observeUser(): Single<User> {
        // The fetch stores the user in the shared cache. An error from getUser reaches the
        // subscriber and leaves the cache unset.
        val fetchUser = userApi.getUser()
            .flatMapCompletable { user ->
                Completable.fromAction {
                    userCache.set(user)
                }
            }
        // Fetch the user only when the cache is empty, then emit the cached user
        return Single.fromCallable { userCache.isSet() }
            .flatMapCompletable { fetched -> if (fetched) Completable.complete() else fetchUser }
            .andThen(Single.fromCallable { userCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun observeUserFlags(): Single<UserFlags> {
        // A cache hit returns Single.just with no scheduler switch, so it emits on the
        // subscriber's thread. A fetch stores the result on the io thread and delivers it on main.
        if (userFlagsCache.isSet()) {
            return Single.just(userFlagsCache.get())
        }
        return userFlagsApi.userFlags()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { userFlags -> userFlagsCache.set(userFlags) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Coroutine counterpart of observeUser and fills the same cache. An exception from coGetUser
     * propagates and leaves the cache unset.
     */
    suspend fun getCoUser(): User {
        if (!userCache.isSet()) {
            userCache.set(userApi.coGetUser())
        }
        return userCache.get()
    }

    companion object {
        private var logoutListener: LogoutListener? = null
        /**
         * Companion caches, shared by every UserService instance. observeUser and getCoUser check
         * isSet on this cache before fetching.
         */
        private val userCache = Cache(User(-1.0, ""))
        private val userFlagsCache = Cache(UserFlags())

        /**
         * Clears both caches, unlike clearUserCache, which clears only the user.
         */
        fun clearCaches() {
            userFlagsCache.clear()
            userCache.clear()
        }

        /**
         * Together with the synchronized getInstance, this makes sure creation happens once. Later
         * calls return the first instance and ignore their arguments.
         */
        @Volatile
        private var instance: UserService? = null

        @Synchronized
        fun getInstance(
            sharedPreferenceService: SharedPreferenceService,
            encryptedPreferences: SecurePreferences,
            symantecService: VipCredentialManager,
            sessionService: SessionService,
            deviceService: DeviceService2,
            cloudMessagingService: PushTokenService,
            braraVioService: BraraVioService,
            threatMetrixService: ThreatMetrixManager,
            appPinService: DeviceService
        ): UserService {
            if (instance == null) {

                val userApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(UserApi::class.java)
                val userFlagsApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(UserFlagsApi::class.java)
                instance = UserService(
                    userApi = userApi,
                    userFlagsApi = userFlagsApi,
                    configProvider = FeatureToggles.getInstance(),
                    sharedPreferenceService = sharedPreferenceService,
                    encryptedPreferences = encryptedPreferences,
                    symantecService = symantecService,
                    sessionService = sessionService,
                    deviceService = deviceService,
                    cloudMessagingService = cloudMessagingService,
                    braraVioService = braraVioService,
                    threatMetrixService = threatMetrixService,
                    appPinService = appPinService
                )
            }
            return instance!!
        }
    }

    /**
     * Refreshes the auth timestamp only while the session is still valid, so an expired session is
     * not extended.
     */
    fun renewSession() {
        if (isSessionValid()) {
            sessionService.saveAuthTimestamp()
        }
    }

    fun observeNotificationPreferences(): Single<UserNotificationsPreferences> {
        return userApi.getUserNotificationsPreference()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateNotificationPreferences(userNotificationsPreferences: UserNotificationsPreferences): Completable {
        return userApi.updateUserNotificationPreferences(userNotificationsPreferences)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Stores only each shortcut's deepLinkKey as a JSON string list in order. Labels and icons are
     * rebuilt from the candidates on read.
     */
    fun setDashboardShortcuts(shortcuts: List<DashboardShortcut>) {
        val gson = Gson()
        encryptedPreferences.putString(
            SecurePreferences.PrefKey.DASHBOARD_SHORTCUTS,
            gson.toJson(shortcuts.map { it.deepLinkKey })
        )
    }

    /**
     * The result is cut to the configured maximum after filtering, so dropped entries do not take
     * up slots.
     */
    fun getDashboardShortcuts(): List<DashboardShortcut> {
        val shortcutsString = encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.DASHBOARD_SHORTCUTS)
        val filteredList = if (shortcutsString == null) {
            // The position is looked up by the candidate's deepLinkKey, but the built shortcut
            // takes the candidate's value as its key. A negative position excludes the candidate,
            // and the rest are reindexed from 0 in position order.
            configProvider.getShortcutCandidates()
                .filter { configProvider.getShortcutPosition(it.deepLinkKey) >= 0 && !it.value.isBlank() }
                .sortedBy { configProvider.getShortcutPosition(it.deepLinkKey) }
                .mapIndexed { index, shortcut ->
                    DashboardShortcut(
                        label = shortcut.label,
                        icon = shortcut.icon,
                        index = index,
                        deepLinkKey = shortcut.value
                    )
                }
        } else {
            val gson = Gson()
            val type = object : TypeToken<List<String>>() {}.type
            // Each matched candidate is removed from this copy, so a key saved twice matches only
            // once. A key with no candidate gives null and is dropped.
            val remainingList = configProvider.getShortcutCandidates().toMutableList()
            (gson.fromJson<List<String>>(shortcutsString, type).mapIndexed { index, deepLinkKey ->
                if (!deepLinkKey.isBlank()) {
                    remainingList.find { it.value == deepLinkKey }?.let {
                        remainingList.remove(it)
                        DashboardShortcut(
                            label = it.label,
                            icon = it.icon,
                            index = index,
                            deepLinkKey = it.value
                        )
                    }
                } else {
                    // A blank key becomes an empty placeholder that keeps its saved slot. For
                    // example, saved ["a","","b"] gives indices 0, 1 and 2. If "a" had no match,
                    // the result would start at index 1.
                    DashboardShortcut(index = index)
                }
            }).filterNotNull()
        }
        return filteredList.take(configProvider.getDashboardMaxShortcuts()).toMutableList()
    }

    /**
     * Lists every eligible candidate, not only the saved ones. Each takes the index of a saved
     * shortcut with the same value, or -1 if there is none.
     */
    fun getMergedShortcuts(): List<DashboardShortcut> {
        val dashboardShortcuts = getDashboardShortcuts().toMutableList()
        val filteredList = configProvider.getShortcutCandidates().filter {
            // To qualify, a candidate needs a non-negative position for its id and a non-blank
            // value. It also needs one of these: one of the two fixed values, a position for its
            // deepLinkKey, or a match with a root side-menu item or one of that item's children.
            return@filter configProvider.getShortcutPosition(it.id) >= 0 &&
                    it.value.isBlank().not() &&
                    (it.value == "mbk://pay/" ||
                            it.value == "mbk://quickbalancereveal" ||
                            configProvider.getShortcutPosition(it.deepLinkKey) >= 0 ||
                            SideMenuManager.rootMenuItems
                                .any { sideMenuItem ->
                                    sideMenuItem.value == it.value ||
                                            sideMenuItem.childrenItems?.any { child -> child.value == it.value } == true
                                })
        }.sortedWith(Comparator<ShortcutCandidate> { item1, item2 ->
            compareValues(
                configProvider.getShortcutPosition(item1.id),
                configProvider.getShortcutPosition(item2.id)
            )
        }.thenComparator { shortcut1, shortcut2 ->
            configProvider.getShortcutLabel(shortcut1.label).lowercase(Locale.getDefault())
                .compareTo(configProvider.getShortcutLabel(shortcut2.label).lowercase(Locale.getDefault()))
        })
        val shortcuts = mutableListOf<DashboardShortcut>()
        for (fShortcut in filteredList) {
            // Matched saved shortcuts are removed from the list. For example, two candidates
            // sharing a value saved at index 3 get 3 and then -1.
            val dashboardShortcut = dashboardShortcuts.find {
                it.deepLinkKey == fShortcut.value
            }
            val index = dashboardShortcut?.let {
                dashboardShortcuts.remove(it)
                dashboardShortcut.index
            } ?: -1
            shortcuts.add(
                DashboardShortcut(
                    label = fShortcut.label,
                    icon = fShortcut.icon,
                    index = index,
                    deepLinkKey = fShortcut.value
                )
            )
        }
        return shortcuts
    }

    /**
     * Persists only the widget ids, in list order.
     */
    fun setDashboardWidgets(widgets: List<DashboardWidgetSetting>) {
        val gson = Gson()
        encryptedPreferences.putString(
            SecurePreferences.PrefKey.DASHBOARD_WIDGETS,
            gson.toJson(widgets.map { it.id })
        )
    }

    /**
     * Saved ids map to widget types whose nameRes has a non-negative position, and the saved path
     * does not require expandable. Dropped ids keep their slot, so the indices can skip numbers.
     * With nothing saved, the defaults are the enabled expandable types, sorted by position and
     * reindexed from 0.
     */
    fun getDashboardWidgets(): List<DashboardWidgetSetting> {
        val shortcutsString = encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.DASHBOARD_WIDGETS)
        if (shortcutsString != null) {
            val gson = Gson()
            val type = object : TypeToken<List<Int>>() {}.type
            return (gson.fromJson<List<Int>>(shortcutsString, type).mapIndexed { index, id ->
                DashboardWidgetType.entries.firstOrNull { it.id == id && configProvider.getShortcutPosition(it.nameRes) >= 0 }?.let {
                    DashboardWidgetSetting(it.id, it.titleRes, it.descriptionRes, index, it.visible, it.expandable, it.messageRes)
                }
            }).filterNotNull()
        }
        return DashboardWidgetType.entries.filter { configProvider.getShortcutPosition(it.nameRes) >= 0 && it.expandable }.sortedWith { widget1: DashboardWidgetType, widget2: DashboardWidgetType ->
            return@sortedWith compareValues(configProvider.getShortcutPosition(widget1.nameRes), configProvider.getShortcutPosition(widget2.nameRes))
        }.mapIndexed { index, widget ->
            DashboardWidgetSetting(widget.id, widget.titleRes, widget.descriptionRes, index, widget.visible, widget.expandable, widget.messageRes)
        }
    }

    /**
     * IMT is kept only when either of the two toggles checked here is on, and every other section
     * always passes. The results are sorted by sortKey position, indexed from 0 and tagged
     * PAY_OPTIONS.
     */
    fun getPaymentOptions(): List<DashboardShortcut> {
        return configProvider.getSideMenuSections().filter {
            configProvider.isOpenBankingEnabled() || configProvider.isPayIdEnabled() || it != SideMenuSection.IMT
        }.sortedWith { menuItem1, menuItem2 ->
            compareValues(configProvider.getShortcutPosition(menuItem1.sortKey), configProvider.getShortcutPosition(menuItem2.sortKey))
        }.mapIndexed { index, menuSection ->
            DashboardShortcut(
                label = menuSection.label,
                icon = menuSection.icon,
                index = index,
                deepLinkKey = menuSection.deepLinkKey,
                type = SelectionState.PAY_OPTIONS
            )
        }
    }

    /**
     * Gson serializes the whole tracker object under the key that clearSessionData removes.
     */
    fun setCalreRenTracker(calreRenTracker: CalreRenTracker) {
        val gson = Gson()
        encryptedPreferences.putString(
            SecurePreferences.PrefKey.PAYDAY_COUNTDOWN_TRACKER,
            gson.toJson(calreRenTracker)
        )
    }

    /**
     * Returns null when nothing is stored; otherwise it returns the object Gson parses from the
     * stored string.
     */
    fun getCalreRenTracker(): CalreRenTracker? {
        val trackerString = encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.PAYDAY_COUNTDOWN_TRACKER)
        return trackerString?.let {
            val gson = Gson()
            gson.fromJson(trackerString, CalreRenTracker::class.java)
        }
    }

    fun setDashboardWallpaperIndex(index: Int) = sharedPreferenceService.putInt("dashboardWallpaperIndex", index)

    fun setLoginWallpaperIndex(index: Int) = sharedPreferenceService.putInt("loginWallpaperIndex", index)

    /**
     * Both wallpaper indices read 0 when unset, and clearSessionData unsets them at logout.
     */
    fun getDashboardWallpaperIndex(): Int = sharedPreferenceService.getInt("dashboardWallpaperIndex", 0)

    fun getLoginWallpaperIndex(): Int = sharedPreferenceService.getInt("loginWallpaperIndex", 0)

    /**
     * Gives -1 when unauthenticated or when the member number is blank or not an Int. For example,
     * "00123" gives 123 and "12a" gives -1.
     */
    fun getCustomerIdInt(): Int {
        if (isAuthenticated()) {
            return userCache.get().memberNumber.nullIfBlank()?.toIntOrNull() ?: -1
        }
        return -1
    }

    /**
     * Unlike getCustomerIdInt, this reads the cache without an authentication check.
     */
    fun getCustomerId(): String? = userCache.get().memberNumber

    /**
     * A non-null fullName is used as it is. Otherwise null parts count as empty and trim removes
     * the outer spaces, so three null parts give an empty string.
     */
    fun getFullName(): String {
        val user = userCache.get()
        return user.fullName ?: (((user.givenName ?: "") + " " + (user.middleName
            ?: "") + " " + (user.lastName ?: "")).trim())
    }

    fun getGivenName(): String? = userCache.get().givenName

    /**
     * Falls back to today's date when the cached user has no last login.
     */
    fun getLastLoginTime(): LocalDate {
        return userCache.get().lastLogin?.toLocalDate() ?: LocalDate.now()
    }

    fun getDisplayNameOrEmpty(): String = resolveDisplayName().orEmpty()

    /**
     * An unauthenticated caller gets "-" without the cache being read. An authenticated caller
     * gets "Not available" when neither identifier can be used.
     */
    fun getDisplayLabel(): String = if (isAuthenticated()) {
        resolveDisplayName() ?: "Not available"
    } else {
        "-"
    }

    /**
     * clearSessionData runs only after endSession completes. On error, local data stays and the
     * error reaches the subscriber. The cleanup runs before observeOn, so it happens on whatever
     * thread endSession completes on.
     */
    fun logout(keepSession: Boolean): Completable = sessionService.endSession().doOnComplete {
        clearSessionData(keepSession)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
