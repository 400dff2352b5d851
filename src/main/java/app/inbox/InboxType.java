/*
 * Enumerates inbox kinds with the single constant SECURE_INBOX, and keeps a Kotlin EnumEntries
 * list of its values.
 */
package app.inbox;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InboxType {
  SECURE_INBOX;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
