package app.classifier;

import java.io.File;
import java.util.List;

/** Owns all Classifier objects and coordinates access to their stored outputs. */
public interface ClassifierStore extends ClassifierBase {

  Classifier getClassifier(String classifierName) throws ClassifierException;

  /** Runs the job on the classifiers. */
  void runJob(Job job) throws ClassifierException;

  void setEnabled(boolean isEnabled) throws ClassifierException;

  /**
   * The argument is in seconds, the same unit that JobDatabaseImpl's MODIFIED_TIME default writes,
   * which is Unix seconds from strftime('%s').
   */
  List<ClassifierResult> getResultsSince(long seconds) throws ClassifierException;

  Object getSetting(String settingName) throws ClassifierException;

  void updateEntry(String name, String content) throws ClassifierException;

  /** Look up metadata for a stored analysis result. */
  void restoreMetadata(ClassifierMetadata outMetadata, File storageLocation)
      throws ClassifierException;

  /** Release Classifier resources. */
  void removeClassifier(String classifierName);

  /** Delete all analysis results, and cancel all requests. */
  void clearAll() throws ClassifierException;
}
