package app.classifier;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks the state of every classifier taking part in one job.
 */
public final class JobTracker {

  /**
   * Each classifier moves from claimed to queued to running to finished. release() goes straight
   * from claimed to finished.
   */
  Long jobId;
  Job job;
  Set<String> claimed;
  List<ClassifierResult> results;
  Set<String> excludedClassifiers;
  Set<String> includedClassifiers;
  boolean forceFlush;
  boolean internal;
  boolean started;
  private boolean canceled;
  /** Set once the results of this tracker are being reported. */
  private boolean finishing;
  private Set<String> queued;
  private Set<String> running;
  private Set<String> finished;
  private List<String> finishedKeys;
  private Map<String, ScanTask> runStates;
  private Stapler scheduler;

  public JobTracker(Stapler scheduler, Job job) {
    this.scheduler = scheduler;
    this.job = job;
    this.jobId = job.getJobId();
    this.canceled = false;
    this.forceFlush = false;
    this.started = false;
    this.finishing = false;
    this.internal = false;
    this.claimed = new HashSet<>();
    this.queued = new HashSet<>();
    this.running = new HashSet<>();
    this.finished = new HashSet<>();
    this.finishedKeys = new ArrayList<>();
    this.results = new ArrayList<>();
    this.runStates = new HashMap<>();
    JobParameters parameters = job.getParameters();
    String excludeClassifiers = parameters.getParameter("exclude_classifier");
    String includeClassifiers = parameters.getParameter("include_classifier");
    // Only one of exclude/include is used; exclude takes precedence.
    if (excludeClassifiers != null) {
      // Names are split on single spaces: "a b" gives {a, b}, and "a  b" also adds an empty name.
      excludedClassifiers = new HashSet<>(Arrays.asList(excludeClassifiers.split(" ")));
    } else if (includeClassifiers != null) {
      includedClassifiers = new HashSet<>(Arrays.asList(includeClassifiers.split(" ")));
    }
    // Now, checking if it is internal scan
    String type = parameters.getParameter("type");
    String scan = parameters.getParameter("scan");
    // Internal only when both type and scan equal "internal". The type parameter must be present,
    // and scan too when type is "internal".
    if (type.equals("internal")) {
      if (scan.equals("internal")) {
        internal = true;
      }
    }
  }

  /** Returns a copy of the claimed classifiers. */
  public synchronized Set<String> getClaimed() {
    // Returns a copy, so callers can iterate without holding the lock.
    return new HashSet<>(claimed);
  }

  /** Moves a claimed classifier straight to finished. */
  public synchronized void release(String classifier) {
    if (!claimed.remove(classifier)) Logger2.warn("Not claimed/skip %s", classifier);
    if (!finished.add(classifier)) Logger2.warn("Double finish %s", classifier);
  }

  /** Marks a running classifier as finished, dispatches further work and, once nothing is
   * queued or running, informs the job about failure/success. */
  public final void finish(String providerId, ClassifierResult metadata) {
    // Checked outside the lock. The state changes that follow happen under it.
    if (canceled) {
      Logger2.debug("Ignore finish. Job canceled.");
      return;
    }

    synchronized (this) {
      if (!running.remove(providerId)) Logger2.warn("Not active %s", providerId);
      runStates.remove(providerId);
      if (!finished.add(providerId)) Logger2.warn("Double finish %s", providerId);
      if (metadata != null) {
        finishedKeys.add(providerId);
        results.add(metadata);
      }
    }

    // Calls dispatchJob again for as long as it adds trackers to pending, but only while
    // classifiers are still claimed.
    if (!getClaimed().isEmpty()) {
      List<JobTracker> pending = new ArrayList<>();
      do {
        pending.clear();
        scheduler.dispatchJob(this, pending);
      } while (!pending.isEmpty());
    }

    synchronized (this) {
      if (!queued.isEmpty() || !running.isEmpty()) {
        return;
      }
      // Only the first caller that finds nothing queued or running reports the job. Later
      // callers return here.
      if (finishing) {
        return;
      }
      finishing = true;
    }

    // The tracker's results are replaced by appendResults' list, and the job sees that same list.
    List<ClassifierResult> completed = results =
        scheduler.appendResults(this, finishedKeys, results);
    boolean success = false;
    for (ClassifierResult completion : completed) {
      // Success when any result has status 0, so statuses [2, 0] succeed. An empty list means
      // failure.
      success = completion.getStatus() == 0;
      if (success) break;
    }
    // Callbacks fire only when finishJob returns true.
    if (scheduler.finishJob(job)) {
      if (success) {
        job.onSuccess(completed);
      } else {
        job.onFailure(completed);
      }
    }
  }

  /** Whether all data requirements are fulfilled for this classifier. */
  public synchronized boolean isReady(String requester, Set<String> dependencies) {
    if (canceled) {
      Logger2.warn("Ignore ready. Job canceled.");
      return false;
    }
    if (!claimed.contains(requester)) {
      Logger2.debug("Not in claimed %s", requester);
      return false;
    }

    // A dependency that was never claimed for this job counts as satisfied.
    for (String dependentId : dependencies) {
      if (claimed.contains(dependentId)
          || queued.contains(dependentId)
          || running.contains(dependentId)) {
        return false;
      }
    }
    return true;
  }

  /** Moves a queued classifier to running, together with its task. */
  public synchronized boolean activate(String classifier, ScanTask runner) {
    if (canceled) {
      Logger2.warn("Ignore activate. Job canceled.");
      return false;
    }

    // Out-of-order moves are only logged, and the move still happens.
    if (!queued.remove(classifier)) Logger2.warn("Not queued %s", classifier);
    if (!running.add(classifier)) Logger2.warn("Double run %s", classifier);
    runStates.put(classifier, runner);
    return true;
  }

  /** Returns a copy of the queued classifiers. */
  public synchronized Set<String> getQueued() {
    return new HashSet<>(queued);
  }

  /** Moves a claimed classifier to the queue. */
  public synchronized boolean queue(String classifier) {
    if (canceled) {
      Logger2.warn("Ignore queue. Job canceled.");
      return false;
    }

    if (!claimed.remove(classifier)) Logger2.warn("Not claimed %s", classifier);
    if (!queued.add(classifier)) Logger2.warn("Double queue %s", classifier);
    return true;
  }
}
