package app.model.alert

import cc.c_2

/**
 * Only objectId and endAfterShowings are required; every text and link field may be null.
 */
data class AlertMessage(
    @c_2("objectId") val objectId: String,
    @c_2("negativeButton") val negativeButton: String?,
    @c_2("positiveButton") val positiveButton: String?,
    @c_2("alertMessage") val alertMessage: String?,
    @c_2("endAfterShowings") val endAfterShowings: Int,
    @c_2("positiveURL") val positiveURL: String?,
    @c_2("alertTitle") val alertTitle: String?,
)
