/*
 * Item side of rule matching: it tests a `Property` and holds an optional `Integer` value.
 */
package apk.submit;

public interface ItemType {
    Integer getValue();

    boolean matches(Property property);

    void setValue(Integer num);
}
