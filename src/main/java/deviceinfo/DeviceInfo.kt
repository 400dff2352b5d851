/*
 * Gathers build properties from android.os.Build, storage figures for the app's external files
 * directory and whether the active network uses a cellular transport, then renders them as
 * newline-joined text or as a string map. Several Build values are read once into fields at
 * construction, while the getters and getDetailsMap read Build again on each call. Total space is
 * fixed at construction, but free space is queried on every call. The three constructor
 * dependencies are stored but not read here.
 */
package deviceinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.data.FeatureToggles
import app.security.prefs.SecurePreferences
import app.util.buildSignature
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.service.UserService
import java.io.File

class DeviceInfo(
    private val configProvider: FeatureToggles,
    private val userService: UserService,
    private val encryptedPreferences: SecurePreferences
) {
    /**
     * Resolved once per instance from the application singleton; when it is null, every storage
     * value below is null too.
     */
    private val externalDir: File? = BankingApplication.getInstance().getExternalFilesDir("mounted")
    /**
     * Set only in init from externalDir, so it stays null whenever externalDir is null; the value
     * is in bytes.
     */
    private val totalSpace: Long?
    private val board: String? = Build.BOARD
    private val bootloader: String? = Build.BOOTLOADER
    private val fingerprint: String? = Build.FINGERPRINT
    private val buildId: String? = Build.ID
    private val radioVersion: String? = Build.getRadioVersion()
    /**
     * Fixed text, not read from Build; both outputs report it unchanged.
     */
    private val serial: String? = "nil"
    private val tags: String? = Build.TAGS
    private val type: String? = Build.TYPE

    init {
        this.totalSpace = this.externalDir?.totalSpace
    }

    fun getAppVersion(): String {
        return "10.10b2"
    }

    fun getOsVersion(): String {
        return String.format("%s %s", Build.VERSION.CODENAME, Build.VERSION.RELEASE)
    }

    fun getDisplay(): String {
        return Build.DISPLAY
    }

    fun getBrand(): String {
        return Build.BRAND
    }

    fun getProduct(): String {
        return Build.PRODUCT
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getDevice(): String {
        return Build.DEVICE
    }

    fun getHardware(): String {
        return Build.HARDWARE
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getTotalSpaceMb(): Long? {
        // Integer division by 1048576 (1024 × 1024) drops the remainder, so 1,572,864 bytes gives
        // 1.
        totalSpace?.let { totalSpace -> return totalSpace / 1048576 }
        return null
    }

    fun getFreeSpace(): Long? {
        // Read from the file system on each call, so the value can differ between calls; it is in
        // bytes.
        externalDir?.let { externalFilesDir -> return externalFilesDir.freeSpace }
        return null
    }

    fun getFreeSpaceMb(): Long? {
        return getFreeSpace()?.let { it / 1048576 }
    }

    /**
     * True only when the active network reports the cellular transport. A Wi-Fi-only connection, a
     * missing service, no active network or null capabilities all leave result false.
     */
    fun isOnline(): Boolean {
        var result = false
        val cm = BankingApplication.getInstance()
            .getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            networkCapabilities?.let { result = it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) }
        }
        return result
    }

    /**
     * Makes the same check as isOnline. The return inside run gives the answer, and result is
     * reached only when the service lookup yields null.
     */
    private fun isNetworkConnected(): Boolean {
        var result = false
        (BankingApplication.getInstance().getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.run {
            val actNw: NetworkCapabilities? = getNetworkCapabilities(this.activeNetwork)
            return actNw != null && actNw.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        return result
    }

    /**
     * Lines come in a fixed order. The free and total space lines hold raw bytes, not MB, and are
     * left out when null rather than printed.
     */
    fun buildReport(): String {
        val details = mutableListOf<String>()
        details.add("App version: " + getAppVersion())
        details.add("Android version: " + buildSignature)
        details.add("Board: " + this.board)
        details.add("Bootloader: " + this.bootloader)
        details.add("Brand: " + getBrand())
        details.add("Device: " + getDevice())
        details.add("Display: " + getDisplay())
        details.add("Fingerprint: " + this.fingerprint)
        details.add("Hardware: " + getHardware())
        details.add("Build ID: " + this.buildId)
        details.add("Manufacturer: " + getManufacturer())
        details.add("Model: " + getModel())
        details.add("Product: " + getProduct())
        details.add("Radio: " + this.radioVersion)
        details.add("Serial: " + this.serial)
        details.add("Tags: " + this.tags)
        details.add("Type: " + this.type)
        details.add("Mobile on: "+ if(isNetworkConnected()) "yes" else "no")
        getFreeSpace()?.let { free -> details.add("Free space: $free") }
        this.totalSpace?.let { total -> details.add("Total space: $total") }
        return details.joinToString("\n")
    }

    fun getDetailsMap(): Map<String, String> {
        val details = mutableMapOf<String, String>()
        details["appVersion"] = "10.10b2"
        // Four parts joined by single spaces: codename, release, incremental and SDK_INT.
        details["androidVersion"] = Build.VERSION.CODENAME + " " + Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL + " " + Build.VERSION.SDK_INT
        // A string template turns a null Build field into the text "null", so every value fits the
        // non-null map type.
        details["board"] = "${Build.BOARD}"
        details["bootloader"] = "${Build.BOOTLOADER}"
        details["brand"] = "${Build.BRAND}"
        details["device"] = "${Build.DEVICE}"
        details["display"] = "${Build.DISPLAY}"
        details["fingerprint"] = "${Build.FINGERPRINT}"
        details["hardware"] = "${Build.HARDWARE}"
        details["buildID"] = "${Build.ID}"
        details["manufacture"] = "${Build.MANUFACTURER}"
        details["model"] = "${Build.MODEL}"
        details["product"] = "${Build.PRODUCT}"
        details["radio"] = "${Build.getRadioVersion()}"
        details["serial"] = "${this.serial}"
        details["tags"] = "${Build.TAGS}"
        details["type"] = "${Build.TYPE}"
        details["mobileOn"]= if(isNetworkConnected()) "yes" else "no"
        // toString on a null Long gives "null", so both space keys are always present, unlike in
        // buildReport; values are in bytes.
        details["freeSpace"]= getFreeSpace().toString()
        details["totalSpace"]= totalSpace.toString()
        return details
    }
}
