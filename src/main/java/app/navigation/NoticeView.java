/*
 * Contract for filling, showing and hiding a notice, and for opening registration.
 */
package app.navigation;

public interface NoticeView {
    void openRegistration();

    void showTitle(String itemTitle);

    void hideNotice();

    void showNotice();

    void showBody(String body);
}
