/*
 * Drives the account info screen: onViewReady shows the header, feature rows and disclaimer, and
 * loadProducts fetches deposit products, then opens rename with the chosen savings product or the
 * fail screen. The fetch subscription stays in disposables until dispose.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import app.account.enums.EligibilityFlag
import com.valnonix.mobilebankingkit.service.AccountService
import app.data.FeatureToggles
import model.AccountOpenInfo
import providers.ResourceProvider
import app.resources.AccountType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class AccountInfoPresenter(
    private val view: AccountInfoView,
    private val featuresList: List<AccountOpenInfo>,
    private val resourceProvider: ResourceProvider,
    private val configProvider: FeatureToggles,
    private val accountService: AccountService,
) {

    private val disposables = CompositeDisposable()

    fun onViewReady() {
        // With an empty featuresList nothing is shown at all, not even the header.
        if (featuresList.isNotEmpty()) {
            view.showHeader(resourceProvider.getToolbarTitle(), resourceProvider.getCloseLabel())

            buildItems()

            view.setupDisclaimer()
        }
    }

    fun loadProducts() {
        view.showLoading(true)
        disposables += accountService.getDepositAccountProducts()
            .doFinally { view.showLoading(false) }
            .subscribe(
                { products ->
                    val savingProducts = products.filter {
                        // A match needs the product code, turned into a string, to equal the
                        // configured code, and the type to be Savings.
                        it.productCode()?.toString() == configProvider.getProductCode()
                            && it.productType() == AccountType.Savings
                    }
                    if (savingProducts.isNotEmpty()) {
                        // Only the first match counts; a second matching product is ignored.
                        val priorityProduct = savingProducts.first()
                        // A null reason and NONE both mean available; any other reason blocks
                        // opening.
                        if (priorityProduct.productUnavailableReason() != null &&
                            priorityProduct.productUnavailableReason() != EligibilityFlag.NONE
                        ) {
                            view.openFailScreen()
                        } else {
                            view.openRename(priorityProduct)
                        }
                    } else {
                        view.openFailScreen()
                    }
                },
                {
                    // A failed fetch ends the same way as finding no match.
                    view.openFailScreen()
                }
            )
    }

    fun onInfoAction() {
        view.openInformation()
    }

    fun onRetry() {
        view.openPdfWebview()
    }

    fun onClose() {
        view.close()
    }

    // Called from the screen's onDestroy: a fetch still running then opens no rename or fail screen.
    fun dispose() {
        disposables.dispose()
    }

    /**
     * Each feature becomes a HeaderItem in order, with a null title shown as empty, then one
     * FooterItem closes the list; three features give four rows.
     */
    private fun buildItems() {
        val itemList = mutableListOf<AccountInfoAdapter.AccountInfoItem>()
        val contentList = mutableListOf<AccountInfoAdapter.AccountInfoItem>()

        featuresList.forEach {
            contentList.add(HeaderItem(it.title ?: "", it.subtitle))
        }
        contentList.add(FooterItem())

        itemList.addAll(contentList)
        view.showAccountInfos(itemList)
    }
}
