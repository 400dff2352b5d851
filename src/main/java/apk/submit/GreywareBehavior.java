package apk.submit;

/**
 * Marker for one behaviour of a greyware record (name at 1, severity 2 and 3, description 4,
 * confidence 5 and 6, categories 7, privacy leak 8); adds no members to IndexedRecord.
 */
public interface GreywareBehavior extends IndexedRecord
{
}
