package app.classifier;

/** Information about how to use a stored analysis result. */
public interface ClassifierMetadata {

    /** Name of the Classifier. */
    String getName();

    /** Version of the Classifier. */
    String getVersion();

    /** Where the result is stored. */
    String getPath();

    /** Timestamp of the stored result. */
    long getTimestamp();

    /**
     * Version is held as a String here, while ClassifierBase.getVersion() returns an int.
     */
    void setVersion(String val);
    void setName(String val);
    void setTimestamp(long val);
    void setPath(String val);
}
