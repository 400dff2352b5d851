/*
 * Runs one classifier's filter over a batch of queued jobs on the engine's executor and reports a
 * result for each job. The same instance is also scheduled to run a second time as a timeout. The
 * started, finished and timedOut flags, guarded by the instance lock, decide whether the batch run
 * or the timeout run reports the results. A job that gets no real result is finished with a
 * DummyResult carrying an error code: 5 for a timeout, 6 for no result, and 7 when the filter
 * threw.
 */
package app.classifier;

import app.logging.Logger2;
import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;


public final class ScanTask implements Runnable {
    boolean started;
    boolean finished;
    boolean timedOut;
    Stapler engine;
    ResultFilter processor;
    /**
     * Handle for the pending timeout run, which is cancelled once the batch finishes in time.
     */
    ScheduledFuture timeoutFuture;
    /**
     * Delay before the timeout run. The constructor sets it to 600 seconds.
     */
    int timeoutSeconds;
    private int classifierId;
    private String classifierName;
    /**
     * Maps job id to JobTracker. Entries are removed as real results are delivered, so whatever
     * remains still needs a dummy result.
     */
    private Map jobs;

    public ScanTask(Stapler engine, ClassifierWrapper classifierWrapper, ResultFilter filter, Map jobs) {
        this.engine = engine;
        classifierName = classifierWrapper.name();
        classifierId = classifierWrapper.getVersion();
        processor = filter;
        this.jobs = jobs;
        timeoutSeconds = 600;
    }

    /**
     * Finishes every tracker in the collection with a DummyResult whose date field holds the job
     * id, which matches how run looks up results by getModifiedTime. The finish call sits in the
     * loop's update clause, so it runs after each warning.
     */
    private void failJobs(int errorCode, Collection jobs) {
        JobTracker tracker;

        for(Iterator i = jobs.iterator(); i.hasNext(); tracker.finish(classifierName, new DummyResult(classifierName, classifierId, tracker.jobId, errorCode)))
        {
            tracker = (JobTracker)i.next();
            Long jobId = tracker.jobId;

            Logger2.warn("Pass '%s' dummy results for job %d, error : %d", classifierName, jobId, errorCode);
        }
    }

    @Override
    public final void run() {
        // Tags this thread's network traffic with its thread id for TrafficStats accounting.
        TrafficStats.setThreadStatsTag((int)Thread.currentThread().getId());

        synchronized (this) {
            // A second run means the timeout fired before the jobs were processed.
            if(started) {
                // If the batch has already set finished, the timeout run does nothing. Otherwise
                // it claims the jobs by setting timedOut, so the batch run later drops its own
                // results.
                if(!finished) {
                    timedOut = true;
                    for(Iterator i = jobs.entrySet().iterator();i.hasNext();) {
                        java.util.Map.Entry entry = (java.util.Map.Entry)i.next();
                        JobTracker job = (JobTracker)entry.getValue();

                        processor.bindJob(job.job);
                    }

                    failJobs(5, jobs.values());
                }
                return;
            }
        }

        List jobList = new ArrayList();
        String classifierName = this.classifierName;
        JobTracker tracker;
        Job job;
        for(Iterator i = jobs.values().iterator(); i.hasNext();) {
            tracker = (JobTracker)i.next();
            job = tracker.job;

            // Jobs that activate refuses for this classifier are logged and left out of the list
            // sent to the filter, though they stay in the jobs map.
            if(!tracker.activate(classifierName, this)) {
                Logger2.debug("Skip job %s", new Object[] {
                    JobUtils.describeJob(job)
                });
                continue;
            }
            jobList.add(job);
        }

        started = true;
        timedOut = false;
        finished = false;
        // The timeout is armed just before filtering, so it measures only the filter call. When it
        // fires, the executor calls run again on this same object.
        timeoutFuture = engine.executor.schedule(this, timeoutSeconds, TimeUnit.SECONDS);
        List results;

        try {
            // Any Throwable from the filter is caught so the batch still reports. In that case
            // results becomes null and every job in the map is later failed with code 7.
            results = processor.filterResults(jobList);
        } catch(Throwable th) {
            results = null;
            Logger2.error("Some job crashed in %s", th, new Object[] {
                classifierName
            });
        }
        // Clears any interrupt status the filter left on this pool thread before the completion
        // steps.
        Thread.interrupted();
        synchronized (this) {
            // If the timeout run got here first, it has already failed every job, so the late
            // results are dropped.
            if(timedOut) {
                Logger2.warn("Oops, tasks running late in %s, increase timeout?", new Object[] {
                    classifierName
                });
                return;
            }

            finished = true;
        }

        // Cancelling without interrupting stops a pending timeout. If the timeout run is already
        // waiting on the lock, it sees finished and returns.
        timeoutFuture.cancel(false);
        Collection jobs;
        int errorCode;
        if(results == null) {
            jobs = this.jobs.values();
            errorCode = 7;
        } else {
            ClassifierResult result;
            for(Iterator i = results.iterator(); i.hasNext();) {
                result = (ClassifierResult)i.next();
                // Results are matched to trackers by getModifiedTime, used here as the job id. A
                // result for an id not in the map is logged and skipped.
                Long jobId = result.getModifiedTime();

                Logger2.debug("Parsing '%s' results for job %d", new Object[] {
                    classifierName, jobId
                });
                tracker = (JobTracker)this.jobs.get(jobId);
                if(tracker == null) {
                    Logger2.warn("Job not in run queue.");
                    continue;
                }

                tracker.finish(classifierName, result);
                // Removing each delivered job means the later failJobs call touches only jobs
                // without a result. For example, three jobs with two matched results leaves one
                // job failed with code 6.
                this.jobs.remove(jobId);
            }

            jobs = this.jobs.values();
            errorCode = 6;
        }

        failJobs(errorCode, jobs);
    }

    /**
     * Placeholder result with a status code and an attribute map that is never filled, so
     * getAttribute returns null for every key and isExpired is always false.
     */
    static final class DummyResult implements ClassifierResult {
        private String name;
        private int version;
        private int status;
        private long date;
        private Map values;

        @Override
        public final Object getAttribute(String key) {
            return values.get(key);
        }

        @Override
        public final long getModifiedTime() {
            return date;
        }

        @Override
        public final int getStatus() {
            return status;
        }

        @Override
        public final boolean isExpired() {
            return false;
        }

        @Override
        public final String name() {
            return name;
        }

        @Override
        public final int getVersion() {
            return version;
        }

        public DummyResult(String name, int version, long date, int code) {
            this.name = name;
            this.version = version;
            this.date = date;
            status = code;
            values = new HashMap();
        }
    }

}
