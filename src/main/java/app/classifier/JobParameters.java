package app.classifier;

/** Keyed set of client settings. */
public interface JobParameters {

    /** Consult previously set parameter that control its running behaviour. */
    String getParameter(String key);

    /** Stage information for analysis. */
    void setParameter(String key, String value);
}
