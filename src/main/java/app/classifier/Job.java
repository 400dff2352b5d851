package app.classifier;

import java.util.List;

/** Scanner entry. */
public interface Job {

    /** Tag object of this job. */
    Object getTag();

    /** Parameters of this job. */
    JobParameters getParameters();

    /** Called with the results when the job succeeded. */
    void onSuccess(List<ClassifierResult> results);

    /** Called with the results when the job failed. */
    void onFailure(List<ClassifierResult> results);

    /** Identifier of this job. */
    long getJobId();
}
