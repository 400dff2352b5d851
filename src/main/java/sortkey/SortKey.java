package sortkey;

/**
 * The key that an app.sorting.SortProvider supplies to sort by; its callers read no member of it.
 */
public interface SortKey {
}
