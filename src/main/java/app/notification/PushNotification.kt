/*
 * All three fields are nullable and default to null.
 */
package app.notification

data class PushNotification(
    val title: String? = null,
    val body: String? = null,
    val isSymantecNotification: Boolean? = null
)
