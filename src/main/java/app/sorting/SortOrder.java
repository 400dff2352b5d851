/*
 * Two sort directions, ascending and descending, carrying no other data.
 */
package app.sorting;

public enum SortOrder {
    ASC,
    DESC
}
