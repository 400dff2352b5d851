package app.date

import org.threeten.bp.LocalDate

/**
 * The days from start to endInclusive, both counted; a date is in the range when it lies between
 * them, and iterating goes through each day in turn.
 */
data class DateRange(
    override val start: LocalDate,
    override val endInclusive: LocalDate
) : ClosedRange<LocalDate>, Iterable<LocalDate> {
    override fun iterator(): Iterator<LocalDate> =
        generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(endInclusive) }.iterator()
}
