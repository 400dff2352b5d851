/*
 * Gives a `ValueProperty` holding a `PackageProperty` a fixed weight. Names and versions weigh 1,
 * hashes and CRCs 10, string matches 30, file presence 40, and component counts and permissions
 * 50.
 */
package apk.submit;

import app.definitions.PackageProperty;

public final class PropertyWeight extends ValueProperty {
    public PropertyWeight(PackageProperty packageProperty, int len) {
        super(packageProperty, len);
    }

    @Override
    public final int getWeight() {
        // The stored value must be a `PackageProperty` constant. Any other object fails the cast.
        PackageProperty property = (PackageProperty) this.value;
        switch (property) {
            case PACKAGE_NAME:
            case VERSION_CODE:
            case VERSION_NAME:
            case APPLICATION_NAME:
                return 1;
            case SF_SHA2:
            case MANIFEST_SHA1:
            case CERT_PUB_KEY_SHA2:
            case ICON_CRC:
            case ICON_MANIFEST_SHA1:
            case ICON_MANIFEST_SHA2:
                return 10;
            case FULL_STRING:
            case PREFIX_STRING:
            case RES_FULL_STRING:
            case RES_PREFIX_STRING:
                return 30;
            case HAS_FILE:
                return 40;
            case ACTIVITY_COUNT:
            case RECEIVER_COUNT:
            case SERVICE_COUNT:
            case PERMISSION:
                return 50;
            // A constant without a case here throws, so each new `PackageProperty` kind needs a
            // weight added.
            default:
                throw new IllegalArgumentException("Invalid property value: " + this.value);
        }
    }

    /**
     * Same as the two-argument constructor, but also passes an extra `Integer` on to
     * `ValueProperty`.
     */
    public PropertyWeight(PackageProperty packageProperty, int len, Integer extra) {
        super(packageProperty, len, extra);
    }
}
