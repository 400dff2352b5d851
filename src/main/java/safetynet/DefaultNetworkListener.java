package safetynet;

import apk.submit.IndexedProperties;

/**
 * Declares no members; all it offers comes from IndexedProperties and AttackJob.
 */
public final class DefaultNetworkListener extends IndexedProperties implements AttackJob {
}
