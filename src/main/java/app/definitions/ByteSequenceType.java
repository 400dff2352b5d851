package app.definitions;

/**
 * Kind of a file rule's content property in the definitions (the option's code): a byte
 * sequence at an offset of the file.
 */
public enum ByteSequenceType {
	BYTE_SEQUENCE(1);

	private int code;

	private ByteSequenceType(int code) {
		this.code = code;
	}

	public static ByteSequenceType fromCode(int code) {
		for(ByteSequenceType type : values()) {
			if(type.getCode() == code) {
				return type;
			}
		}

		throw new IllegalArgumentException("Invalid ByteSequenceType value: " + code);
	}

	public final int getCode() {
		return this.code;
	}
}
