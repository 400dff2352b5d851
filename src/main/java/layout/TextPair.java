/*
 * Parent-data shape carrying two strings, read by TextExtractor.
 */
package layout;

public interface TextPair {

    String primary();

    String secondary();
}
