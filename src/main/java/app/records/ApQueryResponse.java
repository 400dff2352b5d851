package app.records;

/**
 * Response type that callers cast query results to.
 */
public final class ApQueryResponse extends ApQueryResult {
}
