package app.records;

import apk.submit.IndexedProperties;
import query.QueryParams;

/**
 * Query record addressed by field index. Callers set fields 1 to 5, 104 and 106.
 */
public final class ApQueryRequest extends IndexedProperties implements ReputationEntry, QueryParams {
}
