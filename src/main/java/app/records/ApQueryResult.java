package app.records;

import apk.submit.IndexedProperties;
import cloudquery.QueryResponse;

/**
 * Result record read by index, where field 21 holds the status and 104 the job ID.
 */
public class ApQueryResult extends IndexedProperties implements ReputationQuery, QueryResponse {
}
