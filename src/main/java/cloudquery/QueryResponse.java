package cloudquery;

import apk.submit.IndexedRecord;

/**
 * One result of a cloud lookup, its values held by number: for a module 100 its name, 101 the
 * expiry, 102 its status, 103 and 104 the extra-data version and bytes, 105 the result code
 * (0 success), 106 to 108 the throttle flags and 109 the list type.
 */
public interface QueryResponse extends IndexedRecord {
}
