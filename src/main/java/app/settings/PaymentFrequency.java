/*
 * Lists the payment intervals, each with an integer code, a display label and an enabled flag; all
 * three constants are enabled, and codes 0 to 2 match declaration order.
 */
package app.settings;

public enum PaymentFrequency {
    WEEKLY(0, "Weekly", true),
    FORTNIGHTLY(1, "Fortnightly", true),
    MONTHLY(2, "Monthly", true),
    ;
    
    private final int code;
    private final boolean enabled;
    private final String label;

    PaymentFrequency(int code, String label, boolean enabled) {
        this.code = code;
        this.label = label;
        this.enabled = enabled;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
