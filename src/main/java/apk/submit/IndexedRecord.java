/*
 * Position-addressed record whose values are read and written by integer index and are typed only
 * as Object.
 */
package apk.submit;

public interface IndexedRecord
{
    public Object get(int index);
    public void set(int index, Object value);
}
