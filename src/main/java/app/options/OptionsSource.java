/*
 * Extends the navigation library's NavType with a current value and a way to list string labels
 * for a value.
 */
package app.options;

import java.util.List;

public abstract class OptionsSource<T> extends androidx.navigation.NavType<T> {
    public abstract T getCurrentValue();

    public abstract List<String> listLabels(T value);

    public OptionsSource(boolean flag) {
        super(flag);
    }
}
