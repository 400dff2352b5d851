package com.valnonix.mobilebankingkit.utils.serializer

import app.format.DateFormatter
import app.time.DateUtils
import app.time.ZoneRegion
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocalDateTypeAdapter : JsonSerializer<DateUtils>,
        JsonDeserializer<DateUtils> {

    private val formatter = DateFormatter.ISO_DATE

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): DateUtils? = try {
        formatter.parse(json.asString, DateUtils.FROM)
    } catch (e: JsonParseException) {
        null
    }

    override fun serialize(
            value: DateUtils?,
            type: Type?,
            context: JsonSerializationContext?
    ): JsonElement = if (value == null) JsonPrimitive("") else JsonPrimitive(formatter.format(value.atStartOfDay(ZoneRegion.of("Australia/Adelaide"))))
}
