package mobconfig;

import cloudquery.QueryResponse;

/**
 * Attribute bag that MobConfigQuery fills from a cached entry.
 */
public class QueryResult extends Diagnostics.AttributeBag implements QueryResponse {
}
