/*
 * Gson adapter for ZonedDateTime that exchanges values with JSON in Australia/Adelaide time and
 * hands them to the app in the device's default zone. Reading tries a full ISO date-time first and
 * falls back to a bare date; writing converts to Adelaide before formatting.
 */
package com.valnonix.mobilebankingkit.utils.serializer

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ZonedDateTimeAdapter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    private val zone = ZoneId.of("Australia/Adelaide")

    private val formatter = DateTimeFormatter.ISO_DATE

    /**
     * Input without an offset or zone is read as Adelaide time; serializing yields e.g.
     * 2024-03-05T10:15:30+10:30[Australia/Adelaide].
     */
    private val zonedFormatter = DateTimeFormatter.ISO_DATE_TIME.withZone(zone)

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): ZonedDateTime? = try {
        try {
            zonedFormatter.parse(json.asString, ZonedDateTime.FROM)
                    .withZoneSameInstant(ZoneId.systemDefault())
        } catch (e: DateTimeParseException) {
            // A bare date such as 2024-03-05 becomes midnight in the device's zone, not
            // Adelaide's.
            formatter.parse(json.asString, LocalDate.FROM)
                    .atStartOfDay(ZoneId.systemDefault())
                    .withZoneSameInstant(ZoneId.systemDefault())
        }
    } catch (e: JsonParseException) {
        null
    }

    override fun serialize(
            value: ZonedDateTime?,
            type: Type?,
            context: JsonSerializationContext?
    ): JsonElement = if (value == null) JsonPrimitive("") else JsonPrimitive(zonedFormatter.format(value.withZoneSameInstant(zone)))


}
