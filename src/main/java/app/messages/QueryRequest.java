/*
 * Pairs IndexedProperties storage with the ArchiveCheck interface, adding no members.
 */
package app.messages;

import apk.submit.ArchiveCheck;
import apk.submit.IndexedProperties;

public final class QueryRequest extends IndexedProperties implements ArchiveCheck {}
