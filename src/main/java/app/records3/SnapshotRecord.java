/*
 * Indexed-property record implementing GreywareBehavior. Its copy constructor copies slots 1 to 6
 * as they are. It copies slot 7 as a new ArrayList of the source list, and builds slot 8 as a new
 * DetailRecord from the source ByteSequenceCheck.
 */
package app.records3;

import apk.submit.ByteSequenceCheck;
import apk.submit.GreywareBehavior;
import apk.submit.IndexedProperties;

import java.util.ArrayList;
import java.util.List;

public class SnapshotRecord extends IndexedProperties implements GreywareBehavior
{
    public SnapshotRecord()
    {}

    public SnapshotRecord(GreywareBehavior c)
    {
        super();

        this.set(1, c.get(1));
        this.set(2, c.get(2));
        this.set(3, c.get(3));
        this.set(4, c.get(4));
        this.set(5, c.get(5));
        this.set(6, c.get(6));

        // A null slot 7 or 8 is left unset. A value of the wrong type makes the cast throw
        // ClassCastException.
        List rules = (List)c.get(7);
        if(rules != null)
        {
            this.set(7, new ArrayList(rules));
        }

        ByteSequenceCheck s = (ByteSequenceCheck)c.get(8);
        if(s != null)
        {
            DetailRecord dr = new DetailRecord(s);
            this.set(8, dr);
        }
    }
}
