/*
 * Indexed-property record implementing ByteSequenceCheck. Its copy constructor fills slots 1 to 9
 * from another ByteSequenceCheck.
 */
package app.records3;

import apk.submit.ByteSequenceCheck;
import apk.submit.IndexedProperties;

public class DetailRecord extends IndexedProperties implements ByteSequenceCheck
{
    public DetailRecord()
    {}

    public DetailRecord(ByteSequenceCheck s)
    {
        super();

        // Only slots 1 to 9 are copied; any other slot of the source is not carried over.
        this.set(1, s.get(1));
        this.set(2, s.get(2));
        this.set(3, s.get(3));
        this.set(4, s.get(4));
        this.set(5, s.get(5));
        this.set(6, s.get(6));
        this.set(7, s.get(7));
        this.set(8, s.get(8));
        this.set(9, s.get(9));
    }
}
