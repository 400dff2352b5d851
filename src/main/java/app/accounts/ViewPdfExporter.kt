/*
 * Renders an Android View onto one PDF page, saves it in a folder under the app cache directory
 * and offers it to other apps. exportToPdf lays out, draws and writes the page, then calls
 * onComplete, and then openFile shares it through a FileProvider content URI. If an IOException
 * occurs, the document is closed instead and its message is passed to onFailure.
 */
package app.accounts

import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ViewPdfExporter(
    private val context: Context,
    private val onComplete: () -> Unit,
    private val onFailure: (message: String?) -> Unit
) {

    private val folderName: String = "credit_limit"

    private fun openFile(context: Context, file: File) {
            val fileURI = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".mbk.file.provider",
                file
            )

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            intent.setDataAndType(fileURI, context.contentResolver.getType(fileURI))
            context.startActivity(Intent.createChooser(intent, file.name))
    }

    fun exportToPdf(view: View, fileName: String) {
        val pdfDocument = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        // Forcing an exact measure and layout to the canvas size makes the view fill the page
        // whatever its size on screen.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(canvas.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, canvas.width, canvas.height)
        view.draw(canvas)
        pdfDocument.finishPage(page)
        val newFolder = File(context.cacheDir, folderName)
        if (!newFolder.exists()) {
            // The mkdir result is not checked; if the folder is still missing, opening the output
            // stream throws and onFailure runs.
            newFolder.mkdir()
        }
        val file = File(newFolder, fileName)
        try {
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
            pdfDocument.close()
            onComplete()
            openFile(context, file)
        } catch (e: IOException) {
            pdfDocument.close()
            onFailure(e.message)
        }
    }
}
