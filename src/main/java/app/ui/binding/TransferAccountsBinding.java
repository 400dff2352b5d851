/*
 * Binds the ResourceIdsPrimary.transferAccounts layout, whose root is a ScrollView, to typed
 * fields. These are a back ImageButton, an accounts container, a swap image, two
 * TransferAccountView instances for the source and destination accounts, and a continue button.
 * The three-argument inflate sends the root to bind. bind resolves the six children in order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.payment.create.transferaccounts.transferaccount.TransferAccountView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TransferAccountsBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout accountsLayout;

    @NonNull
    public final ImageView swapImage;

    /**
     * Looked up under ViewIds2.fromAccountView, while toAccountView uses ViewIds2.toAccountView.
     * Both share the type TransferAccountView, so only the ID tells them apart.
     */
    @NonNull
    public final TransferAccountView fromAccountView;

    @NonNull
    public final TransferAccountView toAccountView;

    @NonNull
    public final Button continueButton;

    /**
     * The two TransferAccountView parameters are adjacent and of one type, so reordering them in
     * this signature or in bind's call would swap source and destination without a compile error.
     */
    private TransferAccountsBinding(@NonNull ScrollView rootView, @NonNull ImageButton backButton,
            @NonNull LinearLayout accountsLayout, @NonNull ImageView swapImage,
            @NonNull TransferAccountView fromAccountView, @NonNull TransferAccountView toAccountView,
            @NonNull Button continueButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.accountsLayout = accountsLayout;
        this.swapImage = swapImage;
        this.fromAccountView = fromAccountView;
        this.toAccountView = toAccountView;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferAccountsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the inflated ScrollView rather than the
        // parent, which still supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.transferAccounts, parent, false);
        // With this true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferAccountsBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        missingId: {
            // id is set before each lookup. For example, if the swap image is absent, the back
            // button and accounts layout are found, id ends as ViewIds2.swapImage, and the account
            // views and continue button are never searched for.
            id = ViewIds2.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds2.accountsLayout;
            LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountsLayout == null) {
                break missingId;
            }

            id = ViewIds2.swapImage;
            ImageView swapImage = ViewBindings.findChildViewById(rootView, id);
            if (swapImage == null) {
                break missingId;
            }

            id = ViewIds2.fromAccountView;
            TransferAccountView fromAccountView = ViewBindings.findChildViewById(rootView, id);
            if (fromAccountView == null) {
                break missingId;
            }

            id = ViewIds2.toAccountView;
            TransferAccountView toAccountView = ViewBindings.findChildViewById(rootView, id);
            if (toAccountView == null) {
                break missingId;
            }

            id = ViewIds2.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // Runs only after all six children are found, and throws ClassCastException if the
            // layout's root is not a ScrollView.
            return new TransferAccountsBinding((ScrollView) rootView, backButton, accountsLayout,
                    swapImage, fromAccountView, toAccountView, continueButton);
        }
        // The failing ID becomes its package:type/name resource name in the message;
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
