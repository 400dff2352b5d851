/*
 * Marker subtype of IndexedRecord with no members of its own; LocalScanner reads job tags through
 * it.
 */
package apk.submit;

public interface FileRecord extends IndexedRecord
{
}
