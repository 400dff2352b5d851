package com.valnonix.mobilebankingkit.utils.serializer

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDate
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a request's calendar date as the date alone ("2024-03-01"), with no time of day or zone,
 * where LocalDateTypeAdapter would send the start of the day in Adelaide.
 */
class LocalDateSerializerTakeDateOnlyForRequest : JsonSerializer<LocalDate> {
    override fun serialize(value: LocalDate?, type: Type?, context: JsonSerializationContext?): JsonElement =
        if (value == null) JsonPrimitive("") else JsonPrimitive(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
}
