/*
 * Holds card data parsed by Gson from JSON and passes it between Android components in a Parcel.
 * Gson fills each field from its serialized name. writeToParcel and CardCreator.createFromParcel
 * are a pair: the Parcel holds no field names, so both must handle every field in exactly the same
 * order. Booleans travel as ints. Most nullable values are preceded by an int presence flag, where
 * 0 means null. Control groups, linked accounts and limit-reduction info are written inline by
 * their own writeToParcel. A card's identity is its id alone, through the overridden equals and
 * hashCode.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import app.card.codes.CardStatus
import app.resources.AccountType
import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("Index")
    val id: Long,
    @SerializedName("Type")
    val type: String,
    @SerializedName("CardArt")
    val cardArt: String?,
    @SerializedName("Number")
    val number: String,
    @SerializedName("Status")
    val status: CardStatus,
    @SerializedName("IsNewCard")
    val isNewCard: Boolean,
    @SerializedName("AllowSmsAlerts")
    val allowSmsAlerts: Boolean,
    @SerializedName("PrimaryAccountIdentifier")
    val primaryAccountIdentifier: String?,
    @SerializedName("IsCardLifeCycleManagementEnabled")
    val isCardLifeCycleManagementEnabled: Boolean,
    @SerializedName("CanShowSensitiveDetails")
    val canShowSensitiveDetails: Boolean,
    @SerializedName("RequiresMonthYearForActivate")
    val requiresMonthYearForActivate: Boolean,
    @SerializedName("ControlGroups")
    var controlGroups: List<CardControlGroup>,
    @SerializedName("LinkedAccounts")
    val linkedAccounts: List<CardLinkedAccount>?,
    @SerializedName("CanBeReplaced")
    val canBeReplaced: Boolean,
    @SerializedName("CanRequestCancelation")
    val canRequestCancellation: Boolean?,
    @SerializedName("CanRequestLimitReduction")
    val canRequestLimitReduction: Boolean?,
    @SerializedName("CardOverride")
    val cardOverride: CardOverride?,
    @SerializedName("PrimaryAccountType")
    val primaryAccountType: AccountType,
    @SerializedName("PrimaryAccountNumber")
    val primaryAccountNumber: String?,
    @SerializedName("CardLimit")
    val cardLimit: Double?,
    @SerializedName("CardLimitReduce")
    val reduceCardLimitInfo: ReduceCardLimitInfo?,
    @SerializedName("CardLimitReductionAmount")
    val cardLimitReductionAmount: Double?,
    @SerializedName("FpanSuffix")
    val fpanSuffix: String?
) : Parcelable {

    // Groups the number in blocks of four and shows each '#' as a bullet.
    val maskedNumber: String
        get() = number.replace(Regex("[^\\d#]"), "").chunked(4)
            .joinToString(separator = " ")
            .replace("#", "• ")

    // Replaces the data-class equality, so two Cards with the same id are equal even when other
    // fields such as status or controlGroups differ. Hash-based collections therefore treat a
    // refreshed copy as the same card.
    override fun equals(other: Any?): Boolean =
        when {
            // Any non-Card, including null, compares unequal.
            other !is Card -> false
            else -> when (id == other.id) {
                true -> true
                else -> false
            }
        }

    // Hashes only the id, so cards that are equal by id always share a hash code.
    override fun hashCode(): Int = id.hashCode()

    companion object {

        // JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
        // up by that name.
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = CardCreator()
    }

    // Searches the current controlGroups list in order and returns the first group whose id
    // matches. Returns null when none matches or the list is empty.
    fun findControlGroup(id: Int): CardControlGroup? {
        return controlGroups.find { it.id == id }
    }

    class CardCreator : Parcelable.Creator<Card> {
        /**
         * Reads values in the same order writeToParcel wrote them; a field added or moved on one
         * side only shifts every later read. The !! reads on type, number and the two enum names
         * throw if null sits there, and valueOf throws IllegalArgumentException for an unknown
         * name.
         */
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                CardStatus.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                (0 until parcel.readInt()).map {
                    // Each group was written inline with its own writeToParcel, not with
                    // writeParcelable, so it is read back through the CREATOR directly, once for
                    // each count read just before.
                    CardControlGroup.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    // A flag of 0 means the list was null. Otherwise a count follows, so an empty
                    // but present list reads as flag 1 then count 0.
                    0 -> null
                    else -> (0 until parcel.readInt()).map {
                        CardLinkedAccount.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readInt() != 0,
                when (parcel.readInt()) {
                    // A nullable Boolean takes two ints, a flag then the value. For example, false
                    // is stored as 1, 0 and null as a single 0.
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readParcelable(Card::class.java.classLoader),
                AccountType.valueOf(parcel.readString()!!),
                parcel.readString(),
                when (parcel.readInt()) {
                    // cardLimit is a flag, then a double only when the flag is not 0.
                    0 -> null
                    else -> parcel.readDouble()
                },
                when (parcel.readInt()) {
                    // A non-zero flag means the reduction info follows inline and is read with its
                    // own CREATOR.
                    0 -> null
                    else -> ReduceCardLimitInfo.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readDouble()
                },
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
    }

    // 0 declares no file descriptors among the contents.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(cardArt)
        dest.writeString(number)
        // The enum is stored by its constant name and restored with valueOf when read.
        dest.writeString(status.name)
        // Booleans become 1 or 0 and are read back with != 0.
        dest.writeInt(when (isNewCard) {
            true -> 1
            else -> 0
        })
        dest.writeInt(when (allowSmsAlerts) {
            true -> 1
            else -> 0
        })
        dest.writeString(primaryAccountIdentifier)
        dest.writeInt(when (isCardLifeCycleManagementEnabled) {
            true -> 1
            else -> 0
        })
        dest.writeInt(when (canShowSensitiveDetails) {
            true -> 1
            else -> 0
        })
        dest.writeInt(when (requiresMonthYearForActivate) {
            true -> 1
            else -> 0
        })
        // The count goes first so the reader knows how many inline groups follow.
        dest.writeInt(controlGroups.size)
        controlGroups.forEach {
            it.writeToParcel(dest, flags)
        }
        when (linkedAccounts) {
            null -> dest.writeInt(0)
            else -> {
                // A present list writes flag 1, then its size, then each element.
                dest.writeInt(1)
                dest.writeInt(linkedAccounts.size)
                linkedAccounts.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(when (canBeReplaced) {
            true -> 1
            else -> 0
        })
        when (canRequestCancellation) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // Inside the non-null branch, so only true or false reaches this point.
                dest.writeInt(when (canRequestCancellation) {
                    true -> 1
                    else -> 0
                })
            }
        }
        when (canRequestLimitReduction) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(when (canRequestLimitReduction) {
                    true -> 1
                    else -> 0
                })
            }
        }
        // writeParcelable records the class and handles null itself, so no presence flag is
        // written here. The reader passes Card's class loader to resolve that class.
        dest.writeParcelable(cardOverride, flags)
        dest.writeString(primaryAccountType.name)
        dest.writeString(primaryAccountNumber)
        when (cardLimit) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(cardLimit)
            }
        }
        when (reduceCardLimitInfo) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                reduceCardLimitInfo.writeToParcel(dest, flags)
            }
        }
        when (cardLimitReductionAmount) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(cardLimitReductionAmount)
            }
        }
        // The last value written, matching the final readString in createFromParcel.
        dest.writeString(fpanSuffix)
    }

}
