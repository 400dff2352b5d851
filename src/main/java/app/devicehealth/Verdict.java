package app.devicehealth;

/**
 * What a classifier found for one check; the report reads GOOD and BAD by name ("good", "bad").
 */
public enum Verdict {
    GOOD, BAD, ERROR
}
