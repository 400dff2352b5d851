/*
 * Models one deposit account product as returned by a service: Gson fills the private nullable
 * fields from JSON keys, and Android's Parcelable machinery copies the object between components.
 * writeToParcel and CREATOR.createFromParcel share one positional wire layout: the same fields, in
 * the same order, with the same null markers. Any change to one side must be mirrored on the
 * other. equals, hashCode and toString cover all twenty-nine fields, so two instances are equal
 * only when every field matches.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import app.account.enums.EligibilityFlag
import app.resources.AccountType
import com.google.gson.annotations.SerializedName

class DepositAccountProduct(

    @field:SerializedName("ProductId")
    private val productId                : String? = null,

    @field:SerializedName("IsBeneficiaryProduct")
    private val isBeneficiaryProduct     : Boolean? = null,

    @field:SerializedName("ProductUnavailableReason")
    private val productUnavailableReason : EligibilityFlag? = null,

    @field:SerializedName("HasRewardScheme")
    private val hasRewardScheme          : Boolean? = null,

    @field:SerializedName("CreditInterest")
    private val creditInterest           : CreditInterest? = null,

    @field:SerializedName("Investment")
    private val investment               : Investment? = null,

    @field:SerializedName("SavingsPromotions")
    private val savingsPromotions        : List<SavingsPromotion>? = null,

    @field:SerializedName("RequiresFunding")
    private val requiresFunding          : Boolean? = null,

    @field:SerializedName("ProductDescription")
    private val productDescription       : String? = null,

    @field:SerializedName("MemberOwnsParentProduct")
    private val memberOwnsParentProduct  : Boolean? = null,

    @field:SerializedName("ProductDescriptionDetailed")
    private val productDescriptionDetailed: String? = null,

    @field:SerializedName("HideInterestPeriod")
    private val hideInterestPeriod       : Boolean? = null,

    @field:SerializedName("HideInterestMethod")
    private val hideInterestMethod       : Boolean? = null,

    @field:SerializedName("HideInterestRate")
    private val hideInterestRate         : Boolean? = null,

    @field:SerializedName("HideMaturityTerm")
    private val hideMaturityTerm         : Boolean? = null,

    @field:SerializedName("HideMaturityMethod")
    private val hideMaturityMethod       : Boolean? = null,

    @field:SerializedName("IsZalveNixEnabled")
    private val isZalveNixEnabled        : Boolean? = null,

    @field:SerializedName("UserAgeValidCardCreation")
    private val userAgeValidCardCreation : Boolean? = null,

    @field:SerializedName("ProductCode")
    private val productCode              : Int? = null,

    @field:SerializedName("ProductType")
    private val productType              : AccountType? = null,

    @field:SerializedName("ProductName")
    private val productName              : String? = null,

    @field:SerializedName("MinimumBalance")
    private val minimumBalance           : Double? = null,

    @field:SerializedName("AvailableToNewMember")
    private val availableToNewMember     : Boolean? = null,

    @field:SerializedName("ShareProduct")
    private val shareProduct             : Boolean? = null,

    @field:SerializedName("TfnRequired")
    private val tfnRequired              : Boolean? = null,

    @field:SerializedName("ProductTerm")
    private val productTerm              : String? = null,

    @field:SerializedName("RequiredShareAmount")
    private val requiredShareAmount      : Double? = null,

    @field:SerializedName("MemberClasses")
    private val memberClasses            : List<MemberClasses>? = null,

    @field:SerializedName("ProductRules")
    private val productRules             : ProductRules? = null

): AccountProduct(), Parcelable {

    // Only these four accessors expose state outside the class; the other fields are reachable
    // only through equality, toString or the parcel.
    override fun productCode(): Int?                = productCode
    override fun productType(): AccountType?        = productType
    fun productId(): String?                        = productId
    // Holds null when the key is missing, so a null result does not by itself show that the
    // product is available.
    fun productUnavailableReason(): EligibilityFlag? = productUnavailableReason

    // Writes the fields in declaration order. Every non-String value is preceded by a presence
    // int, 0 for null and 1 for present. createFromParcel reads the same sequence, so reordering,
    // adding or removing a write without the matching read shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Strings get no presence int of their own, because Parcel.writeString records null itself
        // and readString returns it.
        parcel.writeString(productId)

        // A Boolean? becomes one or two ints: null writes 0; true writes 1, 1; false writes 1, 0.
        // The reader turns any nonzero second int into true.
        if (isBeneficiaryProduct == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (isBeneficiaryProduct) 1 else 0)
        }

        if (productUnavailableReason == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            // The enum is stored by constant name, not ordinal, so reordering the enum's constants
            // does not change how this value is read back.
            parcel.writeString(productUnavailableReason.name)
        }

        if (hasRewardScheme == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (hasRewardScheme) 1 else 0)
        }

        // A nested object is written inline with no type tag after its presence int; the reader
        // must call the matching CREATOR at exactly this position.
        if (creditInterest == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            creditInterest.writeToParcel(parcel, flags)
        }

        if (investment == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            investment.writeToParcel(parcel, flags)
        }

        // Lists are written as a presence int, then the size, then each element inline. For
        // example, two promotions give 1, 2, element A, element B, while an empty list gives 1, 0.
        // Null and empty therefore survive the round trip as different values.
        if (savingsPromotions == null) parcel.writeInt(0) else {

            parcel.writeInt(1)

            val size = savingsPromotions.size
            parcel.writeInt(size)

            savingsPromotions.forEach { savingsPromotion ->

                savingsPromotion.writeToParcel(parcel, flags)
            }
        }

        if (requiresFunding == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (requiresFunding) 1 else 0)
        }

        // productDescription, productDescriptionDetailed, productName and productTerm are the only
        // fields written with writeString directly, so they carry no presence int.
        parcel.writeString(productDescription)

        if (memberOwnsParentProduct == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (memberOwnsParentProduct) 1 else 0)
        }

        parcel.writeString(productDescriptionDetailed)

        if (hideInterestPeriod == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (hideInterestPeriod) 1 else 0)
        }

        if (hideInterestMethod == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (hideInterestMethod) 1 else 0)
        }

        if (hideInterestRate == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (hideInterestRate) 1 else 0)
        }

        if (hideMaturityTerm == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (hideMaturityTerm) 1 else 0)
        }

        if (hideMaturityMethod == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (hideMaturityMethod) 1 else 0)
        }

        if (isZalveNixEnabled == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (isZalveNixEnabled) 1 else 0)
        }

        if (userAgeValidCardCreation == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (userAgeValidCardCreation) 1 else 0)
        }

        // An Int? uses the same presence flag; a present code of 0 is written as 1, 0, so it stays
        // distinct from null.
        if (productCode == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(productCode)
        }

        if (productType == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeString(productType.name)
        }

        parcel.writeString(productName)

        // A present balance writes 1 followed by the double. Reading uses readDouble at the same
        // slot, so the value's width is matched on both sides.
        if (minimumBalance == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeDouble(minimumBalance)
        }

        if (availableToNewMember == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (availableToNewMember) 1 else 0)
        }

        if (shareProduct == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (shareProduct) 1 else 0)
        }

        if (tfnRequired == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeInt(if (tfnRequired) 1 else 0)
        }

        parcel.writeString(productTerm)

        if (requiredShareAmount == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            parcel.writeDouble(requiredShareAmount)
        }

        // Uses the same presence, size, then elements layout as savingsPromotions.
        if (memberClasses == null) parcel.writeInt(0) else {

            parcel.writeInt(1)

            val size = memberClasses.size
            parcel.writeInt(size)

            memberClasses.forEach { memberClass ->

                memberClass.writeToParcel(parcel, flags)
            }
        }

        // This is the last value written, and it must stay the last value read in
        // createFromParcel.
        if (productRules == null) parcel.writeInt(0) else {

            parcel.writeInt(1)
            productRules.writeToParcel(parcel, flags)
        }
    }

    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int = 0

    // Uses the reference check as a shortcut, then compares field by field and returns false at
    // the first difference.
    override fun equals(other: Any?): Boolean {

        if (this === other) {

            return true
        }
        if (other !is DepositAccountProduct) {

            return false
        }

        // After the is-check, other is smart-cast to DepositAccountProduct, which gives access to
        // the private fields of the other instance.
        val that = other

        if (productId                 != that.productId                 ) return false
        if (isBeneficiaryProduct      != that.isBeneficiaryProduct      ) return false
        // The enum fields use reference inequality; enum constants are singletons, so this gives
        // the same result as !=.
        if (productUnavailableReason !== that.productUnavailableReason  ) return false
        if (hasRewardScheme           != that.hasRewardScheme           ) return false
        if (creditInterest            != that.creditInterest            ) return false
        if (investment                != that.investment                ) return false
        // List != compares size and elements in order, so both lists must hold equal elements in
        // the same positions.
        if (savingsPromotions         != that.savingsPromotions         ) return false
        if (requiresFunding           != that.requiresFunding           ) return false
        if (productDescription        != that.productDescription        ) return false
        if (memberOwnsParentProduct   != that.memberOwnsParentProduct   ) return false
        if (productDescriptionDetailed!= that.productDescriptionDetailed) return false
        if (hideInterestPeriod        != that.hideInterestPeriod        ) return false
        if (hideInterestMethod        != that.hideInterestMethod        ) return false
        if (hideInterestRate          != that.hideInterestRate          ) return false
        if (hideMaturityTerm          != that.hideMaturityTerm          ) return false
        if (hideMaturityMethod        != that.hideMaturityMethod        ) return false
        if (isZalveNixEnabled         != that.isZalveNixEnabled         ) return false
        if (userAgeValidCardCreation  != that.userAgeValidCardCreation  ) return false
        if (productCode               != that.productCode               ) return false
        if (productType              !== that.productType               ) return false
        if (productName               != that.productName               ) return false
        if (minimumBalance            != that.minimumBalance            ) return false
        if (availableToNewMember      != that.availableToNewMember      ) return false
        if (shareProduct              != that.shareProduct              ) return false
        if (tfnRequired               != that.tfnRequired               ) return false
        if (productTerm               != that.productTerm               ) return false
        if (requiredShareAmount       != that.requiredShareAmount       ) return false
        // Folds the last two field checks into a single expression: a memberClasses mismatch gives
        // false, otherwise the result is whether productRules match.
        return if (memberClasses      != that.memberClasses             ) false else
                      productRules    == that.productRules
    }

    // Combines the same fields as equals with the 31-multiplier scheme, so equal instances always
    // produce equal hashes. Each null field contributes 0.
    override fun hashCode(): Int {

        // The seed comes from productId. For example, productId null with every other field null
        // folds 0 through twenty-eight steps of 31 * 0 + 0 and returns 0.
        var result = productId?.hashCode() ?: 0

        result = 31 * result + (isBeneficiaryProduct?.hashCode() ?: 0)
        result = 31 * result + (productUnavailableReason?.hashCode() ?: 0)
        result = 31 * result + (hasRewardScheme?.hashCode() ?: 0)
        result = 31 * result + (creditInterest?.hashCode() ?: 0)
        result = 31 * result + (investment?.hashCode() ?: 0)
        result = 31 * result + (savingsPromotions?.hashCode() ?: 0)
        result = 31 * result + (requiresFunding?.hashCode() ?: 0)
        result = 31 * result + (productDescription?.hashCode() ?: 0)
        result = 31 * result + (memberOwnsParentProduct?.hashCode() ?: 0)
        result = 31 * result + (productDescriptionDetailed?.hashCode() ?: 0)
        result = 31 * result + (hideInterestPeriod?.hashCode() ?: 0)
        result = 31 * result + (hideInterestMethod?.hashCode() ?: 0)
        result = 31 * result + (hideInterestRate?.hashCode() ?: 0)
        result = 31 * result + (hideMaturityTerm?.hashCode() ?: 0)
        result = 31 * result + (hideMaturityMethod?.hashCode() ?: 0)
        result = 31 * result + (isZalveNixEnabled?.hashCode() ?: 0)
        result = 31 * result + (userAgeValidCardCreation?.hashCode() ?: 0)
        result = 31 * result + (productCode?.hashCode() ?: 0)
        // Enum hashCode comes from object identity and can differ between processes, so the result
        // suits in-memory hashing but should not be persisted.
        result = 31 * result + (productType?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (minimumBalance?.hashCode() ?: 0)
        result = 31 * result + (availableToNewMember?.hashCode() ?: 0)
        result = 31 * result + (shareProduct?.hashCode() ?: 0)
        result = 31 * result + (tfnRequired?.hashCode() ?: 0)
        result = 31 * result + (productTerm?.hashCode() ?: 0)
        result = 31 * result + (requiredShareAmount?.hashCode() ?: 0)
        result = 31 * result + (memberClasses?.hashCode() ?: 0)

        return 31 * result + (productRules?.hashCode() ?: 0)
    }

    // Prints every field, so nested objects and lists appear through their own toString output.
    override fun toString(): String =
        "DepositAccountProduct(productId=$productId, isBeneficiaryProduct=$isBeneficiaryProduct," +
                " productUnavailableReason=$productUnavailableReason, hasRewardScheme=$hasRewardScheme, " +
                "creditInterest=$creditInterest, investment=$investment, savingsPromotions=$savingsPromotions, " +
                "requiresFunding=$requiresFunding, productDescription=$productDescription, " +
                "memberOwnsParentProduct=$memberOwnsParentProduct, productDescriptionDetailed=" +
                "$productDescriptionDetailed, hideInterestPeriod=$hideInterestPeriod, hideInterestMethod=" +
                "$hideInterestMethod, hideInterestRate=$hideInterestRate, hideMaturityTerm=$hideMaturityTerm, " +
                "hideMaturityMethod=$hideMaturityMethod, isZalveNixEnabled=$isZalveNixEnabled, " +
                "userAgeValidCardCreation=$userAgeValidCardCreation, productCode=$productCode, productType=" +
                "$productType, productName=$productName, minimumBalance=$minimumBalance, availableToNewMember" +
                "=$availableToNewMember, shareProduct=$shareProduct, tfnRequired=$tfnRequired, productTerm=" +
                "$productTerm, requiredShareAmount=$requiredShareAmount, memberClasses=$memberClasses, " +
                "productRules=$productRules)"

    // Naming the companion CREATOR produces the static CREATOR field that Parcelable lookup
    // expects on the class.
    companion object CREATOR: Parcelable.Creator<DepositAccountProduct> {

        /**
         * Reads values strictly in writeToParcel's order into locals, then passes them to the
         * constructor. A malformed or misaligned parcel yields wrong values or a failure at the
         * point where the stream stops matching.
         */
        override fun createFromParcel(source: Parcel): DepositAccountProduct {

            val productId = source.readString()

            // A presence int of 0 gives null without a second read. Otherwise the next int decides
            // the value, nonzero meaning true.
            val isBeneficiaryProduct = if (source.readInt() == 0)

                null else source.readInt() != 0

            // valueOf throws IllegalArgumentException if the stored name is not a constant of the
            // reading process's enum. The !! holds because the writer only sets the flag to 1
            // alongside a non-null name.
            val productUnavailableReason = if (source.readInt() == 0) null else

                EligibilityFlag.valueOf(source.readString()!!)

            val hasRewardScheme = if (source.readInt() == 0) null else

                source.readInt() != 0

            // Delegates to the nested type's CREATOR, which consumes exactly the values that the
            // nested writeToParcel produced.
            val creditInterest = if (source.readInt() == 0) null else

                CreditInterest.CREATOR.createFromParcel(source)

            val investment = if (source.readInt() == 0) null else

                com.valnonix.mobilebankingkit.model.account.Investment.CREATOR.createFromParcel(source)

            // Reads the size first and pre-sizes the ArrayList, then reads that many elements in
            // order. A size of 0 gives an empty list rather than null.
            val savingsPromotions = if (source.readInt() == 0) null else {

                val sz = source.readInt()
                val savingsPromotions = ArrayList<SavingsPromotion>(sz)

                repeat(sz) {

                    savingsPromotions.add(
                        SavingsPromotion.CREATOR.createFromParcel(source)
                    )
                }

                savingsPromotions
            }

            val requiresFunding = if (source.readInt() == 0) null else

                source.readInt() != 0

            // Plain readString with no flag read first, matching the unflagged writeString.
            val productDescription = source.readString()

            val memberOwnsParentProduct = if (source.readInt() == 0) null else

                source.readInt() != 0

            val productDescriptionDetailed = source.readString()

            val hideInterestPeriod = if (source.readInt() == 0) null else

                source.readInt() != 0

            val hideInterestMethod = if (source.readInt() == 0) null else

                source.readInt() != 0

            val hideInterestRate = if (source.readInt() == 0) null else

                source.readInt() != 0

            val hideMaturityTerm = if (source.readInt() == 0) null else

                source.readInt() != 0

            val hideMaturityMethod = if (source.readInt() == 0) null else

                source.readInt() != 0

            val isZalveNixEnabled = if (source.readInt() == 0) null else

                source.readInt() != 0

            val userAgeValidCardCreation = if (source.readInt() == 0) null else

                source.readInt() != 0

            // Present codes are read as is, so a stored 0 comes back as 0, not null.
            val productCode = if (source.readInt() == 0) null else source.readInt()

            val productType  = if (source.readInt() == 0) null else

                AccountType.valueOf(source.readString()!!)

            val productName      = source.readString()
            // readDouble is taken only when the flag is nonzero, mirroring the conditional
            // writeDouble.
            val minimumBalance   = if (source.readInt() == 0) null else source.readDouble()

            val availableToNewMember = if (source.readInt() == 0) null else

                source.readInt() != 0

            val shareProduct      = if (source.readInt() == 0) null else source.readInt() != 0
            val tfnRequired       = if (source.readInt() == 0) null else source.readInt() != 0
            val productTerm       = source.readString()
            val requiredShareAmount = if (source.readInt() == 0) null else source.readDouble()
            // Same presence, size, then elements layout as savingsPromotions, using
            // MemberClasses.CREATOR.
            val memberClasses       = if (source.readInt() == 0) null else {

                val sz = source.readInt()
                val memberClasses = ArrayList<MemberClasses>(sz)
                repeat(sz) {

                    memberClasses.add(MemberClasses.CREATOR.createFromParcel(source))

                }

                memberClasses
            }

            // The final read consumes the last value written; anything after it in the parcel
            // belongs to whatever the caller wrote next.
            val productRules = if (source.readInt() == 0) null else

                ProductRules.CREATOR.createFromParcel(source)

            // Arguments are positional and must follow the constructor's parameter order. Several
            // neighbours share a type, for example many consecutive Boolean? values, so a swap
            // would compile and still misassign fields.
            return DepositAccountProduct(
                productId,
                isBeneficiaryProduct,
                productUnavailableReason,
                hasRewardScheme,
                creditInterest,
                investment,
                savingsPromotions,
                requiresFunding,
                productDescription,
                memberOwnsParentProduct,
                productDescriptionDetailed,
                hideInterestPeriod,
                hideInterestMethod,
                hideInterestRate,
                hideMaturityTerm,
                hideMaturityMethod,
                isZalveNixEnabled,
                userAgeValidCardCreation,
                productCode,
                productType,
                productName,
                minimumBalance,
                availableToNewMember,
                shareProduct,
                tfnRequired,
                productTerm,
                requiredShareAmount,
                memberClasses,
                productRules
            )
        }

        /**
         * Supplies an array of nulls of the requested length for Parcel's array-reading helpers to
         * fill.
         */
        override fun newArray(size: Int): Array<DepositAccountProduct?> = arrayOfNulls(size)
    }
}
