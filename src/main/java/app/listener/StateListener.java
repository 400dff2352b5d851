/*
 * Declares a view contract, extending PelsaRioView, that receives schedule items, enabled and
 * loading state, refresh requests and two review items.
 */
package app.listener;

import app.pelsario.PelsaRioView;
import schedule.ScheduleItem;

import java.util.List;

public interface StateListener  extends PelsaRioView {
    void setEnabled(boolean bool);

    void setItems(List<? extends ScheduleItem> items);

    void setLoading(boolean bool);

    void refresh();

    void addListener(GeneralReviewItem item);

    void setCallback(BpayReviewItem item);
}
