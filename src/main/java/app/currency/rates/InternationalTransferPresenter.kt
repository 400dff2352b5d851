/*
 * Drives the quote part of an international transfer screen: it asks InternationalTransferService
 * for exchange-rate quotes and pushes amounts, rates, fees and control states to the view. Quotes
 * start three ways: a one-off load when a transfer arrives (kept in quoteSubscriptions), a single
 * request when a currency is picked (amountSubscription), and live streams of typed amounts that
 * are re-quoted as they change (localAmountSubscription, foreignAmountSubscription). The isForeign
 * flag means the typed amount is in the foreign currency, so the reply fills the send amount;
 * otherwise the reply fills the foreign amount. onDestroy disposes all of these.
 */
package app.currency.rates

import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.api.request.imt.ExchangeRateRequest
import com.valnonix.mobilebankingkit.model.imt.Currency
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.imt.Quote
import com.valnonix.mobilebankingkit.service.InternationalTransferService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class InternationalTransferPresenter(
    private val view: InternationalTransferView,
    private val internationalTransferService: InternationalTransferService,
    private val configProvider: FeatureToggles
) : InternationalTransferListener {

    // Once set, quotes that arrive late are no longer shown.
    private var ignoreResults = false
    /**
     * Each of these three holds one subscription; the old one is disposed before a new one is
     * stored.
     */
    private var localAmountSubscription: Disposable? = null
    private var foreignAmountSubscription: Disposable? = null
    private var amountSubscription: Disposable? = null
    /**
     * Collects the loads started by loadQuoteForRequest; only onDestroy disposes them.
     */
    private val quoteSubscriptions = CompositeDisposable()
    private lateinit var defaultExchangeRateRequest: ExchangeRateRequest

    /**
     * Placeholder for the rate, inverse-rate and fee slots while no quote is shown.
     */
    private val emptyValue = "-"
    /**
     * At most four decimals, trailing zeros dropped: 0.65 shows as 0.65 and 0.123456 as 0.1235.
     */
    private val rateFormat = DecimalFormat("0.####")
    /**
     * Marker for "no quote"; any Quote that compares equal to a default-built one counts as empty.
     */
    private val emptyQuote = Quote()

    override fun onTransferReceived(transfer: InternationalTransfer) {

        // If no country matches the code, nothing inside let runs and no quote is loaded; only the
        // favourite toggle below is applied.
        internationalTransferService.findCountryByCode(transfer.financialBankDetails.countryCode)?.let { country ->
            view.showReference(country.name)
            view.showCurrencies(country.currencies)
            // Falls back to the country's currency when the saved quote has no target currency.
            view.showFavouriteName(transfer.quote.toCurrencyCode ?: country.currencyCode)

            defaultExchangeRateRequest = ExchangeRateRequest(
                useForeignCurrencyAsBase = false,
                toCurrencyCode = country.currencyCode,
                amount = 1.0
            )

            // A transfer with a saved quote is re-quoted on its own base: a foreign-based quote of
            // 500 requests 500 in the foreign currency, and otherwise audAmount is sent.
            if (transfer.quote != emptyQuote) {
                view.clearQuote()

                loadQuoteForRequest(
                    ExchangeRateRequest(
                        useForeignCurrencyAsBase = transfer.quote.useForeignCurrencyAsBase,
                        toCurrencyCode = transfer.quote.toCurrencyCode,
                        amount = if (transfer.quote.useForeignCurrencyAsBase) {
                            transfer.quote.foreignAmount
                        } else {
                            transfer.quote.audAmount
                        }
                    )
                )
            } else {
                // With no saved quote, the rate for 1.0 of local currency into the country's
                // currency is fetched.
                loadQuoteForRequest(defaultExchangeRateRequest)
            }
        }

        view.setFavouriteEnabled(configProvider.isFavouriteSelectable)
    }

    override fun onFavouriteSelected(favourite: InternationalSavedFavourite?) {
        // Only a null favourite while saved favourites are off is treated as an error; every other
        // case shows the empty state.
        if (favourite == null && !configProvider.isSavedFavouritesEnabled) {
            view.showQuoteError()
            return
        }

        view.showEmptyState()
    }

    override fun onCurrencySelected(currency: Currency, isForeign: Boolean) {
        // Cancels an earlier pick's request so its late reply cannot overwrite the quote for this
        // currency.
        amountSubscription?.dispose()
        view.setSubmitEnabled(false)

        view.showFavouriteName(currency.code)
        // The amount comes from view.fee for a foreign pick and view.exchangeRate otherwise; if
        // that is null, no request is made. singleOrError expects the one value requestQuote
        // emits.
        view.setLoading(false)

        (if (isForeign) view.fee else view.exchangeRate)?.let { amount ->
            amountSubscription = requestQuote(
                amount = amount.toDouble().toString(),
                currency = currency.code,
                isForeign = isForeign
            )
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { quote -> showQuote(quote, isForeign) },
                    { throwable -> handleError(throwable, isForeign, false) }
                )
        }
    }

    override fun onRetry() {
        view.hideQuote()
    }

    override fun onSubmit() {
        view.setLoading(false)
    }

    override fun onCancel() {
        view.setLoading(true)
    }

    override fun onDestroy() {
        // Once disposed, the composite also disposes anything added later, so quote loads after
        // this never run.
        quoteSubscriptions.dispose()
        amountSubscription?.dispose()
        localAmountSubscription?.dispose()
        foreignAmountSubscription?.dispose()
    }

    override fun onOptionsChanged(isReady: Boolean, isAmountChanged: Boolean, useRecipientIds: Boolean) {
        // Both flags set: late transfer-load quotes are ignored from here on, and the quote
        // controls are locked before the next step is shown.
        if (isReady && isAmountChanged) {
            ignoreResults = true

            view.setVisible(false)
            view.setRefreshing(false)
            view.setSubmitEnabled(false)
            view.setSwapEnabled(false)
            view.showNextStep()
        }

        if (isAmountChanged) {
            // Both amount streams are disposed, then one new stream starts on recipientIds
            // (foreign) or recipientNames (local).
            if (useRecipientIds) {
                localAmountSubscription?.dispose()
                foreignAmountSubscription?.dispose()
                foreignAmountSubscription = subscribeToAmount(view.recipientIds, true)
            } else {
                foreignAmountSubscription?.dispose()
                localAmountSubscription?.dispose()
                localAmountSubscription = subscribeToAmount(view.recipientNames, false)
            }
        }
    }

    private fun handleError(throwable: Throwable, isForeign: Boolean, keepSubscriptions: Boolean) {
        // An Rx error ends the stream that raised it, so with keepSubscriptions false this side's
        // amount stream is replaced to keep reacting to later input; the one-off loads pass true.
        if (!keepSubscriptions) {
            if (isForeign) {
                foreignAmountSubscription?.dispose()
                foreignAmountSubscription = subscribeToAmount(view.recipientIds, isForeign)
            } else {
                localAmountSubscription?.dispose()
                localAmountSubscription = subscribeToAmount(view.recipientNames, isForeign)
            }
        }

        view.setRefreshing(false)
        view.setVisible(false)
        view.setSubmitEnabled(false)
        view.setSwapEnabled(false)
        // Resets the quote area to placeholders before the error message is shown.
        view.showQuote(null, emptyValue, emptyValue, emptyValue)

        val errorResponse = ErrorResponse.fromThrowable(throwable)
        // Code P00002 gets a fixed message; any other code shows ErrorResponse's localized
        // message.
        when (errorResponse.code) {
            "P00002" -> view.showToast("Could not reach the exchange rate provider")
            else -> view.showToast(errorResponse.getLocalizedMessage())
        }
    }

    private fun showQuote(quote: Quote, isForeign: Boolean) {
        view.setVisible(false)
        view.setRefreshing(false)

        // An empty-marker quote, from blank or non-positive input, leaves the amounts and rates as
        // they are, but submit and swap are still set from isValid.
        if (quote != emptyQuote) {
            if (isForeign) {
                // Foreign input returns the local send amount; local input returns the foreign
                // amount.
                view.setSendAmount(quote.audAmount)
            } else {
                view.showAmount(quote.foreignAmount)
            }

            // Inverse rate is 1 / exchangeRate: a rate of 0.65 shows as 0.65 and 1.5385.
            view.showQuote(
                quote,
                rateFormat.format(quote.exchangeRate),
                rateFormat.format(1 / quote.exchangeRate),
                formatCurrency(quote.transferFee)
            )
        }

        view.setSubmitEnabled(quote.isValid())
        view.setSwapEnabled(quote.isValid())
    }

    private fun requestQuote(amount: String, currency: String, isForeign: Boolean): Observable<Quote> {
        view.showQuote(null, emptyValue, emptyValue, emptyValue)

        if (isForeign) view.showSearchProgress() else view.showQuoteLoading()

        if (amount.isNotEmpty() && amount.toDouble() > 0.0) {
            if (isForeign) {
                // Foreign requests use the visible indicator and local ones the refreshing
                // indicator; showQuote turns both off.
                view.setVisible(true)
            } else {
                view.setRefreshing(true)
            }

            return internationalTransferService.getExchangeRate(
                ExchangeRateRequest(
                    useForeignCurrencyAsBase = isForeign,
                    toCurrencyCode = currency,
                    amount = amount.toDouble()
                )
            ).toObservable()
        } else {
            // Empty or non-positive amounts, such as "" or "0", skip the service and yield
            // emptyQuote.
            return Observable.just(emptyQuote)
        }
    }

    private fun loadQuoteForRequest(request: ExchangeRateRequest) {
        view.setSubmitEnabled(false)
        view.setSwapEnabled(false)
        view.showQuote(null, emptyValue, emptyValue, emptyValue)

        // Foreign-based: the request amount is shown as the received amount, and the reply
        // supplies the send amount.
        if (request.useForeignCurrencyAsBase) {
            view.setVisible(true)
            view.showAmount(request.amount)
            // Stored so onDestroy can dispose it; until then ignoreResults is the only
            // thing that suppresses its late results.
            quoteSubscriptions += internationalTransferService.getExchangeRate(request).subscribe(
                { quote ->
                    if (!ignoreResults) {
                        view.setVisible(false)
                        view.setSendAmount(quote.audAmount)
                        view.showQuote(
                            quote, rateFormat.format(quote.exchangeRate),
                            rateFormat.format(1 / quote.exchangeRate),
                            formatCurrency(quote.transferFee)
                        )
                        view.setSubmitEnabled(quote.isValid())
                        view.setSwapEnabled(quote.isValid())
                    }
                },
                { throwable ->
                    view.showQuoteLoading()
                    // Passing true leaves the amount streams untouched, because this request is
                    // one-off.
                    handleError(throwable, request.useForeignCurrencyAsBase, true)
                }
            )
        } else {
            view.setRefreshing(true)
            // Local-based: the request amount is the send amount, and the reply supplies the
            // foreign amount.
            view.setSendAmount(request.amount)

            quoteSubscriptions += internationalTransferService.getExchangeRate(request).subscribe(
                { quote ->
                    if (!ignoreResults) {
                        view.setRefreshing(false)
                        view.showAmount(quote.foreignAmount)
                        view.showQuote(
                            quote, rateFormat.format(quote.exchangeRate),
                            rateFormat.format(1 / quote.exchangeRate),
                            formatCurrency(quote.transferFee)
                        )
                        view.setSubmitEnabled(quote.isValid())
                        view.setSwapEnabled(quote.isValid())
                    }
                },
                { throwable ->
                    view.showSearchProgress()
                    handleError(throwable, request.useForeignCurrencyAsBase, true)
                }
            )
        }
    }

    private fun subscribeToAmount(amounts: Observable<String>, isForeign: Boolean): Disposable {
        // switchMap drops the pending quote for an older amount when a new one arrives, so only
        // the latest amount reaches showQuote; view.selectedCurrency is read anew for each amount.
        return amounts.switchMap { amount -> requestQuote(amount, view.selectedCurrency, isForeign) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { quote -> showQuote(quote, isForeign) },
                { throwable -> handleError(throwable, isForeign, false) }
            )
    }
}
