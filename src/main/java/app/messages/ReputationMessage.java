/*
 * Pairs IndexedProperties storage with the IndexedRecord interface, adding no members.
 */
package app.messages;

import apk.submit.IndexedProperties;
import apk.submit.IndexedRecord;

public final class ReputationMessage extends IndexedProperties implements IndexedRecord {}
