/*
 * Encrypts and decrypts preference strings with AES/GCM, using either a key kept in the Android
 * Keystore under keyAlias or a caller-supplied SecretKeySpec. encryptBytes puts a fresh random
 * nonce in front of the ciphertext and Base64-encodes both. decryptBytes reads that layout first
 * and falls back to one fixed nonce over the whole buffer for values stored without a prefix.
 * createKey must have run for the alias before encrypt or decrypt can fetch the key.
 */
package app.security.prefs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.logging.Logger2
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Implementation using AES-GCM with a key held in the Android Keystore under [keyAlias].
 */
class AesGcmPreferences(
        private val keyStore: KeyStore,
        private val keyAlias: String = "com.QCUMobileBankingApp_marshmallow"
) : SecurePreferences() {

    private val transformation = "AES/GCM/NoPadding"
    // nonce of values written before each value carried its own nonce in front of the ciphertext
    private val iv = byteArrayOf(0x37, 0x36, 0x35, 0x34, 0x33, 0x32, 0x31, 0x30, 0x2f, 0x2e, 0x2d, 0x2c)
    private val ivLength = 12
    private val secureRandom = SecureRandom()

    private fun encryptBytes(key: Key, data: String): String {
        // Fresh random bytes on each call, so two writes of the same text give different output;
        // the 128 below is the tag length in bits.
        val nonce = ByteArray(ivLength).also { secureRandom.nextBytes(it) }
        val cipher = Cipher.getInstance(transformation).apply {
            init(Cipher.ENCRYPT_MODE, key,
                    GCMParameterSpec(128, nonce))
        }
        val encryptedBytes = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        // The result is Base64 of nonce, ciphertext and 16-byte tag; a 5-byte string gives 12 + 5
        // + 16 = 33 bytes, 44 Base64 characters, and Base64.DEFAULT adds a trailing line break.
        return Base64.encodeToString(nonce + encryptedBytes, Base64.DEFAULT)
    }

    private fun decryptBytes(key: Key, encryptedBytes: ByteArray): ByteArray {
        // Only buffers longer than a nonce can hold a prefix; a value written with the fixed nonce
        // fails the tag check in this attempt and is then decrypted below over the whole buffer.
        if (encryptedBytes.size > ivLength) {
            try {
                val cipher = Cipher.getInstance(transformation).apply {
                    init(Cipher.DECRYPT_MODE, key,
                            GCMParameterSpec(128, encryptedBytes, 0, ivLength))
                }
                return cipher.doFinal(encryptedBytes, ivLength, encryptedBytes.size - ivLength)
            }
            catch (ex: AEADBadTagException) {
                // value written with the earlier nonce, read below
            }
        }
        val cipher = Cipher.getInstance(transformation).apply {
            init(Cipher.DECRYPT_MODE, key,
                    GCMParameterSpec(128, iv))
        }
        // Any failure here, including a second AEADBadTagException, goes to the caller.
        return cipher.doFinal(encryptedBytes)
    }

    override fun decrypt(encryptedData: String): String? {

        val encryptedBytes = Base64.decode(encryptedData, Base64.DEFAULT)

        val key = getSecretKey()
        // Only tag failures become null; other cipher, Base64 or keystore errors propagate.
        return try {
            String(decryptBytes(key, encryptedBytes), Charset.defaultCharset())
        }
        catch (ex: AEADBadTagException) {
            // Wrong key or tampered data
            Logger2.d(ex)
            null
        }
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    override fun decryptWith(key: SecretKeySpec, encryptedData: String): String? {

        val encryptedBytes = Base64.decode(encryptedData, Base64.DEFAULT)

        return try {
            String(decryptBytes(key, encryptedBytes), Charset.defaultCharset())
        }
        catch (ex: AEADBadTagException) {
            // Wrong key or tampered data
            Logger2.d(ex)
            null
        }
    }

    override fun encrypt(data: String): String {

        return encryptBytes(getSecretKey(), data)
    }

    override fun encryptWith(key: SecretKeySpec, data: String): String? {
        return encryptBytes(key, data)
    }

    internal fun createKey(): SecurePreferences {

        // Generates only when the alias is absent, so an existing key and the values encrypted
        // with it are kept; returning this lets initialize chain the call.
        if (keyStore.containsAlias(keyAlias).not()) {
            val purposes = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreProvider)
            keyGenerator.init(KeyGenParameterSpec.Builder(keyAlias, purposes)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build())
            keyGenerator.generateKey()
        }
        return this
    }

    /**
     * The Keystore entry has no password, hence null; the key is looked up on every encrypt and
     * decrypt call.
     */
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    protected fun getSecretKey(): Key = keyStore.getKey(keyAlias, null)
}
