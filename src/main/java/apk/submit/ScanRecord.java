/*
 * Marker subtype of IndexedRecord that declares no members of its own.
 */
package apk.submit;

public interface ScanRecord extends IndexedRecord
{
}
