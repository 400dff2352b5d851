/*
 * Read-only view of a property used in matching: size, integer, raw value and weight.
 */
package apk.submit;

public interface Property {
    int getSize();

    Integer getInteger();

    Object getRaw();

    int getWeight();
}
