/*
 * Formats a job's id, type and scan parameters into a one-line log string, and checks that a job
 * carries the parameters the engine needs before it is queued.
 */
package app.classifier;

public final class JobUtils {
    public static String describeJob(Job job) {
        Long jobId = job.getJobId();
        JobParameters params = job.getParameters();
        String type = params.getParameter("type");
        String scan = params.getParameter("scan");

        return "#ID " + jobId + ", #type " + type + ", #scan " + scan;
    }

    /**
     * Rejects a null job, a missing type or scan, and a job that names both include and exclude
     * tags; every failure uses error code 1.
     */
    public static void validateJob(Job job) throws ClassifierException {
        if(job == null)
            throw new ClassifierException("Job is null", 1);

        JobParameters params = job.getParameters();

        if(params.getParameter("type") == null)
            throw new ClassifierException("Invalid job type", 1);

        if(params.getParameter("scan") == null)
            throw new ClassifierException("Invalid job scan", 1);

        if(params.getParameter("exclude_classifier") != null &&
            params.getParameter("include_classifier") != null)
            throw new ClassifierException("Cannot specify include/exclude tags at same time.", 1);
    }
}
