/*
 * Forwards every Classifier call to the wrapped instance and adds per-classifier batching of jobs.
 * collectResults acts as the gatekeeper: through the JobTracker it checks that the classifier is
 * claimed and that its required keys are settled, may ask the classifier's canRun, and then marks
 * the classifier queued on the tracker and stores the tracker by job id. Trackers collect in the
 * results map until the CacheSize option is reached or an internal or force-flush job arrives; at
 * that point the whole batch is handed back and a new map is started.
 */
package app.classifier;

import app.logging.Logger2;
import android.content.Context;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Encapsulation layer between the framework and the Classifier.*/
public final class ClassifierWrapper implements Classifier {

  Classifier delegate;
  /**
   * Copied once at construction, with a null list treated as no dependencies; an empty set makes
   * collectResults skip the canRun check.
   */
  private Set<String> requiredKeys;
  /**
   * Trackers waiting to be flushed, keyed by job id, so a second collect for the same job replaces
   * the earlier entry instead of adding one.
   */
  Map<Long, JobTracker> results;

  public ClassifierWrapper(Classifier classifier) {
    delegate = classifier;

    requiredKeys = new HashSet<String>();
    List<String> providedKeys = classifier.getRequiredKeys();
    if (providedKeys != null) {
      requiredKeys.addAll(providedKeys);
    }

    results = new HashMap<Long, JobTracker>();
  }

  @Override
  public final Object getOption(String optionName) throws ClassifierException {
    return delegate.getOption(optionName);
  }

  @Override
  public final void restore(ClassifierMetadata metadata, File directory) throws ClassifierException {
    delegate.restore(metadata, directory);
  }

  @Override
  public final void initialize(Context context, File directory) throws ClassifierException {
    delegate.initialize(context, directory);
  }

  @Override
  public final List<ClassifierResult> classify(Job job, List<ClassifierResult> previousResults) {
    return delegate.classify(job, previousResults);
  }

  @Override
  public final List<String> getRequiredKeys() {
    return delegate.getRequiredKeys();
  }

  @Override
  public final int getVersion() {
    return delegate.getVersion();
  }

  @Override
  public final ResultFilter getFilter() {
    return delegate.getFilter();
  }

  @Override
  public final String name() {
    return delegate.name();
  }

  @Override
  public final boolean isApplicable(Job job) {
    return delegate.isApplicable(job);
  }

  @Override
  public final boolean canRun(Job job, List<ClassifierResult> previousResults) {
    return delegate.canRun(job, previousResults);
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
    // The delegate reference is dropped once it has shut down; ClassifierRegistry.disable removes
    // the wrapper from its map before calling this.
    delegate = null;
  }

  /**
   * Client asking to issue requests will check preconditions, and then either be granted proceeding
   * further or inform the caller about a refusal.
   *
   * <p>Finally inspect if the cache is full and ready to spill over if necessary.
   *
   * <p>The cache size is set by the classifier.
   */
  public final Map<Long, JobTracker> collectResults(
      JobTracker jobTracker, List<String> failedClassifiers) {
    // Internal jobs skip this check. External ones wait, returning null, until this classifier is
    // claimed and none of its required keys is still claimed, queued or running on the tracker.
    if (!jobTracker.internal && !jobTracker.isReady(delegate.name(), this.requiredKeys)) {
      return null;
    }

    if (!jobTracker.internal) {
      String classifierName = delegate.name();
      // Checking and adding to failed classifiers only if it is external job
      Set<String> includeClassifiers = jobTracker.includedClassifiers;
      // canRun is asked only when the classifier was not named in include_classifier and it has
      // dependencies. A refusal moves it from claimed straight to finished and records its name in
      // failedClassifiers.
      boolean shouldCheckCanRunForClassifier = includeClassifiers == null
          || !includeClassifiers.contains(classifierName);
      if (shouldCheckCanRunForClassifier && !requiredKeys.isEmpty()) {
        List<ClassifierResult> tempResults = new ArrayList<>(jobTracker.results);
        if (!delegate.canRun(jobTracker.job, tempResults)) {
          jobTracker.release(delegate.name());
          if (failedClassifiers != null) {
            failedClassifiers.add(delegate.name());
          }
          return null;
        }
      }
    }

    // Defaults to a batch of 1, so each job flushes at once if the option can't be read; a
    // non-Integer value would fail the cast.
    int cacheSize = 1;
    try {
      cacheSize = (Integer) delegate.getOption("CacheSize");
    } catch (ClassifierException e) {
      Logger2.warn("%s unable to get cache size", delegate.name());
    }

    // queue returns false for a canceled job, and then nothing is stored or returned.
    if (jobTracker.queue(delegate.name())) {
      results.put(jobTracker.jobId, jobTracker);

      // With a CacheSize of 3, the first two external jobs return null; the third returns a map of
      // all three, and results starts empty again.
      if (jobTracker.internal || jobTracker.forceFlush || results.size() >= cacheSize) {
        Map<Long, JobTracker> ready = results;
        results = new HashMap<Long, JobTracker>();
        return ready;
      }
    }

    // Null tells the caller that no batch is ready yet.
    return null;
  }
}
