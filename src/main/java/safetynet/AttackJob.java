package safetynet;

/**
 * Adds no members of its own to IndexedRecord.
 */
public interface AttackJob extends apk.submit.IndexedRecord{
}
