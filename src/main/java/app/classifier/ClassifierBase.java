package app.classifier;

/**
 * name() is the key in ClassifierRegistry's maps, and enabling a second classifier with the same
 * name is refused.
 */
public interface ClassifierBase {

    /** Assigned name of the classifier. */
    String name();

    /** Classifier's version number. */
    int getVersion();
}
