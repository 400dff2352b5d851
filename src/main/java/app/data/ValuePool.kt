package app.data

import app.resources.ViewIds
import com.valnonix.mobilebankingkit.R

class ValuePool private constructor() : ConfigReader() {
    /** Whether an account's start date shows on its details, from config.xml. */
    val isStartDateVisible: Boolean
        get() = isFeature(R.bool.config_start_date_visible)

    /** Whether an account's last deposit date shows on its details, from config.xml. */
    val isLastDepositDateVisible: Boolean
        get() = isFeature(R.bool.config_last_deposit_date_visible)

    /** Whether an account's last deposit amount shows on its details, from config.xml. */
    val isLastDepositAmountVisible: Boolean
        get() = isFeature(R.bool.config_last_deposit_amount_visible)

    fun isFeatureF(): Boolean {
        return isFeature(ViewIds.featureF)
    }

    fun isFeatureG(): Boolean {
        return isFeature(ViewIds.featureG)
    }

    fun isFeatureH(): Boolean {
        return isFeature(ViewIds.featureH)
    }

    companion object {
        @Volatile
        private var instance: ValuePool? = null

        /**
         * Synchronized, so concurrent first calls still create only one instance that every caller
         * shares.
         */
        @Synchronized
        fun current(): ValuePool {
            if (instance == null) {
                instance = ValuePool()
            }
            return instance!!
        }
    }
}
