/*
 * Supplies a Gson adapter for String values that reads string or number tokens as text and writes
 * each value as a JSON string.
 */
package com.valnonix.mobilebankingkit.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads every String value with nextString() and writes it back as a plain JSON string.
 */
class AvoidStringTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson use another factory for every non-String type.
        return if (String::class.java.isAssignableFrom(type.rawType)) {
            Adapter() as TypeAdapter<T>
        } else {
            null
        }
    }

    class Adapter : TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String) {
            out.value(value)
        }

        override fun read(input: JsonReader): String {
            // nextString also returns a number token's text, but a JSON null or boolean throws.
            return input.nextString()
        }
    }
}
