package app.data

import android.content.res.Resources
import android.util.TypedValue
import com.valnonix.mobilebankingkit.BankingApplication

/**
 * Base of [FeatureToggles]: reads the configured values (the bools, strings, integers and integer
 * arrays of res/values, config.xml among them) through the application's resources.
 *
 * Nothing is cached, so every read sees the resources as they stand.
 */
abstract class ConfigReader {

    private val resources: Resources
        get() = BankingApplication.getInstance().resources

    /** Reads the bool resource [id]. */
    fun isFeature(id: Int): Boolean = resources.getBoolean(id)

    /** Reads the string resource [id]. */
    fun getString(id: Int): String = resources.getString(id)

    /** Reads the integer resource [id]. */
    fun getInt(id: Int): Int = resources.getInteger(id)

    /** Reads the resource [id], of whatever value type, as a number. */
    fun getDouble(id: Int): Double {
        val value = TypedValue()
        resources.getValue(id, value, true)
        return value.coerceToString().toString().toDouble()
    }

    /** Reads the integer-array resource [layoutRes] into a new list. */
    fun getIntList(layoutRes: Int): ArrayList<Int> =
        resources.getIntArray(layoutRes).toCollection(ArrayList())
}
