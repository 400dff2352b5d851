package app.inbox;

import oe.a_2;
import oe.b_2;

public enum InboxType {
  SECURE_INBOX;

  /**
   * Built from values() at class load, so it follows every declared constant.
   */
  private static final a_2 ENTRIES = b_2.a(values());
}
