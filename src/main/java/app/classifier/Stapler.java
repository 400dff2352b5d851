/*
 * Runs a registry of classifiers over submitted jobs as a process-wide singleton with a three-step
 * lifecycle. updateEntry loads the classifiers and starts the thread pool, most calls then require
 * RUNNING, and setEnabled shuts everything down and clears the singleton. runJob validates a job,
 * finds the enabled classifiers that claim it, records it in activeJobs and hands it to each
 * claiming classifier's wrapper. When a wrapper returns a batch, a ScanTask is submitted to run
 * it. clearAll forces pending batches out early, and finishJob drops a job from the active set.
 * Most public methods synchronize on the instance.
 */
package app.classifier;

import app.logging.Logger2;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.common.ConfigException;
import mobconfig.MobConfig;
import mobconfig.MobConfigQueryApi;
import modules.CommonModules;
import apk.info.PartnerKeyHolder;

public class Stapler implements ClassifierStore {
    static final class State {
        public static final int STOPPED = 1;
        public static final int RUNNING = 2;
        public static final int SHUTDOWN = 3;
    }

    /**
     * Created lazily under the class lock. setEnabled resets it to null, so a later getInstance
     * builds a fresh engine.
     */
    private static volatile Stapler instance;

    private final Context context;

    String dataPath;

    private ClassifierRegistry registry;
    private MobConfigQueryApi config;

    /**
     * Holds one of the State values. It starts STOPPED, becomes RUNNING only at the end of a
     * successful updateEntry and becomes SHUTDOWN in setEnabled; nothing sets it back to STOPPED.
     */
    private int state;
    /**
     * Pool size for the executor created in updateEntry. jobQueueSize caps activeJobs in runJob.
     * Both are readable through getSetting.
     */
    private int corePoolSize;
    private int jobQueueSize;

    /**
     * Maps classifier name to ClassifierWrapper. After updateEntry it is the registry's
     * enabledClassifiers map itself, not a copy.
     */
    private Map classifiers;

    /**
     * Maps job id to JobTracker for every accepted job until finishJob removes it.
     */
    private Map activeJobs;

    /**
     * Runs ScanTasks and their timeouts. It is package-visible because ScanTask schedules its
     * timeout on it.
     */
    ScheduledThreadPoolExecutor executor;

    private Stapler(Context context) {
        state = State.STOPPED;
        corePoolSize = 8;
        jobQueueSize = 512;
        classifiers = new HashMap();
        activeJobs = new HashMap();

        // Prefers the application context, so the long-lived singleton holds the application-wide
        // context rather than the caller's.
        Context appContext = context.getApplicationContext();
        if(appContext != null) {
            this.context = appContext;
        } else
            this.context = context;
    }

