/*
 * Reads a file in fixed-size chunks and encodes each chunk as base-64 without line breaks. A lazy
 * sequence backed by one reused buffer is drained into a list.
 */
package app.util

import android.util.Base64
import java.io.File

private fun openChunkSupplier(file: File, chunkSize: Int): Sequence<ByteArray> {
    val buffered = file.inputStream().buffered()
    // chunkSize must be positive. A zero-length buffer reads 0 bytes every time and never reaches
    // the end of the stream.
    val chunk = ByteArray(chunkSize)
    return generateSequence {
        val read = buffered.read(chunk)

        if (read < 0) {
            // The stream is closed only on end of file; toList drains the whole sequence, so this
            // close runs once every chunk has been read without error.
            buffered.close()
            null
        } else {
            // Copies only the bytes read, so each chunk owns its own array and the last chunk can
            // be shorter.
            chunk.copyOf(read)
        }
    }
}

/** Convenience function that maps the chunks to base 64 strings. */
fun File.readBase64Chunks(chunkSize: Int): List<String> {
    return openChunkSupplier(this, chunkSize).map { base64 ->
        Base64.encodeToString(base64, Base64.NO_WRAP)
    }.toList()
}
