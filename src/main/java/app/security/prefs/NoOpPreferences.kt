package app.security.prefs

import javax.crypto.spec.SecretKeySpec

/**
 * Implementation used when no KeyStore is available; every operation returns null.
 */
class NoOpPreferences : SecurePreferences() {

    /**
     * Getters therefore fall back to their defaults. Writes pass null to putString, which removes
     * the entry.
     */
    override fun decrypt(encryptedData: String): String? {
        return null
    }

    override fun decryptWith(key: SecretKeySpec, encryptedData: String): String? {
        return null
    }

    override fun encrypt(data: String): String? {
        return null
    }

    override fun encryptWith(key: SecretKeySpec, data: String): String? {
        return null
    }
}
