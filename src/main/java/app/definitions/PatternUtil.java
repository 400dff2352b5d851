package app.definitions;

import java.util.regex.Pattern;

/**
 * Name patterns of the definitions: a '*' stands for any run of characters and "\*" for a '*'
 * itself.
 */
public final class PatternUtil {
	private PatternUtil() {
	}

	/** The regex of a name pattern, or null when the name has no wildcard and is matched as is. */
	public static String toRegex(String name) {
		StringBuilder regex = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		boolean wildcard = false;
		for(int i = 0; i < name.length(); ++i) {
			char c = name.charAt(i);
			if(c == '\\' && i + 1 < name.length() && name.charAt(i + 1) == '*') {
				literal.append('*');
				++i;
			} else if(c == '*') {
				wildcard = true;
				if(literal.length() > 0) {
					regex.append(Pattern.quote(literal.toString()));
					literal.setLength(0);
				}
				regex.append(".*");
			} else {
				literal.append(c);
			}
		}
		if(!wildcard) {
			return null;
		}
		if(literal.length() > 0) {
			regex.append(Pattern.quote(literal.toString()));
		}
		return regex.toString();
	}
}
