/*
 * Converts java.util.Date to and from JSON strings shaped yyyy-MM-dd'T'HH:mm:ss, reading and
 * writing wall-clock time in the Australia/Adelaide zone whatever the device zone is. Unparseable
 * text becomes null, and a null date is written as an empty string.
 */
package com.valnonix.mobilebankingkit.utils.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateDeserializer : JsonDeserializer<Date>, JsonSerializer<Date> {
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val dateAsString = element.asString

        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // parsing reads from the start, so 2024-03-05T10:15:30.123Z parses with the trailing .123Z
        // ignored.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("Australia/Adelaide")

        return try {
            format.parse(dateAsString)
        } catch (e: ParseException) {
            null
        }

    }

    override fun serialize(date: Date?, typeOfT: Type?, context: JsonSerializationContext?): JsonElement {
        if (date == null) return JsonPrimitive("")

        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("Australia/Adelaide")

        return JsonPrimitive(format.format(date))
    }

}
