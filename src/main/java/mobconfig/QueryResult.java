/*
 * Indexed property bag used as a QueryResponse for results served from the cache.
 */
package mobconfig;

import apk.submit.IndexedProperties;
import cloudquery.QueryResponse;

public class QueryResult extends IndexedProperties implements QueryResponse {
}
