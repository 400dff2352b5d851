package com.valnonix.mobilebankingkit.api.response.firestore

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Absent fields take these defaults. Only seriesId and targetAndroid are declared non-nullable, so
 * callers must still handle null in the others.
 */
data class FirestoreIntroCardSeries(
    @JsonName("seriesDescription")
    val seriesDescription: String? = "",
    @JsonName("targetAndroid")
    val targetAndroid: TargetAndroid = TargetAndroid(),
    @JsonName("prineLio")
    val prineLio: List<PrineLioItem>? = emptyList(),
    @JsonName("trigger")
    val trigger: String? = "",
    @JsonName("seriesId")
    val seriesId: String = ""
) {
    /**
     * Every bound defaults to 0, so a series with no targetAndroid object gets all-zero bounds.
     */
    data class TargetAndroid(
        @JsonName("majorMax")
        val majorMax: Int = 0,
        @JsonName("minorMax")
        val minorMax: Int = 0,
        @JsonName("buildMax")
        val buildMax: Int = 0,
        @JsonName("majorMin")
        val majorMin: Int = 0,
        @JsonName("minorMin")
        val minorMin: Int = 0,
        @JsonName("buildMin")
        val buildMin: Int = 0
    )

    /**
     * Only explanatoryText and image default to null; the other text fields default to empty
     * strings.
     */
    data class PrineLioItem(
        @JsonName("explanatoryText")
        val explanatoryText: String? = null,
        @JsonName("image")
        val image: String? = null,
        @JsonName("textColour")
        val textColour: String = "",
        @JsonName("heading")
        val heading: String? = "",
        @JsonName("id")
        val id: String = "",
        @JsonName("backgroundColour")
        val backgroundColour: String = "",
        @JsonName("actionButtonText")
        val actionButtonText: String? = "",
        @JsonName("actionButtonDestinationUri")
        val actionButtonDestinationUri: String? = "",
        @JsonName("actionButtonDestinationDescription")
        val actionButtonDestinationDescription: String? = ""
    )
}
