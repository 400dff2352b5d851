package app.branding

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.valnonix.mobilebankingkit.R

/**
 * The bank's logo for the home header: the app's own icon, as a resource URI. [placeholderResId]
 * stands in when the app declares no icon.
 */
object BankLogoProvider {

    /** A logo that an ImageView can load from [uri]. */
    data class BankLogo(val uri: Uri)

    fun logoFor(context: Context): BankLogo? {
        val icon = context.applicationInfo.icon
        if (icon == 0) return null
        val uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.packageName)
            .appendPath(icon.toString())
            .build()
        return BankLogo(uri)
    }

    fun placeholderResId(): Int = R.drawable.ic_bank
}
