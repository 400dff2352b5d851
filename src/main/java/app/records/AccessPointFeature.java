/*
 * Marker interface grouping access-point records as indexed records, adding no members.
 */
package app.records;

import apk.submit.IndexedRecord;

public interface AccessPointFeature extends IndexedRecord {
}
