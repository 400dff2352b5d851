/*
 * A ValueProperty for PermissionType with weight 1 for PERMISSION. notEqual tells
 * PermissionEvaluator to invert the bit it reads, turning a has-permission test into a
 * lacks-permission test.
 */
package apk.submit;

import app.definitions.PermissionType;

public final class PermissionProperty extends ValueProperty {
    final boolean notEqual;

    public PermissionProperty(PermissionType permissionType, int len, boolean notEqual) {
        super(permissionType, len);
        this.notEqual = notEqual;
    }

    @Override
    public final int getWeight() {
        PermissionType permissionType = (PermissionType) this.value;
        switch (permissionType) {
            case PERMISSION:
                return 1;
            default:
                throw new IllegalArgumentException("Invalid property value: " + this.value);
        }
    }
}
