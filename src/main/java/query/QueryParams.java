package query;

import apk.submit.IndexedRecord;

/**
 * One query of a cloud lookup (a MobConfig module, an access point), its values held by number:
 * for a module query 1 the module name, 2 its version, 3 its extra-data version, 4 the mode and
 * 6 the client's settings builder.
 */
public interface QueryParams extends IndexedRecord {
}
