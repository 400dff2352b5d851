package app.records;

import apk.submit.IndexedProperties;

/**
 * Attribute bag marked as an access point feature. It declares no fields of its own.
 */
public final class ApTelemetryRecord extends IndexedProperties implements AccessPointFeature {
}
