package com.valnonix.mobilebankingkit.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import app.bidi.StringEscaper

/**
 * Passes every String read by Gson's default adapter through StringEscaper.
 */
class EscapedStringTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return if (String::class.java.isAssignableFrom(type.rawType)) {
            Adapter(gson.getAdapter(type) as TypeAdapter<String>) as TypeAdapter<T>
        } else {
            null
        }
    }

    class Adapter(private val defaultAdapter: TypeAdapter<String>) :
        TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String) {
            defaultAdapter.write(out, value)
        }

        /**
         * JSON null stays null. Only reading escapes; write passes values through unchanged.
         */
        override fun read(input: JsonReader): String? {
            val value = defaultAdapter.read(input)
            // The escaper's result is turned into a String with toString().
            return if (value != null) StringEscaper.escape(value, 0).toString() else null
        }
    }
}
