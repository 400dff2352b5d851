/*
 * Holds typed references to every required view of the card_detail_binding2 layout: a close
 * button, header, body and footer sections, a loading overlay, a scroll area with detail texts,
 * and an included row bound through AppBarBinding2. Callers either inflate the layout, optionally
 * attaching it to a parent, or hand an existing root to bind. Both paths end in bind, which
 * resolves the views in a fixed order and builds the binding only when all fifteen are found. The
 * first absent view stops the lookup, and its resource name is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ViewIds2;

public final class CardDetailBinding2 implements ViewBinding {
    /**
     * Private and reachable only through getRoot, whose return type is narrowed to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final ImageView bodyIcon;

    @NonNull
    public final TextView bodyTitle;

    @NonNull
    public final LoadingOverlayView progressOverlay;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final TextView detailLabel;

    @NonNull
    public final ImageView detailIcon;

    @NonNull
    public final TextView detailValue;

    @NonNull
    public final TextView detailNote;

    /**
     * Stores the binding of the included row, not the row's own view; that binding is built from
     * whatever view bind found under ViewIds2.includedRow.
     */
    @NonNull
    public final AppBarBinding2 includedRow;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final TextView footerText;

    /**
     * Private, so bind is the only way to get an instance, and bind passes a non-null value for
     * every argument.
     */
    private CardDetailBinding2(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
            @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
            @NonNull ImageView bodyIcon, @NonNull TextView bodyTitle,
            @NonNull LoadingOverlayView progressOverlay, @NonNull ScrollView contentScroll,
            @NonNull TextView detailLabel, @NonNull ImageView detailIcon,
            @NonNull TextView detailValue, @NonNull TextView detailNote,
            @NonNull AppBarBinding2 includedRow, @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView footerIcon, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.bodyIcon = bodyIcon;
        this.bodyTitle = bodyTitle;
        this.progressOverlay = progressOverlay;
        this.contentScroll = contentScroll;
        this.detailLabel = detailLabel;
        this.detailIcon = detailIcon;
        this.detailValue = detailValue;
        this.detailNote = detailNote;
        this.includedRow = includedRow;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater uses the parent only for layout params and returns
        // the inflated root rather than the parent, which is the view bind must receive.
        View root = inflater.inflate(app.resources.R.layout.card_detail_binding2, parent, false);
        // A true attachToParent needs a non-null parent; with a null parent, addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only the descendants of rootView, because ViewBindings.findChildViewById skips the
     * view it is called on. The root itself is cast directly when the binding is built.
     */
    @NonNull
    public static CardDetailBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        // id is set before each lookup, so after a break it holds the ID that was not found. For
        // example, if the header is absent, id is ViewIds2.headerLayout and no later view is
        // looked up.
        missingId: {
            // closeButton is looked up under ViewIds2.actionButton, and bodyLayout, bodyIcon and
            // bodyTitle under the emptyState IDs. When tracing a field back to the layout, go by
            // the ID, not the field name.
            id = ViewIds2.actionButton;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds2.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds2.emptyStateLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ViewIds2.emptyStateIcon;
            ImageView bodyIcon = ViewBindings.findChildViewById(rootView, id);
            if (bodyIcon == null) {
                break missingId;
            }

            id = ViewIds2.emptyStateText;
            TextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
            if (bodyTitle == null) {
                break missingId;
            }

            id = ViewIds2.loadingOverlay;
            LoadingOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
            if (progressOverlay == null) {
                break missingId;
            }

            id = ViewIds2.contentScroll;
            ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = ViewIds2.detailLabel;
            TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
            if (detailLabel == null) {
                break missingId;
            }

            id = ViewIds2.detailIcon;
            ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
            if (detailIcon == null) {
                break missingId;
            }

            id = ViewIds2.detailValue;
            TextView detailValue = ViewBindings.findChildViewById(rootView, id);
            if (detailValue == null) {
                break missingId;
            }

            id = ViewIds2.detailNote;
            TextView detailNote = ViewBindings.findChildViewById(rootView, id);
            if (detailNote == null) {
                break missingId;
            }

            id = ViewIds2.includedRow;
            // Fetched as a plain View because it is handed to AppBarBinding2.bind rather than
            // stored.
            View includedRow = ViewBindings.findChildViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            // The included binding is built before the footer lookups, so anything
            // AppBarBinding2.bind throws surfaces before a missing footer view would be reported.
            AppBarBinding2 binding_includedRow = AppBarBinding2.bind(includedRow);

            id = ViewIds2.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds2.footerIcon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = ViewIds2.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after every child lookup has succeeded, and
            // it throws ClassCastException if the root is another type.
            return new CardDetailBinding2((ConstraintLayout) rootView, closeButton, headerLayout,
                    bodyLayout, bodyIcon, bodyTitle, progressOverlay, contentScroll, detailLabel,
                    detailIcon, detailValue, detailNote, binding_includedRow, footerLayout,
                    footerIcon, footerText);
        }
        // getResourceName turns the numeric ID into a package:type/name string, so the message
        // names the missing view. It throws Resources.NotFoundException if the ID is unknown to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
