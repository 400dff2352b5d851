/*
 * Binds the keypad layout, whose ConstraintLayout root contains a PIN input, a hint and two other
 * texts, and a tab scroller. It also holds a keypad panel, four LinearLayout rows, seven numbered
 * key texts, a backspace button, a KeyboardView and a confirm button. bind resolves all twenty
 * child views by ID in a fixed order. It stops at the first absent view and throws a
 * NullPointerException naming that view's resource. Otherwise it wraps the views and the root in a
 * new binding. inflate builds the tree and routes it through bind, and getRoot returns the root
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.keyboard.KeyboardView;

public final class KeypadBinding implements ViewBinding {
    public final Button confirmButton;

    public final TextView firstText;

    public final AppCompatEditText pinInput;

    public final TextView secondText;

    public final TextView hintText;

    public final HorizontalScrollView tabScroll;

    public final LinearLayout row1;

    public final TextView key1Text;

    public final LinearLayout row3;

    public final TextView key4Text;

    public final TextView key5Text;

    public final LinearLayout row4;

    public final TextView key6Text;

    public final TextView key7Text;

    public final TextView key2Text;

    public final LinearLayout row2;

    public final TextView key3Text;

    public final ConstraintLayout keypadPanel;

    public final ImageButton backspaceButton;

    public final KeyboardView keyboard;

    private final ConstraintLayout root;

    /**
     * All twenty views and the root are passed by position. The constructor's parameter order
     * differs from the field declaration order, and many parameters are TextViews. Swapping two of
     * them would still compile but wire the wrong views.
     */
    private KeypadBinding(ConstraintLayout root, TextView firstText, TextView secondText, ImageButton backspaceButton, KeyboardView keyboard, ConstraintLayout keypadPanel, HorizontalScrollView tabScroll, AppCompatEditText pinInput, TextView hintText, LinearLayout row1, TextView key1Text, TextView key2Text, LinearLayout row2, TextView key3Text, LinearLayout row3, TextView key4Text, TextView key5Text, LinearLayout row4, TextView key6Text, TextView key7Text, Button confirmButton) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.backspaceButton = backspaceButton;
        this.keyboard = keyboard;
        this.keypadPanel = keypadPanel;
        this.tabScroll = tabScroll;
        this.pinInput = pinInput;
        this.hintText = hintText;
        this.row1 = row1;
        this.key1Text = key1Text;
        this.key2Text = key2Text;
        this.row2 = row2;
        this.key3Text = key3Text;
        this.row3 = row3;
        this.key4Text = key4Text;
        this.key5Text = key5Text;
        this.row4 = row4;
        this.key6Text = key6Text;
        this.key7Text = key7Text;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static KeypadBinding bind(@NonNull View rootView) {
        // Each lookup sets this first, so when the labeled block is left by break it holds the ID
        // of the view that was not found.
        int id;
        missingId:
        {
            id = ViewIds2.keypadFirstText;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the ID, which triggers the break below.
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = ViewIds2.keypadSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = ViewIds2.keypadBackspaceButton;
            ImageButton backspaceButton = ViewBindings.findChildViewById(rootView, id);
            if (backspaceButton == null) {
                break missingId;
            }
            id = ViewIds2.keypadKeyboard;
            // The generic result is cast on assignment, so a view of another class under this ID
            // throws ClassCastException rather than the missing-view exception.
            KeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }
            id = ViewIds2.keypadPanel;
            ConstraintLayout keypadPanel = ViewBindings.findChildViewById(rootView, id);
            if (keypadPanel == null) {
                break missingId;
            }
            id = ViewIds2.keypadTabScroll;
            HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
            if (tabScroll == null) {
                break missingId;
            }
            id = ViewIds2.keypadPinInput;
            // Looked up as an AppCompatEditText; a plain EditText under this ID would fail the
            // cast on assignment.
            AppCompatEditText pinInput = ViewBindings.findChildViewById(rootView, id);
            if (pinInput == null) {
                break missingId;
            }
            id = ViewIds2.keypadHintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            // Rows and key texts are checked interleaved: row1, key1, key2, row2, key3, row3,
            // key4, key5, row4, key6, key7. For example, if both row2 and key3 are absent, the
            // message names row2, because it is checked first.
            id = ViewIds2.keypadRow1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey1Text;
            TextView key1Text = ViewBindings.findChildViewById(rootView, id);
            if (key1Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey2Text;
            TextView key2Text = ViewBindings.findChildViewById(rootView, id);
            if (key2Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadRow2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey3Text;
            TextView key3Text = ViewBindings.findChildViewById(rootView, id);
            if (key3Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadRow3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey4Text;
            TextView key4Text = ViewBindings.findChildViewById(rootView, id);
            if (key4Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey5Text;
            TextView key5Text = ViewBindings.findChildViewById(rootView, id);
            if (key5Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadRow4;
            LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey6Text;
            TextView key6Text = ViewBindings.findChildViewById(rootView, id);
            if (key6Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadKey7Text;
            TextView key7Text = ViewBindings.findChildViewById(rootView, id);
            if (key7Text == null) {
                break missingId;
            }
            id = ViewIds2.keypadConfirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                // The root is cast only after every lookup succeeded, so a root of the wrong type
                // shows up as ClassCastException only when all twenty views exist.
                return new KeypadBinding((ConstraintLayout) rootView, firstText, secondText, backspaceButton, keyboard, keypadPanel, tabScroll, pinInput, hintText, row1, key1Text, key2Text, row2, key3Text, row3, key4Text, key5Text, row4, key6Text, key7Text, confirmButton);
            }
        }
        // Turns the recorded ID into its resource name for the message, so the failure points at
        // the exact absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the keypad root itself. parent still
        // provides layout params, and attaching happens separately below.
        View root = inflater.inflate(ResourceIdsPrimary.keypad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received and cast, with no copy made.
        return this.root;
    }
}
