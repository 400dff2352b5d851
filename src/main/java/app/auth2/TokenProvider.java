package app.auth2;

import Md.p_2;

public interface TokenProvider {
    /**
     * Takes a code and returns the token wrapped in p_2.
     */
    p_2<String> fetchToken(String code);
}
