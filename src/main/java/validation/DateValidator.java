package validation;

/**
 * Presence checks on the date fields of the transaction rows that AccountsActivity lays out
 * (CreateDate, EffectiveDate, AvailabilityDate, DateRow): a field counts as given when it holds
 * text, and as a placeholder when it is missing or empty (optString's fallback "").
 */
public final class DateValidator {

    private DateValidator() {
    }

    public static boolean isValidDate(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isPlaceholder(String value) {
        return !isValidDate(value);
    }
}
