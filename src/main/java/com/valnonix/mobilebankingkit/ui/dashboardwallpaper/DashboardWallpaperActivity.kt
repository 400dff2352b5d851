/*
 * Lets the user choose a dashboard background from the gallery or the camera, preview it, store it
 * as a local file, or remove it. The activity is the FormView of a WallpaperPresenter: click
 * listeners forward to the presenter, which calls back into the view methods here. Both picker
 * results go to handleAuthResult, which reads the EXIF rotation, decodes a bitmap sized to the
 * window, rotates it and keeps it in selectedBitmap. showRetry then writes that bitmap to the
 * "background.png" path from AssetCopier, and showSuccess deletes it. hasWallpaper and
 * cameraImageUri are shared across these steps, and cameraImageUri is kept in the saved instance
 * state.
 */
package com.valnonix.mobilebankingkit.ui.dashboardwallpaper

import analytics.AnalyticsTracker
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Menu
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.annotations.MarkerAnnotation
import app.auth.WallpaperLoader
import app.dashboard.wallpaper.FormView
import app.dashboard.wallpaper.WallpaperPresenter
import app.resources.AssetCopier
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.StringIds
import app.ui.binding.DetailsBinding
import app.util.setBottomSystemBarPadding
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import logging.Logger

@MarkerAnnotation
class DashboardWallpaperActivity : BaseActivity(), FormView {

    private lateinit var viewBinding: DetailsBinding
    private lateinit var wallpaperPresenter: WallpaperPresenter
    /**
     * Set only by handleAuthResult; showRetry writes it to disk only when it is non-null.
     */
    private var selectedBitmap: Bitmap? = null
    /**
     * Initialised from whether the background file exists, set true after showRetry writes it and
     * false after showSuccess deletes it; passed to the presenter's loadProfile and dismiss.
     */
    private var hasWallpaper: Boolean = false
    /**
     * Uri the camera writes the photo to; it is saved and restored so it is still known if the
     * activity is recreated while the camera app is in front.
     */
    private var cameraImageUri: Uri? = null

    private var wallpaperLoader: WallpaperLoader? = null
    private lateinit var chooseImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var imageCaptureLauncher: ActivityResultLauncher<Intent>

