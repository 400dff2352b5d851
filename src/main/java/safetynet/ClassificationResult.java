/*
 * Holds one classifier's verdict: a name, a rank reported as the version, a timestamp reported as
 * the modified time, and a string-keyed attribute map that starts as class neutral with low
 * confidence. The state and valid fields are package-visible so CloudConfigWrapper can set them
 * directly when it builds placeholder results.
 */
package safetynet;

import java.util.HashMap;
import java.util.Map;

import app.classifier.ClassifierResult;

public final class ClassificationResult
    implements ClassifierResult
{
    public ClassificationResult(String classifierName, int rank, long timestamp)
    {
        state = 0;
        valid = true;
        this.classifierName = classifierName;
        this.rank = rank;
        this.timestamp = timestamp;
        attributes = new HashMap();
        attributes.put("class", "neutral");
        attributes.put("confidence", "low");
    }

    @Override
    public final Object getAttribute(String key)
    {
        return attributes.get(key);
    }

    @Override
    public final long getModifiedTime()
    {
        return timestamp;
    }

    @Override
    public final int getStatus()
    {
        return state;
    }

    @Override
    public final boolean isExpired()
    {
        return valid;
    }

    @Override
    public final int getVersion()
    {
        return rank;
    }

    @Override
    public final String name()
    {
        return classifierName;
    }

    /**
     * A null value removes the key instead of storing it, so getAttribute then returns null for
     * that key.
     */
    public final void setAttribute(String key, Object value)
    {
        if (value == null)
        {
            attributes.remove(key);
            return;
        } else
        {
            attributes.put(key, value);
            return;
        }
    }

    @Override
    public final String toString()
    {
        // The map part follows HashMap iteration order, e.g. "Classification: {class=neutral,
        // confidence=low}" in some order.
        StringBuilder stringbuilder = new StringBuilder("Classification: ");
        stringbuilder.append(attributes.toString());
        return stringbuilder.toString();
    }

    private Map attributes;
    private String classifierName;
    int state;
    private long timestamp;
    private int rank;
    boolean valid;
}
