/*
 * Holds the current session and auth token in memory and keeps the session start time and timeout
 * in SharedPreferences. createSession first runs an optional profiling step, then builds an
 * AuthenticationToken from the PIN, the device id and feature-gated credential values. It posts
 * that token and stores the returned session through setSession, which also stamps the start time.
 * isSessionValid compares the time elapsed since that stamp with the timeout, while endSession and
 * keepSessionAlive skip the network when offline.
 */
package com.valnonix.mobilebankingkit.service

import android.content.SharedPreferences
import app.auth.AppState
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.SessionApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import authentication.AuthenticationToken
import authentication.Session
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class SessionService(
  private val sessionApi: SessionApi,
  private val symantecService: VipCredentialManager,
  private val threatMetrixService: ThreatMetrixManager,
  private val configProvider: FeatureToggles,
  private val preferences: SharedPreferences
) {

  /**
   * Set only through setSession. The authToken, by contrast, survives setSession(null) and is
   * cleared only by clearAuthToken.
   */
  private var session: Session? = null
  private var authToken: String? = null

  fun clearAuthToken() {
    authToken = null
  }

  fun clearTimestamp() {
    preferences.edit().remove(PREF_AUTH_TOKEN_TIMESTAMP).apply()
  }

  fun endSession(): Completable {
    return when {
      // Without a session or while offline, the call completes at once and sends no request.
      session == null || !AppState.isOnline() -> Completable.complete()
      else -> sessionApi
        .endSession()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }
  }

  fun getAuthToken(): String? = authToken

  fun getSession(): Session? = session

  /**
   * A stored value takes precedence; otherwise it falls back to the feature toggle's
   * timeoutMillis, converted to Int.
   */
  fun getTimeoutMilliseconds(): Int {
    @Suppress("MagicNumber")
    return preferences.getInt(
      /* key=             */ PREF_TIMEOUT_MILLISECONDS,
      /* defaultValue=    */ configProvider.timeoutMillis.toInt()
    )
  }

  fun isSessionValid(): Boolean {
    this.session ?: return false
    // A missing timestamp reads as 0. Example: a stamp at t with a 300000 ms timeout is valid at
    // t+120000 (120000 < 300000) but invalid from t+300000 on, since the comparison is strict.
    val sessionStartTime = preferences.getLong(PREF_AUTH_TOKEN_TIMESTAMP, 0L)
    return Date().time - sessionStartTime < getTimeoutMilliseconds()
  }

  fun keepSessionAlive(): Single<Boolean> {
    return when {
      // When offline, it reports the session as alive without making a request. When online, the
      // response maps to true only when its flag is exactly true.
      !AppState.isOnline() -> Single.just(true)
      else -> sessionApi
        .requestSessionKeepAlive()
        .map(SessionAliveMapper)
    }
  }

  /**
   * defer builds the profiling source at subscription time, so the toggle is read on each
   * subscription. The session request is built only after that step completes; an error there
   * skips the API call, and the session is saved only on success.
   */
  fun createSession(pin: String?, deviceId: String?) =
    Completable.defer(::buildThreatMetrixSource)
      .andThen(Single.fromCallable { buildSessionRequest(pin, deviceId) })
      .flatMap { sessionRequest -> sessionApi.createSession(sessionRequest) }
      .doOnSuccess(::setSession)

  /**
   * Allows session time out to be set to a new value.
   */
  fun setTimeoutMilliseconds(timeoutMs: Int) {
    preferences.edit().putInt(PREF_TIMEOUT_MILLISECONDS, timeoutMs).apply()
  }

  /**
   * Null clears the session and the stored timestamp. A non-null session also replaces the auth
   * token and stamps the start time with the current time.
   */
  internal fun setSession(session: Session?) {
    if (session == null) {
      this.session = null
      clearTimestamp()
      return
    }

    this.session = session
    authToken = session.authToken
    saveAuthTimestamp()
  }

  internal fun saveAuthTimestamp() {
    preferences.edit().putLong(PREF_AUTH_TOKEN_TIMESTAMP, Date().time).apply()
  }

  /**
   * When the toggle is on, the manager's profile() Completable must finish before the session
   * request is built; otherwise nothing waits.
   */
  private fun buildThreatMetrixSource(): CompletableSource {
    return when {
      configProvider.isThreatMetrixEnabled() -> threatMetrixService.profile()
      else -> Completable.complete()
    }
  }

  private fun buildSessionRequest(
    pin: String?,
    deviceId: String?
  ): AuthenticationToken {
    // Read once, so the three VIP credential fields are either all filled or all null in one
    // request; memberNumber is always null and isDeviceAndPin always true here.
    val isSymantecEnabled = configProvider.isSymantecEnabled()
    return AuthenticationToken(
      isDeviceAndPin = true,
      passwordOrPin = pin,
      deviceId = deviceId,
      memberNumber = null,
      vipFingerprint = when {
        isSymantecEnabled -> symantecService.getDeviceFingerprint()
        else -> null
      },
      vipCredentialId = when {
        isSymantecEnabled -> symantecService.getCredentialId()
        else -> null
      },
      vipSecurityCode = when {
        isSymantecEnabled -> symantecService.generateOtp()
        else -> null
      },
      metrixSessionId = when {
        // Gated by its own toggle, separate from the toggle that controls the profiling step.
        configProvider.isThreatMetrixSessionIdEnabled() -> threatMetrixService.sessionId
        else -> null
      }
    )
  }

  companion object {

    private const val PREF_TIMEOUT_MILLISECONDS = "timeoutMilliseconds"
    private const val PREF_AUTH_TOKEN_TIMESTAMP = "authTokenTimestamp"

    @Volatile
    private var instance: SessionService? = null

    private fun setInstance(instance: SessionService) {
      Companion.instance = instance
    }

    @Synchronized
    fun getInstance(
      symantecService: VipCredentialManager,
      threatMetrixService: ThreatMetrixManager,
      sharedPreferences: SharedPreferences
    ): SessionService {
      // The arguments are used only on the first call; later calls return the existing instance
      // even when different managers or preferences are passed.
      if (instance == null) {
        setInstance(
          SessionService(
            sessionApi = ServiceBuilder
              .createService(ApiEnvironment.DA_DV3)
              .create(SessionApi::class.java),
            symantecService = symantecService,
            threatMetrixService = threatMetrixService,
            configProvider = FeatureToggles.getInstance(),
            preferences = sharedPreferences
          )
        )
      }

      return instance!!
    }
  }
}
