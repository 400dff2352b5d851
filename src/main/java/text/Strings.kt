package text

import com.valnonix.mobilebankingkit.BankingApplication

/**
 * The string resource this id names, formatted with [args].
 */
fun Int.str(vararg args: Any?): String = BankingApplication.getInstance().getString(this, *args)
