/*
 * Fills one insurance row from a PolicyItem with the policy number, short description and an
 * expiry title, formatting the end date with the configured pattern adjusted by
 * setAdelaideTimeZone. The title turns the warning color when the end date falls before now plus
 * the configured threshold days. Otherwise it reverts to the colors captured at construction.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insurance

import android.view.View
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.service.InsuranceService
import com.valnonix.mobilebankingkit.ui.accounts.insurance.InsuranceAdapter.InsuranceViewHolder
import app.data.FeatureToggles
import app.ui.binding.BarrierFormBinding2
import app.insurance.policy.InsurancePolicy
import resources.ColorIds
import app.util.setAdelaideTimeZone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PolicyViewHolder(
    viewBinding: BarrierFormBinding2,
    private val configProvider: FeatureToggles,
    insuranceService: InsuranceService
) :
    InsuranceViewHolder(viewBinding.root, insuranceService) {
    private val binding: BarrierFormBinding2 = viewBinding
    /**
     * Captured once so a recycled row can restore its original colors after a warning highlight.
     */
    private val defaultTitleColors = binding.titleText.textColors
    private val dateFormat : SimpleDateFormat = SimpleDateFormat(configProvider.dateFormatPattern, Locale.ENGLISH).setAdelaideTimeZone()

    override fun bind(
        model: InsuranceAdapter.InsuranceItem,
        onClickListener: (InsuranceAdapter.InsuranceItem) -> Unit
    ) {
        if (model is PolicyItem) {
            val policy = model.policy
            // Set on each bind so a recycled holder reports the item it now shows.
            itemView.setOnClickListener { onRowClicked(onClickListener, model, it) }

            // Without an end date the title text is cleared.
            binding.titleText.text = ""
            policy.endDate?.let {
                val expiresDate = dateFormat.format(it)
                binding.titleText.text = String.format("EXPIRES %s", expiresDate)
            }

            with(binding) {
                secondaryText.text = policy.shortDescription
                primaryText.text = policy.policyNumber
                highlightIfExpired(policy)
            }
        }
    }

    private fun onRowClicked(
        onClickListener: (InsuranceAdapter.InsuranceItem) -> Unit,
        model: InsuranceAdapter.InsuranceItem,
        it: View
    ) {
        onClickListener(model)
    }

    private fun getThresholdDate(): Date {
        val offsetDays = configProvider.thresholdDays
        val now = Calendar.getInstance()
        // With 30 threshold days, a policy ending in 29 days is highlighted. With 0, only end
        // dates already past are highlighted, and a negative value moves the threshold into the
        // past.
        now.add(Calendar.DAY_OF_YEAR, offsetDays)
        return now.time
    }

    private fun highlightIfExpired(policy: InsurancePolicy) {
        // Null when there is no end date, which takes the default color branch.
        val isExpired = policy.endDate?.before(getThresholdDate())
        if (isExpired == true) {
            binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.expiryWarning))
        } else {
            binding.titleText.setTextColor(defaultTitleColors)
        }
    }
}
