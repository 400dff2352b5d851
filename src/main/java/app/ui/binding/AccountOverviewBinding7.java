/*
 * Gives typed access to every view of one inflated account overview layout, so callers need no
 * lookups of their own. inflate builds the view tree from the layout resource, optionally adds it
 * to a parent, and hands the root to bind. bind finds each required child by id and wraps the
 * included toolbar in its own AppBarBinding2. It calls the private constructor only once every
 * lookup has succeeded, so a missing view ends in an exception rather than a partial binding. All
 * fields are final and set once, so an instance never changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class AccountOverviewBinding7 implements ViewBinding {
    /**
     * The same view object that was passed to bind, kept under its ConstraintLayout type; getRoot
     * returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat balanceContainer;

    @NonNull
    public final Button payButton;

    @NonNull
    public final AccountOverviewView primaryAccount;

    @NonNull
    public final LinearLayoutCompat promoContainer;

    @NonNull
    public final CardView promoCard;

    @NonNull
    public final Button refreshButton;

    @NonNull
    public final LinearLayoutCompat headerContainer;

    @NonNull
    public final LoadingOverlayView loadingOverlay;

    @NonNull
    public final AccountOverviewView secondaryAccount;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CardView summaryCard;

    @NonNull
    public final LinearLayoutCompat summaryContainer;

    @NonNull
    public final LinearLayoutCompat listContainer;

    @NonNull
    public final LinearLayoutCompat emptyContainer;

    @NonNull
    public final LinearLayoutCompat footerContainer;

    @NonNull
    public final TextView title;

    /**
     * Not a view but the binding built over the included toolbar layout; the toolbar's root and
     * children are reached through this object.
     */
    @NonNull
    public final AppBarBinding2 toolbarInclude;

    @NonNull
    public final Button transferButton;

    /**
     * Private, so bind is the only way to build an instance. Parameters follow the order in which
     * bind looks the views up, not the field declaration order, so a new view must be added at the
     * same position here and in the call at the end of bind.
     */
    private AccountOverviewBinding7(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat headerContainer,
            @NonNull LinearLayoutCompat balanceContainer, @NonNull TextView title, @NonNull ScrollView scrollView,
            @NonNull Button refreshButton, @NonNull CardView summaryCard,
            @NonNull LinearLayoutCompat summaryContainer, @NonNull AccountOverviewView primaryAccount,
            @NonNull Button payButton, @NonNull Button transferButton,
            @NonNull LinearLayoutCompat listContainer, @NonNull LinearLayoutCompat emptyContainer,
            @NonNull LoadingOverlayView loadingOverlay, @NonNull LinearLayoutCompat footerContainer,
            @NonNull CardView promoCard, @NonNull LinearLayoutCompat promoContainer,
            @NonNull AccountOverviewView secondaryAccount, @NonNull AppBarBinding2 toolbarInclude) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.balanceContainer = balanceContainer;
        this.title = title;
        this.scrollView = scrollView;
        this.refreshButton = refreshButton;
        this.summaryCard = summaryCard;
        this.summaryContainer = summaryContainer;
        this.primaryAccount = primaryAccount;
        this.payButton = payButton;
        this.transferButton = transferButton;
        this.listContainer = listContainer;
        this.emptyContainer = emptyContainer;
        this.loadingOverlay = loadingOverlay;
        this.footerContainer = footerContainer;
        this.promoCard = promoCard;
        this.promoContainer = promoContainer;
        this.secondaryAccount = secondaryAccount;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks the children up in a fixed order and stops at the first one that is absent. Each
     * failed check breaks out of the labeled block, skipping the return, so control falls to the
     * code after it with id still holding the failing id. For example, if the header container is
     * found but the balance container is not, id equals ViewIds2.balanceContainer when the break
     * runs. Only that one name is reported, even if later views are also missing.
     */
    @NonNull
    public static AccountOverviewBinding7 bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // The label serves only as a break target; the block's one normal exit is the return at
        // its end.
        missingId: {
            id = ViewIds2.headerContainer;
            // findChildViewById returns a generic type, so a view that has this id but a different
            // class fails with a ClassCastException at this assignment instead of taking the
            // missing-view path.
            LinearLayoutCompat headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds2.balanceContainer;
            LinearLayoutCompat balanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (balanceContainer == null) {
                break missingId;
            }

            id = ViewIds2.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds2.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds2.refreshButton;
            Button refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = ViewIds2.summaryCard;
            CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = ViewIds2.summaryContainer;
            LinearLayoutCompat summaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer == null) {
                break missingId;
            }

            id = ViewIds2.primaryAccount;
            AccountOverviewView primaryAccount = ViewBindings.findChildViewById(rootView, id);
            if (primaryAccount == null) {
                break missingId;
            }

            id = ViewIds2.payButton;
            Button payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = ViewIds2.transferButton;
            Button transferButton = ViewBindings.findChildViewById(rootView, id);
            if (transferButton == null) {
                break missingId;
            }

            id = ViewIds2.listContainer;
            LinearLayoutCompat listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = ViewIds2.emptyContainer;
            LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = ViewIds2.loadingOverlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = ViewIds2.footerContainer;
            LinearLayoutCompat footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = ViewIds2.promoCard;
            CardView promoCard = ViewBindings.findChildViewById(rootView, id);
            if (promoCard == null) {
                break missingId;
            }

            id = ViewIds2.promoContainer;
            LinearLayoutCompat promoContainer = ViewBindings.findChildViewById(rootView, id);
            if (promoContainer == null) {
                break missingId;
            }

            id = ViewIds2.secondaryAccount;
            AccountOverviewView secondaryAccount = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAccount == null) {
                break missingId;
            }

            id = ViewIds2.toolbarInclude;
            // The include is fetched as a plain View because only its own binding needs its type.
            // AppBarBinding2.bind then resolves the toolbar's inner views, and any exception it
            // throws propagates directly instead of reaching the missing-id message below.
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

            // The root cast runs only after every lookup has succeeded, so a root of another type
            // surfaces here as a ClassCastException, never as a missing-view error.
            return new AccountOverviewBinding7((ConstraintLayout) rootView, headerContainer, balanceContainer, title,
                    scrollView, refreshButton, summaryCard, summaryContainer, primaryAccount, payButton,
                    transferButton, listContainer, emptyContainer, loadingOverlay, footerContainer, promoCard,
                    promoContainer, secondaryAccount, binding_toolbarInclude);
        }
        // Reached only through a break. Throwing here keeps the NonNull contract of the result:
        // bind either returns a complete binding or throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params and is attached
     * nowhere; the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static AccountOverviewBinding7 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountOverviewBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. With true, inflate would return the parent rather
        // than the layout root, and bind would then search the wrong view. The parent is still
        // passed so that layout params for it are generated on the root.
        View root = inflater.inflate(app.resources.R.layout.account_overview_binding7, parent, false);
        // Attaching by hand after inflation keeps root, not parent, as the view that bind
        // receives.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
