/*
 * Binds the label form layout to typed fields: two LabelTextViews with their barriers, a confirm
 * button, a loading overlay, a summary container, title and message texts, a scroll view, a footer
 * divider and a nested AppBarBinding2 for the app bar. bind looks the children up beneath a
 * LinearLayout root in a fixed order, wrapping the app bar view with AppBarBinding2.bind before
 * continuing, and throws on the first missing ID. Both inflate overloads end in bind, and getRoot
 * returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LabelTextView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class LabelFormBinding implements ViewBinding {

    @NonNull
    public final LabelTextView amountLabel;

    @NonNull
    public final Barrier amountBarrier;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final Barrier feeBarrier;

    @NonNull
    public final LabelTextView feeLabel;

    @NonNull
    public final AppBarBinding2 headerBinding;

    @NonNull
    public final LoadingOverlayView loadingOverlay;

    @NonNull
    public final TextView messageText;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout summaryContainer;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order; the two LabelTextViews, two Barriers and two
     * TextViews share types, so a swapped pair would compile and bind the wrong views.
     */
    private LabelFormBinding(@NonNull LinearLayout linearLayout, @NonNull LabelTextView labelTextView, @NonNull Barrier barrier, @NonNull LabelTextView labelTextView2, @NonNull Button button, @NonNull Barrier barrier2, @NonNull LoadingOverlayView loadingOverlayView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ScrollView scrollView, @NonNull AppBarBinding2 appBarBinding, @NonNull View view) {
        this.rootView = linearLayout;
        this.amountLabel = labelTextView;
        this.amountBarrier = barrier;
        this.feeLabel = labelTextView2;
        this.confirmButton = button;
        this.feeBarrier = barrier2;
        this.loadingOverlay = loadingOverlayView;
        this.summaryContainer = linearLayout2;
        this.titleText = textView;
        this.messageText = textView2;
        this.scrollView = scrollView;
        this.headerBinding = appBarBinding;
        this.footerDivider = view;
    }

    @NonNull
    public static LabelFormBinding bind(@NonNull View view) {
        // i tracks the ID being fetched so the throw at the end can name it; for example, if the
        // fee view is missing, the chain stops at that check with i equal to labelFormFee and none
        // of the later IDs is looked up.
        int i = ViewIds2.labelFormAmount;
        LabelTextView labelTextView = ViewBindings.findChildViewById(view, i);
        if (labelTextView != null) {
            i = ViewIds2.labelFormAmountBarrier;
            Barrier barrier = ViewBindings.findChildViewById(view, i);
            if (barrier != null) {
                i = ViewIds2.labelFormFee;
                LabelTextView labelTextView2 = ViewBindings.findChildViewById(view, i);
                if (labelTextView2 != null) {
                    i = ViewIds2.labelFormConfirmButton;
                    Button button = ViewBindings.findChildViewById(view, i);
                    if (button != null) {
                        i = ViewIds2.labelFormFeeBarrier;
                        Barrier barrier2 = ViewBindings.findChildViewById(view, i);
                        if (barrier2 != null) {
                            // This ID is not prefixed with the form's name and is also used by
                            // LoadingListBinding, so the overlay is matched by a shared ID rather
                            // than one private to this layout.
                            i = ViewIds2.loadingOverlay;
                            LoadingOverlayView loadingOverlayView = ViewBindings.findChildViewById(view, i);
                            if (loadingOverlayView != null) {
                                i = ViewIds2.labelFormSummaryContainer;
                                LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = ViewIds2.labelFormTitle;
                                    TextView textView = ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = ViewIds2.labelFormMessage;
                                        TextView textView2 = ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = ViewIds2.labelFormScrollView;
                                            ScrollView scrollView = ViewBindings.findChildViewById(view, i);
                                            if (scrollView != null) {
                                                i = ViewIds2.appBar;
                                                // The app bar is first found as a plain View and
                                                // then handed to AppBarBinding2.bind; any exception
                                                // thrown inside that call leaves this method
                                                // directly, not through the throw below.
                                                View appBarView = ViewBindings.findChildViewById(view, i);
                                                if (appBarView != null) {
                                                    AppBarBinding2 appBarBinding = AppBarBinding2.bind(appBarView);
                                                    // The header binding is created before the footer
                                                    // divider is checked, so if the divider is missing
                                                    // the nested binding is built and then discarded
                                                    // when the exception is thrown.
                                                    i = ViewIds2.labelFormFooterDivider;
                                                    View footerDividerView = ViewBindings.findChildViewById(view, i);
                                                    if (footerDividerView != null) {
                                                        // The root is cast to LinearLayout only after every
                                                        // lookup succeeds, so a root of another type reaches
                                                        // this line and fails with ClassCastException.
                                                        return new LabelFormBinding((LinearLayout) view, labelTextView, barrier, labelTextView2, button, barrier2, loadingOverlayView, linearLayout, textView, textView2, scrollView, appBarBinding, footerDividerView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LabelFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent, so the root gets no layout params from any container and is not
        // attached; the caller must add it to a view hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LabelFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.labelForm, parent, false);
        // Inflating with attachToRoot false keeps the returned view the layout root, which bind
        // needs; with true the inflater would return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return LabelFormBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
