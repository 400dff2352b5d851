/*
 * Orders saved favourites by beneficiary nickname, ignoring letter case. Nicknames are lowercased
 * before comparing, and a missing nickname sorts before any present one.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite

class FavouriteNameComparator : Comparator<InternationalSavedFavourite> {

  override fun compare(o1: InternationalSavedFavourite, o2: InternationalSavedFavourite): Int {
    val firstName = o1.beneficiaryDetails.nickname?.lowercase()
    val secondName = o2.beneficiaryDetails.nickname?.lowercase()
    return compareValues(firstName, secondName)
  }
}
