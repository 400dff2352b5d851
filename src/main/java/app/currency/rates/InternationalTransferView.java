/*
 * Display contract for the international transfer flow, extending BaseView. Callers push state
 * into it: loading and refreshing, enabled flags, amounts, the currency list, a quote with three
 * text lines, a reference, and error, empty and progress states. They read back the exchange rate,
 * fee and selected currency, plus Observable streams of recipient ids and names.
 */
package app.currency.rates;

import io.reactivex.Observable;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.imt.Currency;
import com.valnonix.mobilebankingkit.model.imt.Quote;

import java.util.List;

public interface InternationalTransferView extends BaseView {
    void clearQuote();

    Double getExchangeRate();

    Double getFee();

    Observable<String> getRecipientIds();

    Observable<String> getRecipientNames();

    String getSelectedCurrency();

    void hideQuote();

    void setFavouriteEnabled(boolean enabled);

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    void setSendAmount(double amount);

    void setSubmitEnabled(boolean enabled);

    void setSwapEnabled(boolean enabled);

    void setVisible(boolean visible);

    void showAmount(double amount);

    void showCurrencies(List<Currency> currencies);

    void showEmptyState();

    void showFavouriteName(String name);

    void showNextStep();

    void showQuote(Quote quote, String primaryText, String secondaryText, String detailText);

    void showQuoteError();

    void showQuoteLoading();

    void showReference(String reference);

    void showSearchProgress();
}
