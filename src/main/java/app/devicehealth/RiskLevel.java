package app.devicehealth;

/**
 * How sure a classifier is of a finding ("confidence" high, medium or low).
 */
public enum RiskLevel {
    NONE, LOW, MEDIUM, HIGH
}
