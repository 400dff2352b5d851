package com.valnonix.mobilebankingkit.utils.serializer

import app.format.DateFormatter
import app.format.DateParseException
import app.time.IsoFormats
import app.time.toZonedDateTime
import app.time.ZoneRegion
import app.time.ZonedDateTimeValue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ZonedDateTimeAdapter : JsonSerializer<ZonedDateTimeValue>, JsonDeserializer<ZonedDateTimeValue> {

    private val zone = ZoneRegion.of("Australia/Adelaide")

    private val formatter = DateFormatter.ISO_DATE

    private val zonedFormatter = DateFormatter.ISO_DATE_TIME.withZone(zone)

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): ZonedDateTimeValue? = try {
        try {
            zonedFormatter.parse(json.asString, ZonedDateTimeValue.FROM)
                    .withZoneSameInstant(ZoneRegion.systemDefault())
        } catch (e: DateParseException) {
            formatter.parse(json.asString, IsoFormats.DEFAULT)
                    .toZonedDateTime()
                    .withZoneSameInstant(ZoneRegion.systemDefault())
        }
    } catch (e: JsonParseException) {
        null
    }

    override fun serialize(
            value: ZonedDateTimeValue?,
            type: Type?,
            context: JsonSerializationContext?
    ): JsonElement = if (value == null) JsonPrimitive("") else JsonPrimitive(formatter.format(value.withZoneSameInstant(zone)))


}
