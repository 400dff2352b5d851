/*
 * Gson adapter for LocalDate that reads ISO dates such as 2024-03-05 and writes the value's date
 * at midnight in Australia/Adelaide.
 */
package com.valnonix.mobilebankingkit.utils.serializer

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocalDateTypeAdapter : JsonSerializer<LocalDate>,
        JsonDeserializer<LocalDate> {

    private val formatter = DateTimeFormatter.ISO_DATE

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): LocalDate? = try {
        formatter.parse(json.asString, LocalDate.FROM)
    } catch (e: JsonParseException) {
        null
    }

    /**
     * Because the formatted value is zoned, ISO_DATE appends its offset, so 2024-03-05 is written
     * as 2024-03-05+10:30; null is written as an empty string.
     */
    override fun serialize(
            value: LocalDate?,
            type: Type?,
            context: JsonSerializationContext?
    ): JsonElement = if (value == null) JsonPrimitive("") else JsonPrimitive(formatter.format(value.atStartOfDay(ZoneId.of("Australia/Adelaide"))))
}
