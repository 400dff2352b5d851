/*
 * View contract for a product list that shows loading and empty states and either replaces or
 * appends its list of dashboard shortcuts.
 */
package app.products;

import app.dashboard.DashboardShortcut;

import java.util.List;

public interface ProductListView {
    public void showLoading();

    public void showEmpty();

    public void showProducts(List<DashboardShortcut> products);

    public void appendProducts(List<DashboardShortcut> products);

    public void hideLoading();
}
