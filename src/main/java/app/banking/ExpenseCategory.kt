/*
 * Enum of expense categories, where each entry pairs a numeric-string Gson name with a readable
 * label returned by toString. fromDisplayName turns such a label back into its entry, so the
 * toString values act as both display text and lookup keys.
 */
package app.banking

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings are the wire form and happen to equal ordinals. Reordering entries leaves
 * serialized values unchanged.
 */
enum class ExpenseCategory {
    @SerializedName("0")
    ADVERTISING_FEES {
        // Changing any display string here also changes which input fromDisplayName accepts for
        // that entry.
        override fun toString(): String {
            return "Advertising fees"
        }
    },

    @SerializedName("1")
    EXPENSE_REIMBURSEMENT {
        override fun toString(): String {
            return "Expense reimbursement"
        }
    },

    @SerializedName("2")
    FINANCIAL_SERVICES {
        override fun toString(): String {
            return "Financial services"
        }
    },

    @SerializedName("3")
    LEGAL_SERVICES {
        override fun toString(): String {
            return "Legal services"
        }
    },

    @SerializedName("4")
    MEDICAL_REIMBURSEMENT {
        override fun toString(): String {
            return "Medical reimbursement"
        }
    },

    @SerializedName("5")
    OTHER {
        override fun toString(): String {
            return "Other"
        }
    },

    @SerializedName("6")
    PAYROLL {
        override fun toString(): String {
            return "Payroll"
        }
    },

    @SerializedName("7")
    PROCESSING {
        override fun toString(): String {
            return "Processing"
        }
    },

    @SerializedName("8")
    TRADE_RELATED_SERVICES {
        override fun toString(): String {
            return "Trade related services"
        }
    },

    @SerializedName("9")
    TRANSACTION_BETWEEN_BANKS {
        override fun toString(): String {
            return "Transaction between banks"
        }
    },

    @SerializedName("10")
    TRANSPORTATION_COSTS {
        override fun toString(): String {
            return "Transportation costs"
        }
    },

    @SerializedName("11")
    TRAVEL_RELATED_SERVICES {
        override fun toString(): String {
            return "Travel related services"
        }
    },

    @SerializedName("12")
    PERSONAL {
        override fun toString(): String {
            return "Personal"
        }
    };

    companion object {

        /**
         * Converts the given string into a matching [ExpenseCategory]
         * @param name - the display name to match against [ExpenseCategory], ignoring case
         * @return the matching [ExpenseCategory] or null if there isn't one.
         */
        fun fromDisplayName(name: String): ExpenseCategory? {
            // Scans all thirteen entries and compares each label ignoring case, so "payroll" or
            // "PAYROLL" both match PAYROLL; since the labels are distinct, at most one entry
            // survives the filter.
            return ExpenseCategory.values().filter {
                it.toString().equals(name, ignoreCase = true)
            }.let {
                // An unknown or blank input such as "Salary" leaves the list empty and yields
                // null; otherwise the single match is returned.
                return if (it.isNotEmpty()) {
                    it[0]
                } else {
                    null
                }
            }
        }
    }
}
