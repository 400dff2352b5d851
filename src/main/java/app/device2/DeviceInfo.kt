/*
 * Holds one device record read from JSON by Gson, with each field mapped by its SerializedName
 * key. Most fields are private and only a few can be read from outside. The two date fields stay
 * as strings and are parsed on each read. equals, hashCode and toString cover the same seventeen
 * stored fields, so a field added to one should be added to all three to keep equal records
 * hashing alike.
 */
package app.device2

import app.util.parseDate
import com.google.gson.annotations.SerializedName
import java.util.Date

class DeviceInfo {

    @SerializedName("AllowNotification")
    var allowNotification: Boolean = false
        /**
         * The private setter lets Gson fill the field by reflection while other code can only read
         * it.
         */
        private set

    /**
     * Numeric ids are held as Double?, so a JSON number such as 42 is stored as 42.0 and equals
     * compares it as a Double.
     */
    @SerializedName("Id")
    private var id: Double? = null

    @SerializedName("DeviceId")
    var deviceId: String? = null
        private set

    @SerializedName("UserId")
    private var userId: Double? = null

    @SerializedName("ApiKey")
    private var apiKey: String? = null

    @SerializedName("RegistrationDate")
    private var registrationDateString: String? = null

    /**
     * The stored string is parsed again on every access and yields null when the string is absent.
     */
    val registrationDate
        get() = registrationDateString?.parseDate()

    @SerializedName("Name")
    var name: String? = null
        private set

    @SerializedName("Enabled")
    private var enabled: Boolean? = null

    @SerializedName("NotificationId")
    private var notificationId: String? = null

    @SerializedName("UserAgent")
    private var userAgent: String? = null

    @SerializedName("Pin")
    private var pin: String? = null

    @SerializedName("ChangePin")
    private var changePin: Boolean? = null

    @SerializedName("FailedLogins")
    private var failedLogins: Int? = null

    @SerializedName("ProviderUnregistered")
    private var providerUnregistered: Boolean? = null

    @SerializedName("ProviderUnregisteredTime")
    private var providerUnregisteredTime: String? = null

    @SerializedName("LastUsedDate")
    private var lastUsedDateString: String? = null

    /**
     * This works the same way as registrationDate, reparsing the raw string on each read.
     */
    val lastUsedDate
        get() = lastUsedDateString?.parseDate()

    @SerializedName("Factor2OnRegistration")
    private var factor2OnRegistration: Boolean? = null

    /**
     * The raw date strings are compared rather than parsed dates, so two records whose dates
     * differ only in text format are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false

        if (id != other.id) return false
        if (deviceId != other.deviceId) return false
        if (userId != other.userId) return false
        if (apiKey != other.apiKey) return false
        if (registrationDateString != other.registrationDateString) return false
        if (name != other.name) return false
        if (enabled != other.enabled) return false
        if (notificationId != other.notificationId) return false
        if (allowNotification != other.allowNotification) return false
        if (userAgent != other.userAgent) return false
        if (pin != other.pin) return false
        if (changePin != other.changePin) return false
        if (failedLogins != other.failedLogins) return false
        if (providerUnregistered != other.providerUnregistered) return false
        if (providerUnregisteredTime != other.providerUnregisteredTime) return false
        if (lastUsedDateString != other.lastUsedDateString) return false
        if (factor2OnRegistration != other.factor2OnRegistration) return false

        return true
    }

    /**
     * This uses the 31-multiplier scheme over the same fields in the same order as equals, with 0
     * for each null, and Int overflow simply wraps. For example, with id null the running result
     * after the deviceId step is just deviceId's hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (apiKey?.hashCode() ?: 0)
        result = 31 * result + (registrationDateString?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (notificationId?.hashCode() ?: 0)
        // allowNotification is never null, so it always adds Boolean's hash, 1231 for true or 1237
        // for false, rather than 0.
        result = 31 * result + allowNotification.hashCode()
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + (pin?.hashCode() ?: 0)
        result = 31 * result + (changePin?.hashCode() ?: 0)
        result = 31 * result + (failedLogins?.hashCode() ?: 0)
        result = 31 * result + (providerUnregistered?.hashCode() ?: 0)
        result = 31 * result + (providerUnregisteredTime?.hashCode() ?: 0)
        result = 31 * result + (lastUsedDateString?.hashCode() ?: 0)
        result = 31 * result + (factor2OnRegistration?.hashCode() ?: 0)
        return result
    }

    /**
     * The text is labelled Device and shows the date fields as their raw strings.
     */
    override fun toString(): String {
        return "Device(" +
                "id=$id, " +
                "deviceId=$deviceId, " +
                "userId=$userId, " +
                "apiKey=$apiKey, " +
                "registrationDateString=$registrationDateString, " +
                "name=$name, " +
                "enabled=$enabled, " +
                "notificationId=$notificationId, " +
                "allowNotification=$allowNotification, " +
                "userAgent=$userAgent, " +
                "pin=$pin, " +
                "changePin=$changePin, " +
                "failedLogins=$failedLogins, " +
                "providerUnregistered=$providerUnregistered, " +
                "providerUnregisteredTime=$providerUnregisteredTime, " +
                "lastUsedDateString=$lastUsedDateString, " +
                "factor2OnRegistration=$factor2OnRegistration" +
                ")"
    }
}
