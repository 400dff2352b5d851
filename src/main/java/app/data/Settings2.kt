package app.data

import app.resources.ArrayIds
import app.resources.LayoutIds
import app.resources.ViewIds

/**
 * Process-wide singleton; every getter reads through ResourceConfig again on each call.
 */
class Settings2 private constructor() : ResourceConfig() {
    fun getOrderIds(): ArrayList<Int> {
        return getIntList(ArrayIds.orderIds)
    }

    fun isFeatureR(): Boolean {
        return getBoolean(ViewIds.featureR)
    }

    /**
     * Custom getters, so these values are read again on every access, not cached.
     */
    val doubleSetting: Double
        get() = getDouble(LayoutIds.doubleSetting)
    val intSetting: Int
        get() = getInt(LayoutIds.intSetting)

    fun isFeatureK(): Boolean {
        return getBoolean(ViewIds.featureK)
    }

    fun isFeatureX(): Boolean {
        return getBoolean(ViewIds.featureX)
    }

    fun isFeatureM(): Boolean {
        return getBoolean(ViewIds.featureM)
    }

    fun isFeatureN(): Boolean {
        return getBoolean(ViewIds.featureN)
    }

    fun isFeatureO(): Boolean {
        return getBoolean(ViewIds.featureO)
    }

    companion object {
        @Volatile
        private var instance: Settings2? = null

        /**
         * Lazily created under the lock, so all callers share one instance.
         */
        @Synchronized
        fun get(): Settings2 {
            if (instance == null) {
                instance = Settings2()
            }
            return instance!!
        }
    }
}
