package dashboard.widgets

import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

/**
 * @property imageViews List of [ShapeableImageView] to hold the wallpaper photos.
 * @property borderImageViews List of [ImageView] to select and deselect wallpaper photos.
 * @property tickImageViews List of [ImageView] to select and deselect wallpaper photos.
 */
data class WallpaperViews(
    val imageViews: List<ShapeableImageView>,
    val borderImageViews: List<ImageView>,
    val tickImageViews: List<ImageView>
)
