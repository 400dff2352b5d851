package app.support;

import app.records.ReputationMapper;

import java.util.Map;

/**
 * Answers for queries that could not be asked: each query gets the access-point gateway's
 * fallback answer, carrying the error code, under its own key.
 */
public final class QueryErrors {
    private QueryErrors() {
    }

    public static Map withError(Map queries, int code) {
        return new ReputationMapper().convertAll(queries, code);
    }
}
