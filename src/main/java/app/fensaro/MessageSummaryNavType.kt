/*
 * Lets a nullable MessageSummary travel between destinations as an argument. In routes it is
 * turned into a string by the injected Parcelable serializer and read back by parseValue. In saved
 * state and Bundles it is put and read directly as a Parcelable. messageSummaryNavType is the
 * instance built with the default Parcelable serializer for MessageSummary.
 */
package app.fensaro

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

class MessageSummaryNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<MessageSummary?>() {

    /**
     * A null summary becomes a percent-encoded marker rather than serializer output, and
     * parseValue turns that marker, once decoded, back into null.
     */
    override fun serializeValue(value: MessageSummary?): String =
        if (value == null) "%02null%03" else encodeForRoute(stringSerializer.toRouteString(value))

    override fun parseValue(value: String): MessageSummary? =
        if (value == "\u0002null\u0003") null else stringSerializer.fromRouteString(value) as MessageSummary

    override fun get(savedStateHandle: SavedStateHandle, key: String) =
        savedStateHandle.get<MessageSummary>(key)

    override fun put(savedStateHandle: SavedStateHandle, key: String, value: MessageSummary?) {
        savedStateHandle[key] = value
    }

    /**
     * The cast lets null through but throws if the key holds a different Parcelable.
     */
    override fun get(bundle: Bundle, key: String): MessageSummary? =
        bundle.getParcelable(key) as MessageSummary?

    override fun put(bundle: Bundle, key: String, value: MessageSummary?) {
        bundle.putParcelable(key, value)
    }
}

val messageSummaryNavType: MessageSummaryNavType = MessageSummaryNavType(DefaultParcelableNavTypeSerializer(MessageSummary::class.java))
