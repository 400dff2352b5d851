package app.ui.widgets;

import android.widget.Toast;

import com.valnonix.mobilebankingkit.BankingApplication;
import com.valnonix.mobilebankingkit.service.ServiceLocator;

/**
 * Shows the message stored under the given key in a toast, falling back to a
 * generic key and a generic text when nothing is found.
 */
public final class ErrorPresenter {

    public final void showError(String key) {
        // A null key falls back to the generic message key.
        String keyToUse = key == null ? "mbk_generic_error" : key;

        // getMessage must not return null, because length() is called on its result directly.
        CharSequence text = ServiceLocator.INSTANCE.getSessionStore().get(keyToUse);
        CharSequence displayed = (text.length() == 0) ? "An error occurred." : text;

        // Uses the application context, so no screen has to be open.
        Toast.makeText(BankingApplication.Companion.getInstance(), displayed, Toast.LENGTH_LONG).show();
    }
}
