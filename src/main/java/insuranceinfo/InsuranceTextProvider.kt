package insuranceinfo

/** The labels of the policy's detail rows, for [InsuranceInformationPresenter]. */
interface InsuranceTextProvider {
    fun policyNumberTitle(): String

    fun descriptionTitle(): String

    fun startDateTitle(): String

    fun endDateTitle(): String

    fun paymentAmountTitle(): String

    fun paymentFrequencyTitle(): String
}
