/*
 * Resolves message keys to text from two string maps, which are loaded from JSON assets when the
 * shared instance is first created. For each key, message_map_fi.json is checked before
 * messages.json. The first hit wins; otherwise the caller's fallback or a fixed default is
 * returned.
 */
package com.valnonix.mobilebankingkit.service

import org.apache.commons.io.IOUtils
import android.os.Build
import com.valnonix.mobilebankingkit.BankingApplication
import com.google.gson.Gson

class MessageCatalog {

    companion object {
        @Volatile
        private var instance: MessageCatalog? = null

        @Synchronized
        fun getInstance(): MessageCatalog {
            if (instance == null)
                instance = MessageCatalog()

            return instance!!
        }
    }

    private var messages: Map<String, String> = mutableMapOf()
    private var fallbackMessages: Map<String, String> = mutableMapOf()
    private val defaultMessage = "An error occurred"

    /**
     * If reading or parsing fails, any map not yet loaded stays empty and lookups fall back.
     */
    init {
        try {
            // messages.javaClass passes the runtime class of the empty initial map, so Gson builds
            // a map of that class.
            messages = Gson().fromJson(readAsset("messages.json"), messages.javaClass)
            fallbackMessages = Gson().fromJson(readAsset("message_map_fi.json"), fallbackMessages.javaClass)
        } catch (e: Exception) {
            // Nothing to do
        }
    }

    private fun readAsset(fileName: String): String {
        // Newer API levels read the whole asset in one call
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return BankingApplication.getInstance().assets.open(fileName).use { IOUtils.toString(it, "utf-8") }
        }
        val asset = BankingApplication.getInstance().assets.open(fileName)
        return asset.bufferedReader().use { it.readText() }
    }

    fun get(key: String): String {
        // The key doubles as its own fallback, so an unknown key "x" returns "x".
        return get(key, key)
    }

    private fun get(key: String, default: String?): String {
        return resolve(listOf(key), default)
    }

    /**
     * Keys are tried in list order: for ["a", "b"] with only "b" known, b's text is returned.
     */
    fun resolve(msgs: List<String>, fallback: String?): String {
        if ((messages.isEmpty() && fallbackMessages.isEmpty()) || msgs.isEmpty()) return fallback ?: defaultMessage

        val foundValues = mutableListOf<String>()

        for (key in msgs) {
            val resolved = fallbackMessages[key] ?: messages[key] ?: continue
            foundValues.add(resolved)
        }

        return foundValues.firstOrNull() ?: fallback ?: defaultMessage
    }
}
