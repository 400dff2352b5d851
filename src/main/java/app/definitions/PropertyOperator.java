/*
 * Gives each comparison operator a fixed integer code and maps codes back to operators.
 */
package app.definitions;

public enum PropertyOperator {
	EQUAL(1),
	NOT_EQUAL(2),
	GREATER_THAN(3),
	GREATER_OR_EQUAL(4),
	LESS_THAN(5),
	LESS_OR_EQUAL(6);

	private int code;

	private PropertyOperator(int code) {
		this.code = code;
	}

	/**
	 * Codes run from 1 to 6; 4 gives GREATER_OR_EQUAL, and 7 throws.
	 */
	public static PropertyOperator fromCode(int code) {
		PropertyOperator[] operators = values();
		int count = operators.length;

		for(int i = 0; i < count; ++i) {
			PropertyOperator operator = operators[i];
			if(operator.getCode() == code) {
				return operator;
			}
		}

		throw new IllegalArgumentException("Invalid PropertyOperator value: " + code);
	}

	public final int getCode() {
		return this.code;
	}
}
