/*
 * Lets a nullable TravelNotification be passed as a navigation argument. serializeValue and
 * parseValue move it in and out of a route string through the injected Parcelable serializer. The
 * SavedStateHandle and Bundle overloads store and read it as a Parcelable without converting it to
 * a string. travelNotificationNavType is the shared instance, using the default Parcelable
 * serializer for TravelNotification.
 */
package app.fensaro

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.valnonix.mobilebankingkit.model.travel.TravelNotification

class TravelNotificationNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<TravelNotification?>() {

    /**
     * Null is sent as a percent-encoded marker instead of serializer output, and parseValue maps
     * the decoded marker back to null.
     */
    override fun serializeValue(value: TravelNotification?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    override fun parseValue(value: String): TravelNotification? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as TravelNotification

    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<TravelNotification>(key)

    override fun put(savedStateHandle: SavedStateHandle, key: String, value: TravelNotification?) {
        savedStateHandle[key] = value
    }

    /**
     * The cast yields null for a missing entry and throws if the entry is another Parcelable type.
     */
    override fun get(bundle: Bundle, key: String): TravelNotification? =
        bundle.getParcelable(key) as TravelNotification?

    override fun put(bundle: Bundle, key: String, value: TravelNotification?) {
        bundle.putParcelable(key, value)
    }
}

val travelNotificationNavType: TravelNotificationNavType = TravelNotificationNavType(DefaultParcelableNavTypeSerializer(TravelNotification::class.java))
