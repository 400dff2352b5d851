/*
 * Contract for objects that can supply the SortKey to sort by.
 */
package app.sorting;

import sortkey.SortKey;

public interface SortProvider {
    SortKey getSortKey();
}
