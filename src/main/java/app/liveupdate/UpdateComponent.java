/*
 * Pairs a classifier's metadata with its source name. UpdateManager uses "stapler" to restore
 * through the engine itself rather than through a named classifier.
 */
package app.liveupdate;

import app.classifier.ClassifierMetadata;

public class UpdateComponent {
    private String source;
    private ClassifierMetadata info;

    public UpdateComponent(ClassifierMetadata metadata, String src) {
        source = src;
        info = metadata;
    }

    public ClassifierMetadata getInfo() {
        return info;
    }

    public String getSource() {
        return source;
    }
}
