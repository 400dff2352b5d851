/*
 * Draws one amount option as a dollar-formatted label whose colours show whether it is selected,
 * and reports taps to the callback it gets at bind time. Holders are reused, so bind resets the
 * text, colours, background and click listener on every call.
 */
package amounts

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.ui.binding.SimpleTextBinding
import com.valnonix.mobilebankingkit.model.AmountOption
import java.text.DecimalFormat

class AmountOptionViewHolder(
    viewBinding: SimpleTextBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    private val binding: SimpleTextBinding = viewBinding

    /**
     * The pattern is read from a string resource once, when the holder is created, and reused for
     * every bind.
     */
    private val amountFormat = DecimalFormat(itemView.context.getString(R.string.two_dp_wo_currency))


    fun bind(amountOption: AmountOption, selectAmountOption: (AmountOption) -> Unit) {

        binding.textView.text = itemView.context.getString(
                R.string.dollar_string, amountFormat.format(amountOption.amount))

        // Both branches set the colour and the background, so a recycled row never keeps the look
        // of the option it showed before.
        if (amountOption.selected) {
            binding.textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_1))
            binding.textView.background = ContextCompat.getDrawable(itemView.context, R.drawable.fill_blue)
        } else {
            binding.textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_1))
            binding.textView.background = ContextCompat.getDrawable(itemView.context, R.drawable.rounded_blue_outline)
        }

        // This replaces any earlier listener and captures this bind's option, so a tap reports the
        // option currently shown.
        binding.textView.setOnClickListener { view ->
            notifySelected(selectAmountOption, amountOption, view)
        }
    }

    private fun notifySelected(selectAmountOption: (AmountOption) -> Unit, amountOption: AmountOption, view: View) {
        selectAmountOption.invoke(amountOption)
    }
}
