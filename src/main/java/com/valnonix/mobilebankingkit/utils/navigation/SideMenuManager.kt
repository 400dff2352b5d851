/*
 * Loads the side menu tree from a bundled JSON asset into a root list, then walks it into a flat
 * list of items that carry a value. Deep-link key lookups search that flat list. State lives in
 * this singleton, so loadMenuItems must run before the getters or lookups return anything.
 */
package com.valnonix.mobilebankingkit.utils.navigation

import android.os.Build
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.apache.commons.io.IOUtils
import java.io.BufferedReader
import java.io.InputStreamReader

object SideMenuManager {
    private val mutableRootMenuItems = arrayListOf<SideMenuItem>()
    private val mutableFlatMenuItems = arrayListOf<SideMenuItem>()

    val flatMenuItems: List<SideMenuItem>
        get() = mutableFlatMenuItems

    val rootMenuItems: List<SideMenuItem>
        get() = mutableRootMenuItems

    fun loadMenuItems(application: BankingApplication) {
        // Both branches read the whole asset as UTF-8 text; higher API levels use commons-io and
        // lower ones a buffered reader.
        val json =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) run {
                application.assets.open("default_menu_items.json").use { IOUtils.toString(it, "UTF-8") }
            } else {
                val stream = application.assets.open("default_menu_items.json")
                val streamReader = InputStreamReader(stream, Charsets.UTF_8)
                BufferedReader(streamReader, 8 * 1024).use { it.readText() };
            }

        val type = object : TypeToken<List<SideMenuItem>>() {}.type
        // Nothing clears either list first, so a second call appends duplicate roots and flat
        // entries.
        mutableRootMenuItems.addAll(
            Gson().fromJson<List<SideMenuItem>>(json, type)
        )
        // Flattening runs after all roots are added, so the flat order is each root followed by
        // its descendants, depth-first.
        for (item in mutableRootMenuItems) {
            flatten(item)
        }
    }

    // Collects every item that has a value, walking children depth-first
    private fun flatten(item: SideMenuItem) {
        if (item.value != null) {
            mutableFlatMenuItems.add(item)
        }

        item.childrenItems?.let {
            for (child in it) {
                flatten(child)
            }
        }
    }

    fun containsDeepLinkKey(deepLinkKey: String) : Boolean {
        // Matches on equality of value, and returns false until loadMenuItems has filled the list.
        return mutableFlatMenuItems.find { entry -> entry.value == deepLinkKey } != null
    }
}
