package insuranceinfo

/** The insurance policy screen as [InsuranceInformationPresenter] drives it. */
interface InsuranceInformationView {
    fun showInformation(insuranceInformationList: List<InsuranceInfoItem>)

    fun setLoadingOverlayVisible(visible: Boolean)

    fun setEmptyStateVisible(visible: Boolean)

    fun showError(throwable: Throwable)
}
