/*
 * Wraps an InsurancePolicy as an adapter item identified by its policy number, and any other
 * InsuranceItem type never counts as the same.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insurance

import com.valnonix.mobilebankingkit.ui.accounts.insurance.InsuranceAdapter.InsuranceItem
import app.insurance.policy.InsurancePolicy

class PolicyItem(val policy: InsurancePolicy) : InsuranceItem {
    override fun isSamePolicy(other: InsuranceItem): Boolean {
        val otherPolicy = other as? PolicyItem
        return if (otherPolicy != null) {
            this.policy.policyNumber.equals(otherPolicy.policy.policyNumber)
        } else false
    }
}
