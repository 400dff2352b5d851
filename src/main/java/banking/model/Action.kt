/*
 * Models two kinds of action as a sealed hierarchy: a point in time and a transfer between two
 * accounts. Each class writes its own equals, hashCode and toString, so instances compare by
 * content over every constructor property. Transfer's opened is the only mutable field, and it
 * takes part in both equality and hashing. Setting it on an instance already held in a hash set or
 * used as a map key changes its hash, and lookups can then miss it.
 */
package banking.model

import app.payments2.Frequency
import org.threeten.bp.LocalDateTime

sealed class Action {
    class DateAction(
        val date: LocalDateTime,
    ) : Action() {
        /**
         * Two DateActions are equal exactly when their dates are equal, and hashCode below uses
         * only the date to match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DateAction) return false

            if (date != other.date) return false

            return true
        }

        override fun hashCode(): Int {
            return date.hashCode()
        }

        override fun toString(): String {
            return "Date(date=$date)"
        }
    }

    class Transfer(
        val id: String,
        val description: String,
        val amount: Double,
        val fromAccount: String,
        val toAccount: String,
        val frequency: Frequency,
        val remainingTransferCount: Int?,
        val modifiable: Boolean,
        val variableAmount: Boolean?,
        var opened: Boolean = false,
    ) : Action() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Transfer) return false

            if (id != other.id) return false
            if (description != other.description) return false
            // Total ordering comparison, so NaN equals NaN and 0.0 differs from -0.0
            if (amount.compareTo(other.amount) != 0) return false
            if (fromAccount != other.fromAccount) return false
            if (toAccount != other.toAccount) return false
            if (frequency != other.frequency) return false
            if (remainingTransferCount != other.remainingTransferCount) return false
            if (modifiable != other.modifiable) return false
            if (variableAmount != other.variableAmount) return false
            // The mutable opened flag counts here, so the same transfer before and after opening
            // compares unequal.
            if (opened != other.opened) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds every field with the multiplier 31 in declaration order, the same fields that
            // equals checks.
            var result = id.hashCode()
            result = 31 * result + description.hashCode()
            // Double.hashCode works on the bit pattern, which agrees with the compareTo check: 0.0
            // and -0.0 hash differently, and every NaN hashes alike.
            result = 31 * result + amount.hashCode()
            result = 31 * result + fromAccount.hashCode()
            result = 31 * result + toAccount.hashCode()
            result = 31 * result + frequency.hashCode()
            // A null count hashes as 0, the same as a count of 0, but equals still tells the two
            // apart.
            result = 31 * result + (remainingTransferCount?.hashCode() ?: 0)
            result = 31 * result + modifiable.hashCode()
            result = 31 * result + (variableAmount?.hashCode() ?: 0)
            result = 31 * result + opened.hashCode()
            return result
        }

        override fun toString(): String {
            return "Transfer(id=$id, description=$description, amount=$amount, fromAccount=$fromAccount, toAccount=$toAccount, frequency=$frequency, remainingTransferCount=$remainingTransferCount, modifiable=$modifiable, variableAmount=$variableAmount, opened=$opened)"
        }
    }
}
