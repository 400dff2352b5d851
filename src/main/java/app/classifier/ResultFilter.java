package app.classifier;

import java.util.List;

/** Caps usable data acquired from a Job's subject. */
public interface ResultFilter {

  /** Set the subject-matter which will be filtered. */
  void bindJob(Job job);

  /** Filters the given results. */
  List<ClassifierResult> filterResults(List<ClassifierResult> results);
}
