package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

/*
 * STAND-IN for the reCAPTCHA client SDK (not served here; its Google server can't be had): the
 * calls that registration.RegisterPresenter makes. A client hands out a fresh token for each
 * action; nothing is sent anywhere.
 */

/** Fetches the client for a site key. */
object Recaptcha {
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        if (siteKey.isBlank()) throw RecaptchaException("No site key")
        return RecaptchaClient(siteKey)
    }
}

/** Issues a token for an action. */
class RecaptchaClient internal constructor(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("$siteKey:${action.action}:${UUID.randomUUID()}")
}

/** What the token is for. */
class RecaptchaAction private constructor(val action: String) {
    companion object {
        val SIGNUP = RecaptchaAction("signup")
        val LOGIN = RecaptchaAction("login")
    }
}

/** A client could not be fetched. */
class RecaptchaException(message: String) : Exception(message)
