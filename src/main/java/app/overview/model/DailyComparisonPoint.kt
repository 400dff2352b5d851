package app.overview.model

/**
 * The selected day in both months of the spending graph; a month with no point there is null.
 */
data class DailyComparisonPoint(val currentView: ComparisonEntry?, val previousView: ComparisonEntry?)
