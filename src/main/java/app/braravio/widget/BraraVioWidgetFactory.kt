/*
 * Supplies the rows of a home-screen balance widget through a RemoteViews factory.
 * onDataSetChanged rereads the display flags, blocks on a coroutine to fetch balances, and records
 * an UpdateStatus and a timestamp. getCount and getViewAt then read that state and the cached list
 * to build one header row followed by one row per balance. The list has to be filled by a refresh
 * before views are asked for, and onDestroy cancels the job that fetches run under.
 */
package app.braravio.widget

import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import app.R
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVio
import com.valnonix.mobilebankingkit.service.BraraVioService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.valnonix.mobilebankingkit.ui.widgets.braravio.BraraVioWidgetProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import app.util.formatCurrency

class BraraVioWidgetFactory(
    private val context: Context,
    private val braraVioService: BraraVioService
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Null before the first refresh; getCount then returns 1 and the header shows the empty
     * lastUpdated text.
     */
    private var state: UpdateStatus? = null
    private var lastUpdated: String = ""
    private val dateFormat = SimpleDateFormat("d MMM. h:mma", Locale.UK)
    private val balances = mutableListOf<BraraVio>()
    /**
     * Read once at construction and reread on every refresh, so a changed setting shows on the
     * next data-set change.
     */
    private var showAvailable = braraVioService.isAvailableEnabled()
    private var showCurrent = braraVioService.isCurrentEnabled()
    /**
     * Parent of each runBlocking fetch, so cancelling it in onDestroy also cancels a fetch still
     * running under it.
     */
    private val scope = Job()

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        showAvailable = braraVioService.isAvailableEnabled()
        showCurrent = braraVioService.isCurrentEnabled()

        try {
            // With no registered accounts, cached rows are dropped and no fetch is made, so the
            // widget shows the registration prompt.
            if (braraVioService.getBraraVioAccounts().isEmpty()) {
                state = UpdateStatus.EMPTY
                balances.clear()
                return
            } else {
                // The list is cleared only after the fetch returns, so a throw from the fetch keeps
                // the old rows and the catch reports UPDATE_FAILURE when there were any, or FAILURE
                // when there were none.
                // Fetch the balances synchronously before the widget reads them
                val fetched = runBlocking(scope) {
                    braraVioService.coGetQuickBalances()
                }
                balances.clear()
                balances.addAll(fetched)
                // Set only after a fetch returns, so an UPDATE_FAILURE header names the time of
                // the last good fetch.
                lastUpdated = context.getString(R.string.widget_last_updated, dateFormat.format(Date()))
                if (balances.isNotEmpty()) {
                    state = UpdateStatus.SUCCESS
                } else {
                    // Accounts are registered but no balances came back: the service is reset and
                    // the widget shows the same prompt as with no accounts.
                    braraVioService.reset()
                    state = UpdateStatus.EMPTY
                }
            }
        } catch (e: Exception) {
            state = when (balances.isEmpty()) {
                true -> UpdateStatus.FAILURE
                false -> UpdateStatus.UPDATE_FAILURE
            }
            Timber.e(e)
        }
    }

    override fun onDestroy() {
        balances.clear()
        scope.cancel()
    }

    override fun getCount(): Int {
        // FAILURE and EMPTY show a single status row. Other states show the header plus one row
        // per balance, so three balances give 4 rows.
        return if (state == UpdateStatus.FAILURE || state == UpdateStatus.EMPTY) {
            1
        } else {
            balances.size + 1
        }
    }

    override fun getViewAt(position: Int): RemoteViews? {
        return when {
            // Position 0 is the header row. For FAILURE and EMPTY, a separate status layout is
            // returned from inside apply in place of the header.
            position == 0 -> RemoteViews(context.packageName, R.layout.widget_header).apply {
                if (state == UpdateStatus.FAILURE) {
                    val unavailable = RemoteViews(context.packageName, R.layout.widget_update_status)
                    unavailable.setTextViewText(R.id.statusText, context.getString(R.string.widget_unavailable_status))
                    return unavailable
                } else if (state == UpdateStatus.UPDATE_FAILURE) {
                    setTextViewText(R.id.updateText, context.getString(R.string.widget_unavailable, lastUpdated))
                } else if (state == UpdateStatus.EMPTY) {
                    val empty = RemoteViews(context.packageName, R.layout.widget_update_status)
                    empty.setTextViewText(R.id.statusText, context.getString(R.string.widget_balance_unregistered_status))
                    val loginIntent = Bundle()
                    // The extra marks a tap on the status row as a registration request once it is
                    // merged into the widget's click intent.
                    loginIntent.putBoolean(BraraVioWidgetProvider.BALANCE_REGISTER, true)
                    val fillInIntent = Intent()
                    fillInIntent.putExtras(loginIntent)
                    empty.setOnClickFillInIntent(R.id.statusContainer, fillInIntent)
                    return empty
                } else {
                    setTextViewText(R.id.updateText, lastUpdated)
                }
            }
            else -> {
                // Rows after the header map to balances[position - 1]; a position past the end
                // yields null instead of throwing.
                val balance = balances.getOrNull(position - 1)
                return balance?.let {
                    val view = RemoteViews(context.packageName, R.layout.widget_balance)
                    view.setTextViewText(R.id.balanceName, balance.description)
                    // Both titles start hidden and each is shown only when its setting is on, so
                    // with both off a row shows just the name.
                    view.setViewVisibility(R.id.availableTitle, View.GONE)
                    view.setViewVisibility(R.id.currentTitle, View.GONE)
                    if (showAvailable) {
                        view.setViewVisibility(R.id.availableTitle, View.VISIBLE)
                        view.setTextViewText(R.id.availableText, balance.availableBalance?.let { formatCurrency(it) })
                    }
                    if (showCurrent) {
                        view.setViewVisibility(R.id.currentTitle, View.VISIBLE)
                        view.setTextViewText(R.id.currentText, balance.currentBalance?.let { formatCurrency(it) })
                        // When both figures are shown, the current label and value are recoloured
                        // to the plain text colour.
                        if (showAvailable) {
                            view.setTextColor(R.id.currentLabel, ContextCompat.getColor(context, R.color.textColor))
                            view.setTextColor(R.id.currentText, ContextCompat.getColor(context, R.color.textColor))
                        }
                    }
                    val balanceIntent = Bundle()
                    balanceIntent.putBoolean(BraraVioWidgetProvider.BALANCE_CLICK, true)
                    val fillInIntent = Intent()
                    fillInIntent.putExtras(balanceIntent)
                    view.setOnClickFillInIntent(R.id.balanceRoot, fillInIntent)
                    view
                }
            }
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    /**
     * Header, status and balance layouts make up the three view types.
     */
    override fun getViewTypeCount(): Int = 3

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Ids are row positions, so they do not follow a balance when the list changes.
     */
    override fun hasStableIds(): Boolean = false
}
