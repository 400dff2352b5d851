/*
 * A rule wrapping one `Property`. Its priority is that property's weight, and a successful match
 * copies the property's integer into the item.
 */
package apk.submit;

public final class PropertyValidator implements Rule {
    private final Property property;

    public PropertyValidator(Property property) {
        this.property = property;
    }

    @Override
    public final int getPriority() {
        return this.property.getWeight();
    }

    @Override
    public final boolean matches(ItemType itemType) {
        boolean matches = itemType.matches(this.property);
        // The item's value is set only while it is still null, so later matching validators leave
        // it unchanged.
        if (matches && itemType.getValue() == null) {
            itemType.setValue(this.property.getInteger());
        }
        return matches;
    }
}
