/*
 * The side-menu screen contract. It takes a title, a subtitle, a DeepLink navigation listener and
 * two SideMenuItem lists for the primary and secondary adapters. It switches between loading,
 * main-menu, home, empty and content states, and exposes back-stack size, pop and back navigation.
 */
package app.sidemenu;

import app.deeplink.DeepLink;

import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem;

import java.util.List;

public interface SideMenuView {

  public void setTitle(String title);

  public void setSubtitle(String subtitle);

  public void setNavigationListener(DeepLink listener);

  public void setPrimaryAdapterContents(List<SideMenuItem> contents);

  public void setSecondaryAdapterContents(List<SideMenuItem> contents);

  public void showLoading();

  public void showMainMenu();

  public void showHome();

  public void showEmptyState();

  public void showContent();

  public void popBackStack();

  public int getBackStackSize();

  public void navigateBack();

  public void refresh();

  public void openItem(SideMenuItem item);
}
