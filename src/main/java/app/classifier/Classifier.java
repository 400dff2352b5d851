package app.classifier;

import android.content.Context;

import java.io.File;
import java.util.List;

/** Analysis modules and their observable outputs. */
public interface Classifier extends ClassifierBase {

  /**
   * Returns the required keys that are needed for this classifier to proceed. If empty then the
   * given classifier is independent.
   */
  List<String> getRequiredKeys();

  /** Specific configuration value. */
  Object getOption(String optionName) throws ClassifierException;

  /** Restores state from the given metadata and directory. */
  void restore(ClassifierMetadata metadata, File directory) throws ClassifierException;

  /** Pass storage location to classifier, and fail on non-recoverable error. */
  void initialize(Context context, File directory) throws ClassifierException;

  /** Classifies the job, given the previous results. */
  List<ClassifierResult> classify(Job job, List<ClassifierResult> previousResults);

  /** Whether this classifier applies to the job. */
  boolean isApplicable(Job job);

  /**
   * Check classifier is runnable with an input (previous result), or needs to be queued until
   * later.
   */
  boolean canRun(Job job, List<ClassifierResult> previousResults);

  /** Cancel current output, and shutdown safely. */
  void shutdown();

  /** Access to the result filtering instance of this classifier. */
  ResultFilter getFilter();
}
