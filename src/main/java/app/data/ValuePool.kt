package app.data

import app.resources.ViewIds

class ValuePool private constructor() : ResourceConfig() {
    fun isFeatureF(): Boolean {
        return getBoolean(ViewIds.featureF)
    }

    fun isFeatureG(): Boolean {
        return getBoolean(ViewIds.featureG)
    }

    fun isFeatureH(): Boolean {
        return getBoolean(ViewIds.featureH)
    }

    companion object {
        @Volatile
        private var instance: ValuePool? = null

        /**
         * Synchronized, so concurrent first calls still create only one instance that every caller
         * shares.
         */
        @Synchronized
        fun get(): ValuePool {
            if (instance == null) {
                instance = ValuePool()
            }
            return instance!!
        }
    }
}
