package destinations

/**
 * Arguments of the select-countries destination: isEdit is a mandatory path segment.
 */
data class SelectCountriesScreenDestinationNavArgs(
  val isEdit: Boolean
)
