package dates

/** A date and time from the API (ThreeTenBP's; read and written by ServiceBuilder's adapters). */
typealias ApiDate = org.threeten.bp.LocalDateTime
