package com.valnonix.mobilebankingkit.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import androidx.core.text.HtmlCompat

/**
 * Passes every String read by Gson's default adapter through HtmlCompat, which decodes HTML entities.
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
            // The decoded Spanned is turned into a plain String with toString().
            return if (value != null) HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() else null
        }
    }
}
