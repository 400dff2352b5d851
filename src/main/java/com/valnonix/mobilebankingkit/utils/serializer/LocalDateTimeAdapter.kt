/*
 * Gson adapter for LocalDateTime that accepts full ISO date-times or bare ISO dates and writes ISO
 * local date-times. Any offset in the input is read but dropped, so 2024-03-05T10:15:30+10:30
 * becomes 2024-03-05T10:15:30.
 */
package com.valnonix.mobilebankingkit.utils.serializer

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocalDateTimeAdapter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {
    private val primaryFormatter = DateTimeFormatter.ISO_DATE_TIME
    private val fallbackFormatter = DateTimeFormatter.ISO_DATE

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): LocalDateTime? {
        return try {
            try {
                primaryFormatter.parse(json.asString, LocalDateTime.FROM)
            } catch (e: DateTimeParseException) {
                // Text without a time part fails the first parse and lands here, so 2024-03-05
                // becomes midnight, 2024-03-05T00:00.
                fallbackFormatter.parse(json.asString, LocalDate.FROM)
                        .atStartOfDay()
            }
        } catch(e: JsonParseException){
          null
        }
    }

    /**
     * A LocalDateTime carries no offset, so ISO_DATE_TIME writes only date and time, e.g.
     * 2024-03-05T10:15:30.
     */
    override fun serialize(
            value: LocalDateTime?,
            type: Type?,
            context: JsonSerializationContext?
    ): JsonElement = if (value == null) JsonPrimitive("") else JsonPrimitive(primaryFormatter.format(value))
}
