package app.auth

import android.util.Patterns

/** Whether this text is an email address as Android's own pattern reads one. */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