    /**
     * The prefix is "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_". createTempFile adds a
     * unique part and ".jpg". If getExternalFilesDir returns null, Java's default temp directory
     * is used. An IOException propagates to launchCamera.
     */
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
    }

    /**
     * Does nothing if no app handles the capture intent or the file cannot be created (logged).
     * With EXTRA_OUTPUT set, handleAuthResult reads the photo from cameraImageUri rather than from
     * the result intent.
     */
    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                Logger.log(ex)
                null
            }

            if (photoFile != null) {
                cameraImageUri =
                    FileProvider.getUriForFile(this, applicationContext.packageName + ".mbk.file.provider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                launchWithResult(takePictureIntent, imageCaptureLauncher)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraImageUri = savedInstanceState?.getParcelable("cameraImageUri")

        viewBinding = DetailsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.nestedBinding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)

        viewBinding.detailsLayout.setBottomSystemBarPadding()
        viewBinding.footerLayout.setBottomSystemBarPadding()

        // Launchers must be registered in onCreate, before the activity starts. Both feed
        // handleAuthResult; 1978 marks the gallery path and 643 the camera path.
        chooseImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1978, result)
        }

        imageCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(643, result)
        }

        wallpaperLoader = WallpaperLoader(this)
        wallpaperPresenter = WallpaperPresenter(this, ServiceLocator.createUserService())

        val assetCopier = AssetCopier(this)
        val filePath = assetCopier.getFilePath("background.png")
        // hasWallpaper reflects only whether the file exists; the file is not decoded here.
        hasWallpaper = File(filePath).exists()

        wallpaperPresenter.loadProfile(hasWallpaper)

        viewBinding.descriptionText.setOnClickListener { wallpaperPresenter.chooseFromGallery() }

        viewBinding.amountText.setOnClickListener { wallpaperPresenter.revert() }

        viewBinding.referenceText.setOnClickListener { wallpaperPresenter.pickPhoto() }

        viewBinding.feeText.setOnClickListener { wallpaperPresenter.apply() }

        viewBinding.nameText.setOnClickListener { wallpaperPresenter.dismiss(hasWallpaper) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cameraImageUri", cameraImageUri)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.c, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 713 is the code clearForm uses for the camera permission. The camera opens only if the
        // first result is granted. A denial or an empty result does nothing, and other codes go to
        // super.
        if (requestCode == 713) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Toggles referenceText. When enabled it uses colour StringIds.R1 and icon d4. When disabled
     * it uses white at alpha 66/255, about 26%, and icon e4.
     */
    private fun setConfirmButtonEnabled(enabled: Boolean) {
        viewBinding.referenceText.isEnabled = enabled
        viewBinding.referenceText.setTextColor(
            if (enabled) ContextCompat.getColor(this, StringIds.R1) else Color.argb(
                66,
                255,
                255,
                255
            )
        )
        viewBinding.referenceText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(this, if (enabled) DrawableIds.d4 else DrawableIds.e4),
            null,
            null
        )
    }

    /**
     * Removes the stored background. File.delete's result is ignored, so a missing file still ends
     * with hasWallpaper false.
     */
    override fun showSuccess() {
        val assetCopier = AssetCopier(this)
        val file = File(assetCopier.getFilePath("background.png"))
        file.delete()
        hasWallpaper = false
    }

    override fun hideSuccess() {
        // The later check overrides the earlier one. Hour 9 gives r, hour 15 gives q, and hour 20
        // gives s, because both checks pass and s is assigned last.
        val hourOfDay = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        var logoResource = DrawableIds.r
        if (hourOfDay >= 12) {
            logoResource = DrawableIds.q
        }
        if (hourOfDay >= 17) {
            logoResource = DrawableIds.s
        }
        viewBinding.logoImage.setImageResource(logoResource)
        // With no custom background shown, the referenceText button is disabled.
        setConfirmButtonEnabled(false)
    }

    override fun showRetry() {
        // Does nothing when no image has been picked. The bitmap is compressed as JPEG at quality
        // 90 into the file named "background.png". hasWallpaper and the button change only after
        // compress returns, and use closes the stream.
        selectedBitmap?.let { bitmap ->
            val outputBitmapFile = AssetCopier(this@DashboardWallpaperActivity).getFile("background.png")
            FileOutputStream(outputBitmapFile).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                hasWallpaper = true
                setConfirmButtonEnabled(true)
            }
        }
    }

    override fun clearForm() {
        // When permission is missing, the camera is launched later from onRequestPermissionsResult
        // instead of here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                713
            )
        } else {
            launchCamera()
        }
    }

    override fun showSummary() {
        val assetCopier = AssetCopier(this)
        val fileName = "background.png"
        val path = assetCopier.getFilePath(fileName)
        val file = File(path)
        // decodeFile returns null for an unreadable file, which is treated like a missing one.
        val wallpaperBitmap = if (file.exists()) BitmapFactory.decodeFile(path) else null

        // let returns Unit when a bitmap exists, so the elvis fallback to hideSuccess runs only
        // when there is no bitmap.
        wallpaperBitmap?.let {
            viewBinding.logoImage.setImageBitmap(it)
            setConfirmButtonEnabled(true)
        } ?: hideSuccess()
    }

    override fun dismissSummary() {
        // The picker result comes back through chooseImageLauncher as code 1978.
        AnalyticsTracker.instance.trackEvent("Dashboard", "Image Picker", "")
        val pickPhoto = Intent(Intent.ACTION_PICK)
        pickPhoto.type = "image/*"

        launchWithResult(pickPhoto, chooseImageLauncher)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The two layouts are mutually exclusive: true shows the footer and hides the details, and
        // false does the reverse.
        viewBinding.footerLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        viewBinding.detailsLayout.visibility = if (!enabled) View.VISIBLE else View.GONE
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.U2)
    }

    override fun showSavedDetails(
        name: String,
        message: String,
        result: Boolean
    ) {
        var confirmationCode = message

        // trim drops leading and trailing whitespace, so a name of only spaces takes the else
        // branch. The two dimension resources are swapped between statusText and dateText in each
        // branch.
        if (result && name.trim().length > 0) {
            viewBinding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.b))
            viewBinding.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.m))
            viewBinding.dateText.setText(name)
        } else {
            viewBinding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.m))
            viewBinding.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.b))
            viewBinding.dateText.setText(if (result) "" else getString(ResourceIds.fk))

            if (result) {
                // Every comma is removed only when result is true and the name is blank; for
                // example "1,234,567" becomes "1234567".
                confirmationCode = Regex(",").replace(confirmationCode, "")
            }
        }
        viewBinding.statusText.setText(confirmationCode)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Cancelled or failed results are ignored, and the current preview is kept.
        if (requestCode == 1978 || requestCode == 643) {
            if (result.resultCode == RESULT_OK) {
                try {
                    val photoUri =
                        if (requestCode == 1978) result.data?.data else cameraImageUri

                    // openInputStream may return null, and then nothing changes.
                    val `is` = photoUri?.let { contentResolver.openInputStream(it) }
                    if (`is` != null && photoUri != null) {
                        // Rotate the image according to its EXIF orientation
                        var rotation = 0
                        // The stream is used only for EXIF and is closed in finally. A missing tag
                        // defaults to 1, meaning no rotation. Only the 90, 180 and 270 rotations
                        // are handled, and mirrored orientations leave rotation at 0.
                        val exifInterface = try { ExifInterface(`is`) } finally { `is`.close() }
                        when (exifInterface.getAttributeInt("Orientation", 1)) {
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                        }

                        `is`.close()

                        var width: Int
                        var height: Int
                        // From API 30, the target size is the full window bounds; below that, it
                        // comes from the deprecated Display.getSize.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            width = windowManager.currentWindowMetrics.bounds.width()
                            height = windowManager.currentWindowMetrics.bounds.height()
                        } else {
                            val size = Point()
                            @Suppress("deprecation")
                            windowManager.defaultDisplay.getSize(size)
                            width = size.x
                            height = size.y
                        }

                        // The loader takes the uri, not the closed stream, and samples the image
                        // down toward the window size.
                        var bitmap = wallpaperLoader!!.decodeSampledBitmap(photoUri, width, height)
                        if (rotation != 0) {
                            // A 90 or 270 rotation swaps the dimensions, so a 1000x600 bitmap
                            // becomes 600x1000. Passing true filters the result.
                            val matrix = Matrix()
                            matrix.postRotate(rotation.toFloat())
                            val rotatedBitmap = Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.width,
                                bitmap.height,
                                matrix,
                                true
                            )
                            bitmap = rotatedBitmap
                        }

                        // The bitmap is held only in memory until showRetry saves it;
                        // setSubmitEnabled(true) switches to the footer layout.
                        selectedBitmap = bitmap
                        setSubmitEnabled(true)
                        viewBinding.logoImage.setImageBitmap(bitmap)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
