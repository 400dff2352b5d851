package app.records3;

import apk.submit.IndexedRecord;

/**
 * Marker type: declares no members beyond those of IndexedRecord.
 */
public interface Record extends IndexedRecord
{}
