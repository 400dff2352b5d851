/*
 * Stores typed values as encrypted strings in SharedPreferences under the PrefKey names, leaving
 * the cipher work to a subclass's encrypt, decrypt, encryptWith and decryptWith. initialize must
 * run first: it stores the SharedPreferences shared by every instance and picks the subclass for
 * instance. On first run it also copies values readable with the legacy alias key over to the
 * current key. Getters decrypt and fall back to a default or null, and setters encrypt and write
 * asynchronously with apply.
 */
package app.security.prefs

import android.content.SharedPreferences
import app.util.sha256AesKey
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

/**
 * Generic encryption/decryption for values stored in shared preferences, stored under the names given by [PrefKey].
 */
abstract class SecurePreferences {

    /**
     * The preference key names are the names under which the values are stored in shared preferences;
     * changing one makes previously stored values unreadable.
     */
    enum class PrefKey(val keyName: String) {
        /**
         * migrateFrom visits every entry, so a value stored under a name not listed here is
         * neither migrated nor reachable through these methods.
         */
        DASHBOARD_SHORTCUTS("dashboardShortcuts"),
        QUICK_BALANCE_ACCOUNTS("braraVioAccounts"),
        FINGERPRINT_PIN("PIN"),
        TM_SESSION_ID("ThreatMetrixSessionID"),
        SYMANTEC_FINGERPRINT("SymantecFingerprint"),

        APP_REVIEW_LAUNCH_COUNT("AppReviewLaunchCount"),
        APP_REVIEW_LAUNCH_COUNT_FROM("AppReviewLaunchCountFrom"),
        OPEN_BANK_SHARE_MANAGE_ONBOARD("OpenBankingShareManageOnboard"),
        DASHBOARD_WIDGETS("DashboardWidgets"),
        PAYDAY_COUNTDOWN_TRACKER("CalreRenTracker"),
        DASHBOARD_WELCOME_PREFERRED_NAME("DashboardWelcomePreferredName"),
        FAVOURITE_ACCOUNTS("favourite_accounts"),
    }

    companion object {

        /**
         * Reading instance before initialize throws UninitializedPropertyAccessException.
         */
        lateinit var instance: SecurePreferences
            private set

        /**
         * Kept in the companion, so the current and legacy providers read and write the same
         * preference file, which lets migration overwrite each value in place.
         */
        protected lateinit var sharedPreferences: SharedPreferences

        @JvmStatic
        protected val keyStoreProvider: String = "AndroidKeyStore"

        /**
         * Sets up [instance]: Keystore-backed AES/GCM when a [KeyStore] is given, otherwise [NoOpPreferences].
         * Values stored under the legacy key alias are migrated once.
         */
        fun initialize(sharedPreferences: SharedPreferences, keyStore: KeyStore?) {

            this.sharedPreferences = sharedPreferences

            instance = keyStore?.let {
                AesGcmPreferences(keyStore)
                        .createKey()
                        .let { securePreferences ->
                            if (sharedPreferences.getBoolean("android.support.constraint_marshmallow.MigrationComplete", false).not()) {
                                val provider = AesGcmPreferences(keyStore, "android.support.constraint_marshmallow")

                                // key under the legacy alias, whose values are copied into the current preferences
                                provider.createKey()
                                securePreferences.migrateFrom(provider)
                            }
                            securePreferences
                        }
            } ?: NoOpPreferences()
        }
    }

    /**
     * Convenience methods for preference access
     */
    fun getInt(key: PrefKey, default: Int): Int {
        val prefString = getDecryptedString(key)
        // Missing or unparsable values give default: "42" yields 42, while "4x" or an
        // undecryptable value yields default.
        return when (prefString) {
            null -> default
            else -> prefString.toIntOrNull() ?: default
        }
    }

    fun getLong(key: PrefKey, default: Long): Long {
        val prefString = getDecryptedString(key)
        return when (prefString) {
            null -> default
            else -> prefString.toLongOrNull() ?: default
        }
    }

    fun getDecryptedString(key: PrefKey): String? {
        val prefString = sharedPreferences.getString(key.keyName, null)
        // Returns null both for an absent entry and for one decrypt cannot read, such as a value
        // written by putSecureString.
        return when (prefString) {
            null -> null
            else -> decrypt(prefString)
        }
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * Reads values written by putSecureString with the same secretKey; a different secretKey fails
     * the tag check and gives null.
     */
    fun getSecureString(key: PrefKey, secretKey: String): String? {
        val prefString = sharedPreferences.getString(key.keyName, null)
        return when (prefString) {
            null -> null
            else -> decryptWith(secretKey.sha256AesKey(), prefString)
        }
    }

    protected abstract fun decrypt(encryptedData: String): String?

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    protected abstract fun decryptWith(key: SecretKeySpec, encryptedData: String): String?

    /**
     * Migrate data between non-migrated instances and the legacy provider.
     * e.g. use the legacy instance to read old entry, then use this instance to migrate
     */
    internal fun migrateFrom(encryptedPreferences: SecurePreferences) {

        PrefKey.entries
                .forEach {
                    // Reads each entry with the legacy provider's key and rewrites it under the
                    // same name with this instance's key; entries it cannot read stay as they are.
                    encryptedPreferences.getDecryptedString(it)?.let { value ->
                        putString(it, value)
                    }
                }

        sharedPreferences.edit().putBoolean("android.support.constraint_marshmallow.MigrationComplete", true).apply()
    }

    fun putInt(key: PrefKey, value: Int) {
        putString(key, value.toString())
    }

    fun putLong(key: PrefKey, value: Long) {
        putString(key, value.toString())
    }

    fun putString(key: PrefKey, value: String) {
        val encrypted = encrypt(value)
        // With NoOpPreferences encrypt returns null, and SharedPreferences treats a null putString
        // as removing the entry.
        sharedPreferences.edit().putString(key.keyName, encrypted).apply()
    }

    fun putSecureString(key: PrefKey, secretKey: String, value: String) {
        val encrypted = encryptWith(secretKey.sha256AesKey(), value)
        sharedPreferences.edit().putString(key.keyName, encrypted).apply()
    }

    fun remove(key: PrefKey) {
        sharedPreferences.edit().remove(key.keyName).apply()
    }

    protected abstract fun encrypt(data: String): String?

    protected abstract fun encryptWith(key: SecretKeySpec, data: String): String?
}
