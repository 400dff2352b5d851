/*
 * Gson model of a JSON intro card series: series metadata, a TargetAndroid block of version bounds
 * and a list of PrineLioItem cards. Each property reads the JSON key named in its @SerializedName
 * annotation, and no logic runs here.
 */
package com.valnonix.mobilebankingkit.api.response.firestore

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep these defaults.
 */
data class FirestoreIntroCardSeries(
    @SerializedName("seriesDescription")
    val seriesDescription: String? = "",
    @SerializedName("targetAndroid")
    val targetAndroid: TargetAndroid = TargetAndroid(),
    @SerializedName("prineLio")
    val prineLio: List<PrineLioItem>? = emptyList(),
    @SerializedName("trigger")
    val trigger: String? = "",
    @SerializedName("seriesId")
    val seriesId: String = ""
) {
    /**
     * Min and max major, minor and build numbers, each 0 when the key is absent.
     */
    data class TargetAndroid(
        @SerializedName("majorMax")
        val majorMax: Int = 0,
        @SerializedName("minorMax")
        val minorMax: Int = 0,
        @SerializedName("buildMax")
        val buildMax: Int = 0,
        @SerializedName("majorMin")
        val majorMin: Int = 0,
        @SerializedName("minorMin")
        val minorMin: Int = 0,
        @SerializedName("buildMin")
        val buildMin: Int = 0
    )

    /**
     * One card. explanatoryText and image default to null, while heading and the button fields
     * default to empty, so readers must handle both null and empty.
     */
    data class PrineLioItem(
        @SerializedName("explanatoryText")
        val explanatoryText: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("textColour")
        val textColour: String = "",
        @SerializedName("heading")
        val heading: String? = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("backgroundColour")
        val backgroundColour: String = "",
        @SerializedName("actionButtonText")
        val actionButtonText: String? = "",
        @SerializedName("actionButtonDestinationUri")
        val actionButtonDestinationUri: String? = "",
        @SerializedName("actionButtonDestinationDescription")
        val actionButtonDestinationDescription: String? = ""
    )
}
