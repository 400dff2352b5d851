package app.options;

import androidx.lifecycle.c0_2;

/**
 * Returns the c0_2 held for the given identifier.
 */
public interface TextLiveDataSource {
    c0_2 liveDataFor(String identifier);
}