    /** The engine that runs the classifiers; it is named and versioned as one of them. */
    @Override
    public String name() {
        return "Stapler";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    public static Stapler getInstance(Context context) {
        synchronized (Stapler.class) {
            if(instance == null)
                instance = new Stapler(context);
        }

        return instance;
    }

    /**
     * Reports each enabled classifier's name and version to the config service as pending modules.
     */
    private void updateConfig() {
        Map modules = new HashMap();
        for(Iterator i = classifiers.values().iterator();i.hasNext();) {
            ClassifierWrapper wrapper = (ClassifierWrapper)i.next();
            modules.put(wrapper.name(), wrapper.getVersion());
        }

        config.addPendingModules(modules);
    }

    /**
     * Wraps one batch in a ScanTask using the wrapper's filter. The map passed in becomes the
     * task's own, and the task empties it as results arrive.
     */
    private void scheduleJobs(String classifier, ClassifierWrapper wrapper, Map jobs) {
        Logger2.debug("Schedule (%d) '%s' jobs.", new Object[] {
            jobs.size(), classifier
        });
        ResultFilter processor = wrapper.getFilter();
        ScanTask task = new ScanTask(this, wrapper, processor, jobs);
        executor.submit(task);
    }

    /**
     * forceFlush makes this run at most once per tracker.
     */
    private void flushQueue(JobTracker job) {
        if(job.forceFlush)
            return;

        job.forceFlush = true;

        for(Iterator i = job.getQueued().iterator(); i.hasNext();) {
            String classifier = (String)i.next();
            ClassifierWrapper wrapper = (ClassifierWrapper)classifiers.get(classifier);
            Map jobs = null;

            // Only a pending batch that holds this job is taken. The wrapper gets a new empty map,
            // and the whole old batch, including any other jobs in it, is scheduled at once.
            if(wrapper.results.containsKey(job.jobId)) {
                jobs = wrapper.results;
                wrapper.results = new HashMap();
            } else {
                Logger2.debug("Job not found in queue %s", wrapper.delegate.name());
            }

            if(jobs != null) {
                Logger2.info("Classifier '%s' queue flushed, schedule jobs.", classifier);
                scheduleJobs(classifier, wrapper, jobs);
            }
        }
    }

    /**
     * Only removes the tracker from activeJobs, which frees a queue slot and lets its id be
     * reused. Returns false when the engine is not running or the id is unknown.
     */
    public final synchronized boolean finishJob(Job job) {
        if(state != State.RUNNING) {
            Logger2.warn("Stapler not running.");
            return false;
        }

        Logger2.debug("Finish job %s", new Object[] {
            JobUtils.describeJob(job)
        });
        JobTracker task = (JobTracker)activeJobs.remove(job.getJobId());
        if(task == null) {
            Logger2.warn("Job not exist #ID %d", new Object[] {
                job.getJobId()
            });
            return false;
        }

        return true;
    }

    @Override
    public synchronized Object getSetting(String key) throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);
        // A switch on a null String throws NullPointerException, so a null key is turned into a
        // ClassifierException first.
        if(key == null)
            throw new ClassifierException("Stapler null config", 1);

        // Known keys map to live values; for example, JobQueueSize yields 512 unless changed. Any
        // other key falls through to the Unknown setting exception.
        switch (key) {
            case "EnableDeviceState" :
                return JobDatabaseImpl.enabled;
            case "JobQueueSize" :
                return jobQueueSize;
            case "CorePoolSize" :
                return corePoolSize;
            case "LiveUpdatePackages" :
                return Collections.EMPTY_LIST;
        }

