/*
 * Gives each package property a fixed integer code from 1 to 19, in declaration order, and maps
 * codes back to properties.
 */
package app.definitions;

public enum PackageProperty {
	PACKAGE_NAME(1),
	VERSION_CODE(2),
	VERSION_NAME(3),
	SF_SHA2(4),
	MANIFEST_SHA1(5),
	FULL_STRING(6),
	PREFIX_STRING(7),
	APPLICATION_NAME(8),
	CERT_PUB_KEY_SHA2(9),
	HAS_FILE(10),
	ACTIVITY_COUNT(11),
	RECEIVER_COUNT(12),
	SERVICE_COUNT(13),
	PERMISSION(14),
	ICON_CRC(15),
	ICON_MANIFEST_SHA1(16),
	ICON_MANIFEST_SHA2(17),
	RES_FULL_STRING(18),
	RES_PREFIX_STRING(19);

	private int code;

	private PackageProperty(int code) {
		this.code = code;
	}

	/**
	 * Scans every constant in order; 9 gives CERT_PUB_KEY_SHA2, while 0 or 20 throws
	 * IllegalArgumentException.
	 */
	public static PackageProperty fromCode(int code) {
		PackageProperty[] properties = values();
		int count = properties.length;

		for(int i = 0; i < count; ++i) {
			PackageProperty property = properties[i];
			if(property.getCode() == code) {
				return property;
			}
		}

		throw new IllegalArgumentException("Invalid PackageProperty value: " + code);
	}

	public final int getCode() {
		return this.code;
	}
}
