/*
 * Declares no members of its own; it only marks an IndexedRecord subtype.
 */
package apk.submit;

public interface ByteSequenceCheck extends IndexedRecord {
}
