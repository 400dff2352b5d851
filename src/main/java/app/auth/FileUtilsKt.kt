/*
 * Copies streams or content URIs into a subfolder of a cache directory and hands files to other
 * apps through intents. Each copy helper creates the subfolder if it is missing, overwrites the
 * file of the given name and closes both streams. The helpers differ only in threading:
 * coStreamFileToDisk suspends on Dispatchers.IO, saveStreamAsync runs on the RxJava io scheduler
 * and delivers the path on the main thread, and copyUriToCache blocks the caller. openFile and
 * shareFile expose a file through FileProvider, using an authority built from the package name,
 * and grant the receiving app read access.
 */
package app.auth

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.resources.ResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

suspend fun coStreamFileToDisk(
    inputStream: InputStream,
    fileName: String,
    cacheDir: File,
    cachePath: String
): String {
    val newCacheDir = File(cacheDir, cachePath).also {
        if (it.exists().not()) {
            // mkdir creates only the last level and its result is ignored, so cacheDir must
            // already exist for the write below to succeed.
            it.mkdir()
        }
    }
    val targetFile = File(newCacheDir.absolutePath + "/" + fileName)
    // Only the copy runs on the IO dispatcher; the directory setup above runs on the caller's
    // dispatcher.
    withContext(Dispatchers.IO) {
        // FileOutputStream truncates any existing file with the same name.
        FileOutputStream(targetFile).use { outputStream ->
            inputStream.use { inputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    }
    return targetFile.absolutePath
}

fun copyUriToCache(
    context: Context,
    uri: Uri,
    cacheFolder: String,
    fileName: String
): File {
    val cacheDir = File(context.cacheDir, cacheFolder).also {
        if (it.exists().not()) {
            it.mkdir()
        }
    }
    val tempFile = File(cacheDir.absolutePath + "/" + fileName)
    FileOutputStream(tempFile).use { outputStream ->
        val inputStream = context.contentResolver.openInputStream(uri)
        // openInputStream can return null; the output file has already been opened by then, so in
        // that case it is left empty.
        if (inputStream != null) {
            inputStream.use {
                it.copyTo(outputStream)
            }
        }
    }
    return tempFile
}

fun openFile(context: Context, filePath: String) {
    val file = File(filePath)
    // getUriForFile throws IllegalArgumentException when the file lies outside the paths
    // configured for this authority.
    val photoUrl: Uri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".mbk.file.provider", file
    )
    with(Intent()) {
        action = Intent.ACTION_VIEW
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The provider works out the MIME type from the file extension, and the result may be
        // null.
        setDataAndType(photoUrl, context.contentResolver.getType(photoUrl))
        context.startActivity(Intent.createChooser(this, file.name))
    }
}

fun shareText(context: Context, title: String, subject: String?, text: String?) {
    with(Intent()) {
        action = Intent.ACTION_SEND

        subject?.let {
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        text?.let {
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The MIME type is read from a string resource.
        type = context.getString(ResourceIds.ON)

        // When both subject and text are null, the intent carries no extras.
        context.startActivity(Intent.createChooser(this, title))
    }
}

fun shareFile(context: Context, filePath: String) {
    val file = File(filePath)
    val fileUri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".mbk.file.provider", file
    )

    with(Intent()) {
        action = Intent.ACTION_SEND
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putExtra(Intent.EXTRA_STREAM, fileUri)
        type = context.contentResolver.getType(fileUri)
        // Unlike openFile, this starts the intent directly instead of through a chooser.
        context.startActivity(this)
    }
}

/**
 * Nothing is written until something subscribes; the copy then runs on the io scheduler, and the
 * path or any error is delivered on the main thread.
 */
fun saveStreamAsync(
    inputStream: InputStream,
    fileName: String,
    cacheDir: File,
    cachePath: String
): Single<String> {
    // Same copy as coStreamFileToDisk, wrapped in Single instead of a coroutine.
    return Single.fromCallable { writeStreamToFile(cacheDir, cachePath, fileName, inputStream) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Blocking version of the same steps coStreamFileToDisk performs, so it must run off the main
 * thread, as saveStreamAsync arranges.
 */
private fun writeStreamToFile(
    cacheDir: File,
    cachePath: String,
    fileName: String,
    inputStream: InputStream
) : String {
    val newCacheDir = File(cacheDir, cachePath).also {
        if (it.exists().not()) {
            it.mkdir()
        }
    }
    val targetFile = File(newCacheDir.absolutePath + "/" + fileName)
    FileOutputStream(targetFile).use { outputStream ->
        inputStream.use { inputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    return targetFile.absolutePath
}
