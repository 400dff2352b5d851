package apk.info;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * In charge of storing (persisting) data in the preferences for
 * the application.
 *
 */
public class PrefsStore {
    /**
     * The {@link SharedPreferences} object of the application's
     * preferences file.
     */
    private final SharedPreferences prefs;

    /**
     * Only the first Context passed to getInstance is used; later ones are ignored.
     */
    private static PrefsStore instance;

    /**
     * The constructor for the class.
     *
     * @param context The application context.
     */
    private PrefsStore(Context context) {
        // MODE_PRIVATE restricts the file to this application's uid.
        prefs = context.getSharedPreferences(
                "smc_preference", Context.MODE_PRIVATE);
    }

    /**
     * Method for getting 'ourselves'.
     *
     * @return instance of a PrefsStore.
     */
    public synchronized static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }

        return instance;
    }

    /**
     * Getting data stored in the passed stored property -
     * identified by the stored property supplied.
     *
     * @param storedProperty The stored value the caller wants
     *                       us to get.
     * @param defValue       The value returned if nothing is stored.
     * @return The stored value for the identified stored property.
     */
    public String getString(String storedProperty, String defValue) {
        return prefs.getString(storedProperty, defValue);
    }

    /**
     * Storing a value for a stored property identified by the
     * passed stored property name - storing the value proper -
     * overwriting any value stored under the same key before.
     *
     * @param storedProperty The stored value the caller wants
     *                       us to save.
     * @param value          The value to store.
     * @return True if value is stored, False otherwise
     */
    public boolean putString(String storedProperty, String value) {
        // commit writes synchronously and returns whether the write reached storage; it blocks the
        // calling thread.
        return prefs.edit().putString(storedProperty, value).commit();
    }
}
