/*
 * Carries an error flag with its code and message, all required.
 */
package app.notification

data class ThreatMetrixError(
    val isThreatMetrixError: Boolean,
    val code: String,
    val message: String
)
