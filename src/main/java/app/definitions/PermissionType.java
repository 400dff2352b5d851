package app.definitions;

/**
 * Kind of a greyware property pair in the definitions (the attribute's id): a permission that
 * the app requests.
 */
public enum PermissionType {
	PERMISSION(1);

	private int code;

	private PermissionType(int code) {
		this.code = code;
	}

	public static PermissionType fromCode(int code) {
		for(PermissionType type : values()) {
			if(type.getCode() == code) {
				return type;
			}
		}

		throw new IllegalArgumentException("Invalid PermissionType value: " + code);
	}

	public final int getCode() {
		return this.code;
	}
}
