/*
 * Indexed property record implementing Record; ReputationResponse fills one per file result.
 */
package app.messages;

import app.records3.Record;
import apk.submit.IndexedProperties;

public final class ReputationEntry extends IndexedProperties implements Record {}
