package app.records3;

import app.classifier.ClassifierResult;

import java.util.HashMap;
import java.util.Map;

public class KeyedRecord implements ClassifierResult
{
    //fields
    private String label;
    private Map attributes;
    private long timestamp;
    private boolean locked;
    private int schemaVersion;

    //constructors
    public KeyedRecord(String l, int i, long t)
    {
        // Every new record starts at schema version 2 and unlocked.
        this.schemaVersion = 2;
        this.locked = false;

        this.label = l;
        this.priority = i;
        this.timestamp = t;
        this.attributes = new HashMap();
    }

    //methods
    @Override
    public boolean isExpired()
    {
        // Expiry is the locked flag, so only setLocked changes it.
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
        Object value = this.attributes.get(name);
        return value;
    }

    @Override
    public long getModifiedTime()
    {
        return this.timestamp;
    }

    @Override
    public int getStatus()
    {
        // Status is the schema version: 2 unless setSchemaVersion changed it.
        return this.schemaVersion;
    }

    public void putAttribute(String k, Object o)
    {
        // Null removes the key instead of storing it; getAttribute returns null either way.
        if(o == null)
        {
            this.attributes.remove(k);
        }

        else
        {
            this.attributes.put(k, o);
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
