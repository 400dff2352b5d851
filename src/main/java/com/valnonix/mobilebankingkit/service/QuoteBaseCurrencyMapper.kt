/*
 * RxJava mapping step that returns a copy of each quote with useForeignCurrencyAsBase taken from
 * the originating exchange-rate request. All other quote fields are left unchanged.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.request.imt.ExchangeRateRequest
import com.valnonix.mobilebankingkit.model.imt.Quote
import io.reactivex.functions.Function

class QuoteBaseCurrencyMapper(
  private val request: ExchangeRateRequest
) : Function<Quote, Quote> {
  override fun apply(quote: Quote): Quote = quote.withBaseCurrency()

  private fun Quote.withBaseCurrency(): Quote {
    return copy(useForeignCurrencyAsBase = request.useForeignCurrencyAsBase)
  }
}
