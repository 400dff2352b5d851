/*
 * Declares storage operations for saved international favourites; lookups, loading and saving
 * return an RxJava Disposable so the caller holds the subscription and can cancel it, while add,
 * remove, update and clear return nothing.
 */
package app.imt.favourites;

import io.reactivex.disposables.Disposable;

import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite;

import java.util.ArrayList;

public interface FavouritesRepository {

   Disposable getFavourites();

   void addFavourite(InternationalSavedFavourite favourite);

   void removeFavourite(InternationalSavedFavourite favourite);

   Disposable saveFavourite(InternationalSavedFavourite favourite, ArrayList<InternationalSavedFavourite> favourites, String name);

   void updateFavourites(String key, ArrayList<InternationalSavedFavourite> favourites);

   void clearFavourites();

   Disposable findFavourite(InternationalSavedFavourite favourite);
}
