/*
 * RxJava mapping step that returns a new list of saved favourites ordered by case-insensitive
 * nickname. It leaves the input list untouched, and favourites with equal nicknames keep their
 * original relative order.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import io.reactivex.functions.Function

internal object FavouriteSorter : Function<
  List<InternationalSavedFavourite>, List<InternationalSavedFavourite>> {

  override fun apply(
    favouriteList: List<InternationalSavedFavourite>
  ): List<InternationalSavedFavourite> = favouriteList.sortByNickname()

  private fun List<InternationalSavedFavourite>.sortByNickname(): List<InternationalSavedFavourite> {
    return sortedWith(FavouriteNameComparator())
  }
}
