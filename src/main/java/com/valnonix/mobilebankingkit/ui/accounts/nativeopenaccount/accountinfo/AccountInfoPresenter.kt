package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import account.AccountFeature
import app.account.enums.EligibilityFlag
import com.valnonix.mobilebankingkit.service.AccountService
import app.data.FeatureToggles
import providers.ResourceProvider
import app.resources.AccountType

class AccountInfoPresenter(
    private val view: AccountInfoView,
    private val featuresList: List<AccountFeature>,
    private val resourceProvider: ResourceProvider,
    private val configProvider: FeatureToggles,
    private val accountService: AccountService,
) {

    fun onViewReady() {
        // With no features, nothing is shown at all: no header, no items and no content.
        if (featuresList.isNotEmpty()) {
            view.showHeader(resourceProvider.getHeaderTitle(), resourceProvider.getHeaderSubtitle())

            buildItems()

            view.showContent()
        }
    }

    fun loadProducts() {
        view.showLoading(true)
        // doFinally hides the loading state after both success and error.
        accountService.fetchDepositProducts()
            .doFinally { view.showLoading(false) }
            .subscribe(
                { products ->
                    val savingProducts = products.filter {
                        it.productCode == configProvider.getProductCode()
                            && it.productType == AccountType.Savings
                    }
                    if (savingProducts.isNotEmpty()) {
                        val priorityProduct = savingProducts.first()
                        // A null or NONE unavailable reason means the product is available. Any
                        // other flag shows it as unavailable.
                        if (priorityProduct.productUnavailableReason != null &&
                            priorityProduct.productUnavailableReason != EligibilityFlag.NONE
                        ) {
                            view.showProductUnavailable()
                        } else {
                            view.showProduct(priorityProduct)
                        }
                    } else {
                        view.showProductUnavailable()
                    }
                },
                {
                    // A failed fetch looks the same to the user as having no matching product.
                    view.showProductUnavailable()
                }
            )
    }

    fun onInfoAction() {
        view.showInfo()
    }

    fun onRetry() {
        view.showRetry()
    }

    fun onClose() {
        view.close()
    }

    private fun buildItems() {
        val itemList = mutableListOf<AccountInfoAdapter.AccountInfoItem>()
        val contentList = mutableListOf<AccountInfoAdapter.AccountInfoItem>()

        // Each feature becomes one header row, and a missing title becomes an empty string. The
        // footer always goes last, so three features give four rows.
        featuresList.forEach {
            contentList.add(HeaderItem(it.title ?: "", it.subtitle))
        }
        contentList.add(FooterItem())

        itemList.addAll(contentList)
        view.showItems(itemList)
    }
}
