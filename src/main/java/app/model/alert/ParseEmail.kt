package app.model.alert

import cc.c_2

/**
 * Only message and log are required; log is keyed as analyticsLog.
 */
data class ParseEmail(
    @c_2("message") val message: String,
    @c_2("email") val email: String?,
    @c_2("phone") val phone: String?,
    @c_2("name") val name: String?,
    @c_2("type") val type: String?,
    @c_2("metadata") val metadata: Map<String, String>?,
    @c_2("analyticsLog") val log: List<String>
)
