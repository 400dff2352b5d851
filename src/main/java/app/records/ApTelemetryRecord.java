package app.records;

import app.common.AttributeBag;

/**
 * Attribute bag marked as an access point feature. It declares no fields of its own.
 */
public final class ApTelemetryRecord extends AttributeBag implements AccessPointFeature {
}
