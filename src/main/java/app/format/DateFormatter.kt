package app.format

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/** Formats and parses dates (ThreeTenBP's formatter). */
typealias DateFormatter = DateTimeFormatter

/** Thrown when text can't be parsed as a date. */
typealias DateParseException = DateTimeParseException
