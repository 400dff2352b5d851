/*
 * Comparator that orders countries by name, using the natural ordering of compareValues.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.model.imt.Country

class CountryNameComparator : Comparator<Country> {
  override fun compare(o1: Country, o2: Country): Int = compareValues(o1.name, o2.name)
}
