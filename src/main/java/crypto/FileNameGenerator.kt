package crypto

import java.security.MessageDigest

/**
 * Turns a name that may not be a valid file name (a URL, a document id) into one: the hex MD5 of
 * the input, the same for the same input.
 */
class FileNameGenerator {

    fun generate(input: String): String =
        MessageDigest.getInstance("MD5").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
}
