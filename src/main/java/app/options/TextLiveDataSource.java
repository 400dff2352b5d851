package app.options;

import androidx.lifecycle.LiveData;

/**
 * Returns the LiveData held for the given identifier.
 */
public interface TextLiveDataSource {
    LiveData liveDataFor(String identifier);
}
