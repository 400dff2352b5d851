package app.common.providers;

import Nd.c_2;

/**
 * Declares a single abstract method, so it can be implemented with a lambda.
 */
public interface ValueProvider {

    c_2 getSource();

}
