package com.valnonix.mobilebankingkit.utils.autovalue.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The String adapter of the backend's Gson (ServiceBuilder.gson()).
 *
 * A JSON null stays null; a number or a boolean where the model holds a String is read as its
 * literal text, so "AccountNumber": 1234 and "AccountNumber": "1234" read alike.
 */
class StringAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(input: JsonReader): String? = when (input.peek()) {
        JsonToken.NULL -> {
            input.nextNull()
            null
        }
        JsonToken.BOOLEAN -> input.nextBoolean().toString()
        else -> input.nextString()
    }
}
