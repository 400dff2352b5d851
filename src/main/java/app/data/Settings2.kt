package app.data

import app.resources.ArrayIds
import app.resources.LayoutIds
import app.resources.ViewIds
import com.valnonix.mobilebankingkit.R

/**
 * Process-wide singleton; every getter reads through ConfigReader again on each call.
 */
class Settings2 private constructor() : ConfigReader() {
    fun getOrderIds(): ArrayList<Int> {
        return getIntList(ArrayIds.orderIds)
    }

    /** Whether a new payee is offered to be saved, from config.xml. */
    fun isSavePayeeEnabled(): Boolean = isFeature(R.bool.config_save_payee_enabled)

    /** Whether a new international recipient is offered to be saved, from config.xml. */
    fun isSaveRecipientEnabled(): Boolean = isFeature(R.bool.config_save_recipient_enabled)

    /** Whether a PayID payee is offered to be saved, from config.xml. */
    val isPayeeSaveEnabled: Boolean
        get() = isFeature(R.bool.config_payee_save_enabled)

    /** Whether the save-payee control is hidden on PayID validation, from config.xml. */
    val isPayeeSaveHidden: Boolean
        get() = isFeature(R.bool.config_payee_save_hidden)

    /** Whether an account payee's BSB is the configured default instead of an entry, from config.xml. */
    val isBsbPreset: Boolean
        get() = isFeature(R.bool.config_bsb_preset)

    /** Whether a member payee's nickname fields are hidden, from config.xml. */
    fun isPayeeNicknameHidden(): Boolean = isFeature(R.bool.config_payee_nickname_hidden)

    /** Whether an account payee's optional fields are hidden, from config.xml. */
    fun hideOptionalFields(): Boolean = isFeature(R.bool.config_hide_optional_fields)

    /**
     * Whether the payee list offers one kind of new payee only (an account payee, or a member
     * payee without NPP; no biller) instead of its add menu, from config.xml.
     */
    fun isAllowed(): Boolean = isFeature(R.bool.config_payee_creation_limited)

    /** Whether the NPP promotion shows on the payment summary, from config.xml. */
    fun isPromotionEnabled(): Boolean = isFeature(R.bool.config_npp_promotion_enabled)

    fun isFeatureR(): Boolean {
        return isFeature(ViewIds.featureR)
    }

    /**
     * Custom getters, so these values are read again on every access, not cached.
     */
    val doubleSetting: Double
        get() = getDouble(LayoutIds.doubleSetting)
    val intSetting: Int
        get() = getInt(LayoutIds.intSetting)

    fun isFeatureK(): Boolean {
        return isFeature(ViewIds.featureK)
    }

    fun isFeatureX(): Boolean {
        return isFeature(ViewIds.featureX)
    }

    fun isFeatureM(): Boolean {
        return isFeature(ViewIds.featureM)
    }

    fun isFeatureN(): Boolean {
        return isFeature(ViewIds.featureN)
    }

    fun isFeatureO(): Boolean {
        return isFeature(ViewIds.featureO)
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
