package app.dashboard

import com.valnonix.mobilebankingkit.R

/**
 * The dashboard greeting for the time of day, split by whether the member is logged in.
 * [labelRes] is the greeting text shown in the header.
 */
enum class DashboardTimeState(val labelRes: Int) {
    MORNING_LOGGED_IN(R.string.greeting_morning_logged_in),
    MORNING_LOGGED_OUT(R.string.greeting_morning_logged_out),
    DAY_LOGGED_IN(R.string.greeting_day_logged_in),
    DAY_LOGGED_OUT(R.string.greeting_day_logged_out),
    EVENING_LOGGED_IN(R.string.greeting_evening_logged_in),
    EVENING_LOGGED_OUT(R.string.greeting_evening_logged_out)
}
