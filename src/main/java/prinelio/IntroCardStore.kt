package prinelio

import android.content.Context
import com.valnonix.mobilebankingkit.BankingApplication

/**
 * Remembers which intro cards the member has dismissed, in the shared preferences file of the
 * given name, so a dismissed card stays hidden on later starts.
 */
class IntroCardStore(private val name: String) {

    private val preferences
        get() = BankingApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun dismiss(id: String) {
        preferences.edit().putBoolean(id, true).apply()
    }

    fun isDismissed(id: String): Boolean = preferences.getBoolean(id, false)
}
