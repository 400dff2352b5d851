/*
 * Holds one shared Kotlin Regex that matches a dot between a non-space character and any following
 * character, as in "a.b" or "end. Next".
 */
package app.text.patterns;

import kotlin.text.Regex;

public final class SentenceBoundary {

    private static final Regex pattern = new Regex("(\\S\\.\\S)|(\\S\\.\\s)");

    public static final Regex getPattern() {
        return pattern;
    }

}
