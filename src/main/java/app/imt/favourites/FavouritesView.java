/*
 * Declares the favourites screen callbacks: empty state, list and search results, a progress
 * toggle, and prompts for an added, deleted or edited favourite, each keyed by
 * InternationalSavedFavourite.
 */
package app.imt.favourites;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite;

import java.util.ArrayList;

public interface FavouritesView extends BaseView {

   void showEmptyState();

   void showFavourites(ArrayList<InternationalSavedFavourite> favourites);

   void setProgressVisible(boolean visible);

   void showSearchResults(ArrayList<InternationalSavedFavourite> results);

   void showAddedMessage(InternationalSavedFavourite favourite);

   void showDeleteConfirmation(InternationalSavedFavourite favourite);

   void showEditScreen(InternationalSavedFavourite favourite);
}
