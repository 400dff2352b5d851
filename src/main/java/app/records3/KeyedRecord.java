/*
 * Holds a labelled result with a priority, timestamp, lock flag, schema version and named
 * attributes, exposed through the ClassifierResult methods. The getters map fields under other
 * names: isExpired returns the lock flag, getVersion the priority and getStatus the schema
 * version. The schema version starts at 2 and the lock flag at false; both have setters.
 */
package app.records3;

import app.classifier.ClassifierResult;

import java.util.HashMap;
import java.util.Map;

public class KeyedRecord implements ClassifierResult
{
    //fields
    private String label;
    /**
     * Raw map keyed by attribute name, created empty by the constructor.
     */
    private Map attributes;
    private long timestamp;
    private boolean locked;
    private int schemaVersion;

    //constructors
    public KeyedRecord(String label, int priority, long timestamp)
    {
        this.schemaVersion = 2;
        this.locked = false;

        this.label = label;
        this.priority = priority;
        this.timestamp = timestamp;
        this.attributes = new HashMap();
    }

    //methods
    @Override
    public boolean isExpired()
    {
        return this.locked;
    }

    @Override
    public int getVersion()
    {
        return this.priority;
    }

    @Override
    public String name()
    {
        return this.label;
    }

    @Override
    public Object getAttribute(String name)
    {
        return this.attributes.get(name);
    }

    @Override
    public long getModifiedTime()
    {
        return this.timestamp;
    }

    @Override
    public int getStatus()
    {
        return this.schemaVersion;
    }

    /**
     * A null value removes the name instead of storing null, so getAttribute returns null both for
     * names never set and for cleared ones.
     */
    public void putAttribute(String name, Object value)
    {
        if(value == null)
        {
            this.attributes.remove(name);
        }

        else
        {
            this.attributes.put(name, value);
        }
    }

    public void setSchemaVersion(int v)
    {
        this.schemaVersion = v;
    }

    public void setLocked(boolean b)
    {
        this.locked = b;
    }

    //properties
    private int priority;
}
