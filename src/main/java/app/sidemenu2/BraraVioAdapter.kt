/*
 * Shows one row per balance entry in a RecyclerView, with dividers and one or two balance amounts
 * depending on two flags. updateBalances replaces the list and both flags together. The flags
 * start false, so until it is called rows show only their description and dividers. Each bind
 * resets the dividers and, when a flag is set, the balance labels, because holders are reused.
 * Taps on any row go to the single click callback with the tapped view.
 */
package app.sidemenu2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.ui.binding.DetailRowsBinding
import app.util.formatCurrencySpanned
import app.util.setVisible
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVio

internal class BraraVioAdapter(
  private val context: Context,
  braraVioList: ArrayList<BraraVio>,
  private val onClickListener: (View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private inner class BalanceViewHolder(
    private val binding: DetailRowsBinding
  ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    val bottomDivider: View = binding.middleDivider
    val topDivider: View = binding.topDivider
    private val accountIcon: ImageView = binding.icon
    val description: TextView = binding.hintText
    private val availableLabel: TextView = binding.labelOne
    /**
     * Captured from the inflated layout when the holder is made, so a holder whose label was
     * switched to the current-balance title can get the original title back on a later bind.
     */
    val defaultAvailableTitle: String = binding.labelOne.text.toString()
    val availableAmount: TextView = binding.labelTwo
    private val currentLabel: TextView = binding.labelThree
    val currentAmount: TextView = binding.valueText

    init {
      itemView.setOnClickListener(this)
    }

    fun setAvailableBalance(title: String, amount: CharSequence?) {
      availableLabel.text = title
      availableAmount.text = amount
    }

    fun setCurrentVisibility(isVisible: Boolean) {
      currentLabel.setVisible(isVisible)
      currentAmount.setVisible(isVisible)
    }

    override fun onClick(view: View) {
      onClickListener.invoke(view)
    }
  }

  private val inflater = LayoutInflater.from(context)
  private var usingCurrent = false
  private var usingAvailable = false
  private var balances: List<BraraVio> = braraVioList

  fun updateBalances(
    braraVioList: List<BraraVio>,
    usingAvailable: Boolean,
    usingCurrent: Boolean
  ) {
    this.usingAvailable = usingAvailable
    this.usingCurrent = usingCurrent
    balances = braraVioList
  }

  override fun getItemCount(): Int = balances.size

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // The cast holds because onCreateViewHolder only ever creates BalanceViewHolder, whatever the
    // view type.
    val balanceViewHolder = holder as BalanceViewHolder
    // With two or more rows, the last row drops its bottom divider. Dividers are shown first so a
    // recycled holder starts from a clean state.
    balanceViewHolder.topDivider.setVisible(true)
    balanceViewHolder.bottomDivider.setVisible(true)
    if (position == balances.size - 1 && balances.size > 1) {
      balanceViewHolder.bottomDivider.setVisible(false)
    }
    // A single row hides both dividers; with three rows, position 2 loses only its bottom divider
    // and positions 0 and 1 keep both.
    if (balances.size == 1) {
      balanceViewHolder.topDivider.setVisible(false)
      balanceViewHolder.bottomDivider.setVisible(false)
    }
    val balance = balances[position]
    balanceViewHolder.description.text = balance.description

    // With both flags set, the available amount sits under the layout's own title and the current
    // amount in its own slot. A missing balance gives null text, so the view is blanked rather
    // than left with a recycled value.
    if (usingAvailable && usingCurrent) {
      balanceViewHolder.setCurrentVisibility(true)
      balanceViewHolder.setAvailableBalance(
        balanceViewHolder.defaultAvailableTitle,
        balance.availableBalance?.let { amount ->
          formatCurrencySpanned(amount)
        }
      )
      balanceViewHolder.currentAmount.text = balance.currentBalance?.let { amount ->
        formatCurrencySpanned(amount)
      }
    } else if (!usingAvailable && usingCurrent) {
      // Only the current balance is shown, reusing the available slot with its own label
      balanceViewHolder.setCurrentVisibility(false)
      val availableString = context.getString(ResourceIds.balanceCurrent)
      val balanceValue = balance.currentBalance?.let { amount ->
        formatCurrencySpanned(amount)
      }
      balanceViewHolder.setAvailableBalance(availableString, balanceValue)
    } else if (usingAvailable && !usingCurrent) {
      balanceViewHolder.setCurrentVisibility(false)
      balanceViewHolder.setAvailableBalance(
        balanceViewHolder.defaultAvailableTitle,
        balance.availableBalance?.let { amount ->
          formatCurrencySpanned(amount)
        }
      )
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // attachToRoot is false because the RecyclerView adds the row itself.
    val binding = DetailRowsBinding.inflate(inflater, parent, false)
    return BalanceViewHolder(binding)
  }
}