        throw new ClassifierException("Unknown setting.", 1);
    }

    /**
     * Always throws with code 1, either from the running check or with the live update message.
     */
    @Override
    public synchronized void restoreMetadata(ClassifierMetadata mappings, File path) throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);

        Logger2.warn("Live update not supported");
        throw new ClassifierException("Live update not supported", 1);
    }

    @Override
    public synchronized void removeClassifier(String classifierName) {
        try {
            if(state != State.RUNNING)
                throw new ClassifierException("Stapler is not running.", 1);

            ClassifierRegistry registry = this.registry;
            // Looks the name up among all registered classifier classes, not just the enabled
            // ones.
            Class clazz = (Class)registry.classifiers.get(classifierName);
            if(clazz == null)
                throw new ClassifierException("Unknown classifier.", 1);

            try {
                // A new instance of the class is built only to tell the registry which classifier
                // to disable. Reflection failures become a ClassifierException.
                Classifier entry = (Classifier)clazz.newInstance();

                registry.enable(entry, false);
            } catch(ClassifierException ex) {
                throw ex;
            } catch(Throwable throwable) {
                throw new ClassifierException(throwable);
            }

            // Re-points classifiers at the registry's enabled map, so later lookups see the
            // change.
            classifiers = this.registry.enabledClassifiers;
        } catch(Throwable thrown) {
            // sneakyThrow lets the checked ClassifierException escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public synchronized void clearAll() throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);

        // Flushes the pending batches of every active job, so queued work is scheduled without
        // waiting for its wrapper to release it.
        for(Iterator i = activeJobs.values().iterator(); i.hasNext();) {
            JobTracker job = (JobTracker)i.next();

            flushQueue(job);
        }
    }

    @Override
    public synchronized List getResultsSince(long type) throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);

        ClassifierRegistry registry = this.registry;
        Object classifiers;

        classifiers = new ArrayList();
        // Mask 0 lists all registered names, 1 the enabled ones and 2 the registered but disabled
        // ones. For example, registered {A,B,C} with only A enabled gives [B,C] for mask 2.
        if(type == 0L)
            ((List) (classifiers)).addAll(registry.classifiers.keySet());
        else if(type == 1L)
            ((List) (classifiers)).addAll(registry.enabledClassifiers.keySet());
        else if(type == 2L) {
            ((List) (classifiers)).addAll(registry.classifiers.keySet());
            ((List) (classifiers)).removeAll(registry.enabledClassifiers.keySet());
        } else
            throw new ClassifierException("Invalid classifier mask.", 1);

        return (List)classifiers;
    }

    @Override
    public synchronized void setEnabled(boolean force) throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);

        // Refuses with code 10 while jobs are active unless force is set.
        if(!activeJobs.isEmpty()) {
            Logger2.warn("Active jobs found : %d.", new Object[] {
                activeJobs.size()
            });
            if(!force)
                throw new ClassifierException("Active jobs found.", 10);
        }

        synchronized (Stapler.class) {
            // Clearing the singleton first means a later getInstance returns a new STOPPED engine
            // rather than this shut-down one.
            instance = null;
        }

        state = State.SHUTDOWN;
        // shutdownNow interrupts running ScanTasks and drops queued tasks along with pending
        // timeouts.
        executor.shutdownNow();

        final ClassifierRegistry registry = this.registry;
        // Iterates a snapshot of the names, so the loop is unaffected by any changes to the
        // enabled map during disable.
        ArrayList classifiers = new ArrayList(registry.enabledClassifiers.keySet());
        List pending = new ArrayList();
        for(Iterator i = classifiers.iterator(); i.hasNext();) {
            String classifier = (String)i.next();

            Logger2.info("Shutdown classifier : %s", new Object[] {
                classifier
            });
            try {
                registry.disable(classifier);
            } catch(ClassifierException ex) {
                Logger2.error("Failed to shutdown classifier : %s", ex, new Object[] {
                    classifier
                });
                pending.add(classifier);
            }
        }

        // Any disable failure throws code 2 listing the failed names, and config.shutdown is then
        // not reached.
        if(!pending.isEmpty())
            throw new ClassifierException((new StringBuilder("Classifiers failed to shutdown : ")).append(pending).toString(), 2);

        config.shutdown();
    }

    @Override
    public synchronized void runJob(Job job) throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);

        JobUtils.validateJob(job);
        Logger2.debug("Queue job %s", new Object[] {
            JobUtils.describeJob(job)
        });

        // The capacity check comes before the duplicate check. With 512 active jobs, any new job
        // fails with code 9.
        if(activeJobs.size() >= jobQueueSize) {
            Logger2.warn("Stapler busy. Current queue size : %d", new Object[] {
                activeJobs.size()
            });
            throw new ClassifierException("Stapler job queue full, flush or wait or cancel jobs.", 9);
        }
        if(activeJobs.containsKey(job.getJobId())) {
            Logger2.warn("Duplicate job found #ID %d", new Object[] {
                job.getJobId()
            });
            throw new ClassifierException("Duplicate job found in queue.", 1);
        }

        JobTracker task = new JobTracker(this, job);
        String classifierName;
        Set includes;
        Set excludes;
        // A classifier claims the job only if it is not excluded, is in the include set when one
        // is given, and its delegate finds the job applicable. started records that at least one
        // claim happened.
        for(Iterator i = classifiers.keySet().iterator();i.hasNext();) {
            classifierName = (String)i.next();
            excludes = task.excludedClassifiers;
            if(excludes != null && excludes.contains(classifierName))
                continue;
            includes = task.includedClassifiers;
            if(includes != null && !includes.contains(classifierName))
                continue;
            ClassifierWrapper wrapper = (ClassifierWrapper)classifiers.get(classifierName);
            if(!wrapper.delegate.isApplicable(task.job))
                continue;
            // The claim is recorded under the delegate's name, which dispatchJob later uses as a
            // key into classifiers.
            classifierName = wrapper.delegate.name();
            if(!task.claimed.add(classifierName))
                Logger2.warn("Double claim %s", new Object[] {
                        classifierName
                });
            task.started = true;
        }

        if(!task.started) {
            Logger2.warn("No claims for job #ID %d", new Object[] {
                    task.jobId
            });
            throw new ClassifierException("Nobody interested on this job.", 1);
        }

        // The tracker is registered before dispatch, so its id counts toward the capacity and
        // duplicate checks from here on.
        activeJobs.put(task.jobId, task);
        dispatchJob(task, null);
    }

    @Override
    public synchronized void updateEntry(String data, String partner) throws ClassifierException {
        // Only a never-started engine can be initialized. Because state becomes RUNNING only at
        // the end, an authentication failure leaves it STOPPED and the call can be made again.
        if(state != State.STOPPED)
            throw new ClassifierException("Stapler initialized already.", 1);

        dataPath = data;
        registry = new ClassifierRegistry(context, new File(data));
        registry.loadClassifiers();
        classifiers = registry.enabledClassifiers;

        try {
            PartnerKeyHolder.setKey(partner);
            config = MobConfig.getInstance(context);
            updateConfig();
            config.updateCommonModules(CommonModules.modules);
        }
        catch(ConfigException e) {
            Logger2.error("Initialize mobconfig for common module failed", e, new Object[0]);
            // Error 707 becomes an authentication failure with code 11. Other config errors are
            // logged and startup continues.
            if(e.getErrorCode() == 707)
                throw new ClassifierException("Authentication failure", e, 11);
        }
        executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(corePoolSize);
        state = State.RUNNING;
    }

    @Override
    public synchronized Classifier getClassifier(String classifierName) throws ClassifierException {
        if(state != State.RUNNING)
            throw new ClassifierException("Stapler is not running.", 1);

        // Only enabled classifiers are returned; unknown and disabled names both throw code 1.
        Classifier classifier = (Classifier)classifiers.get(classifierName);
        if(classifier == null)
            throw new ClassifierException("Classifier invalid or disabled.", 1);

        return classifier;
    }

    /**
     * Feeds results through each named classifier's delegate in list order, with each classify
     * receiving the previous output. For example, names [A,B] give B.classify(job, A.classify(job,
     * results)). When the engine is not running, the input list is returned unchanged.
     */
    public final List appendResults(JobTracker job, List dummys, List results) {
        while(state != State.RUNNING)  {
            Logger2.warn("Stapler not running.");
            return results;
        }

        String classifier;
        ClassifierWrapper entry;
        for(Iterator i = dummys.iterator(); i.hasNext(); results = entry.delegate.classify(job.job, results)) {
            classifier = (String)i.next();

            entry = (ClassifierWrapper)classifiers.get(classifier);
        }

        return results;
    }

    /**
     * Offers the tracker to each claiming classifier's wrapper. A null from collectResults
     * schedules nothing, while a non-null map is scheduled right away as one ScanTask batch.
     */
    public final synchronized void dispatchJob(JobTracker tracker, List dummys) {
        for(Iterator i = tracker.getClaimed().iterator(); i.hasNext();) {
            String classifier = (String)i.next();
            ClassifierWrapper classifierWrapper = (ClassifierWrapper)classifiers.get(classifier);
            Map jobs = classifierWrapper.collectResults(tracker, dummys);
            if(jobs != null) {
                Logger2.debug("Classifier '%s' queue full, schedule jobs.", classifier);
                scheduleJobs(classifier, classifierWrapper, jobs);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged. The RuntimeException
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
