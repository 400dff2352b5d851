/*
 * Lists the fields a transaction detail can show. Each constant holds the int from the ResourceIds
 * field named beside it, and getCode returns that int.
 */
package app.transaction;

import app.resources.ResourceIds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransactionDetailField {
  CREATED(ResourceIds.created),
  TRANSACTION_DESCRIPTION(ResourceIds.transactionDescription),
  EFFECTIVE(ResourceIds.effective),
  MERCHANT(ResourceIds.merchant),
  ADDRESS(ResourceIds.address),
  ABN(ResourceIds.abn),
  PHONE(ResourceIds.phone),
  EMAIL(ResourceIds.email),
  WEBSITE(ResourceIds.website),
  DESCRIPTION(ResourceIds.description),
  BALANCE(ResourceIds.balance),
  NPP_TO(ResourceIds.nppTo),
  NPP_FROM(ResourceIds.nppFrom),
  NPP_RECEIPT_NUMBER(ResourceIds.nppReceiptNumber),
  NPP_END_TO_END_ID(ResourceIds.nppEndToEndId),
  CREDITOR_REFERENCE(ResourceIds.creditorReference),
  IDENTIFICATION(ResourceIds.identification),
  SCHEMENAME(ResourceIds.schemeName);

  private final int code;

  TransactionDetailField(int code) {
    this.code = code;
  }

  public final int getCode() {
    return code;
  }


  /**
   * Wraps values() as a Kotlin EnumEntries list in declaration order, from CREATED first to
   * SCHEMENAME last.
   */
  private static final EnumEntries BY_CODE = EnumEntriesKt.enumEntries(values());
}
