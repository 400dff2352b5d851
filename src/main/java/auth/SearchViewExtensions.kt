package auth

import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView

/**
 * Keeps what is typed in this search box out of the keyboard's learning and suggestions, as the
 * app's other private fields do.
 */
fun SearchView.modifyForBiometrics() {
    imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
}
