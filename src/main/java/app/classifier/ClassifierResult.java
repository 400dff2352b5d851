package app.classifier;

/**
 * In JobTracker.finish, a job counts as succeeded when any of its results has status 0.
 */
public interface ClassifierResult extends ClassifierBase {

    /** Timestamp of the attribute's last update. */
    long getModifiedTime();

    /** Classifier-specific attribute. */
    Object getAttribute(String str);

    /** If the attribute is too old and no longer reliable. */
    boolean isExpired();

    /** Status code of the result; 0 means success. */
    int getStatus();
}
