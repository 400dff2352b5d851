package app.auth2;

import io.reactivex.rxjava3.core.Single;

public interface TokenProvider {
    /**
     * Takes a code and returns the token wrapped in Single.
     */
    Single<String> fetchToken(String code);
}
