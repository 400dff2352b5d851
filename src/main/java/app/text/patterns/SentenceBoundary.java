package app.text.patterns;

import Ge.m_2;

public final class SentenceBoundary {

    /**
     * Matches a non-space, a dot, then any character. "a.b" and "a. " match, but a trailing "a."
     * does not.
     */
    private static final m_2 pattern = new m_2("(\\S\\.\\S)|(\\S\\.\\s)");

    public static final m_2 getPattern() {
        return pattern;
    }

}
