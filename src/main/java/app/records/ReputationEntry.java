/*
 * Marker interface that adds no members to IndexedRecord.
 */
package app.records;

import apk.submit.IndexedRecord;

public interface ReputationEntry extends IndexedRecord {
}
