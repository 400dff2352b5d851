/*
 * Inbox screen contract built on BaseView. It covers the loading, retry, overlay and refresh
 * indicators, the empty state, and the message list with its clearing and scrolling. It also
 * covers one message's sender, subject, summary and amounts, the unread count, and enabling
 * buttons from an enabled flag and an unread flag. getSelectedPosition is the only query, and it
 * returns an int position.
 */
package ui.renlefen.message;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.inbox.MessageDetails;
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary;

import java.util.ArrayList;
import java.util.List;

public interface InboxView extends BaseView {

    void showLoading();

    void showSender(String sender);

    void showUnreadCount(int unreadCount);

    void hideEmpty();

    void showMessages(List<MessageDetails> details);

    void showRetry();

    void setRefreshing(boolean isRefreshing);

    void showSubject(String subject);

    void scrollToTop();

    void hideLoading();

    void showMessageSummary(MessageSummary messageSummary);

    void showEmpty();

    void setButtonsEnabled(boolean enabled, boolean unread);

    int getSelectedPosition();

    void setLoadingOverlayVisible(boolean isloading);

    void showAmounts(ArrayList<Double> amounts);

    void clearList();

    /** A batch read-status update has been sent; the selection is done with. */
    void onReadStatusUpdateStarted();
}
