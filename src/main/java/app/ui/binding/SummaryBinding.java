/*
 * Binds the summary layout, a ConstraintLayout root holding date, amount, status, note and footer
 * texts, a details row, a logo image and a Guideline. bind looks up each child by ID in order and
 * throws a NullPointerException naming the first missing resource. Otherwise it returns a binding
 * whose contentPanel is the root itself. bind is the only way to build one, so callers supply a
 * view already inflated from this layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class SummaryBinding implements ViewBinding {
    public final TextView dateText;

    public final TextView amountText;

    /**
     * A Guideline is a View subclass, so it is found and null-checked like any widget even though
     * it only positions others.
     */
    public final Guideline guide;

    public final TextView footerText;

    public final TextView statusText;

    public final TextView noteText;

    public final LinearLayout detailsRow;

    public final ConstraintLayout contentPanel;

    public final ImageView logo;

    private final ConstraintLayout root;

    private SummaryBinding(ConstraintLayout root, TextView dateText, TextView amountText,
                           TextView statusText, LinearLayout detailsRow, ConstraintLayout contentPanel, ImageView logo, Guideline guide, TextView footerText, TextView noteText) {
        this.root = root;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.detailsRow = detailsRow;
        this.contentPanel = contentPanel;
        this.logo = logo;
        this.guide = guide;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it still names the view that was missing.
        int id;
        missingId:
        {
            id = ViewIds2.summaryDateText;
            // findChildViewById searches the descendants of rootView; the first null result ends
            // the block and skips every later lookup.
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = ViewIds2.summaryAmountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            id = ViewIds2.summaryStatusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = ViewIds2.summaryDetailsRow;
            LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
            if (detailsRow == null) {
                break missingId;
            }
            // The root is cast after four lookups. A wrong root type is thus reported as
            // ClassCastException only if date, amount, status and details views were all found.
            ConstraintLayout contentPanel = (ConstraintLayout) rootView;
            id = ViewIds2.summaryLogo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = ViewIds2.summaryGuide;
            // The result is cast to Guideline on assignment; another view class under this ID
            // throws ClassCastException.
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }
            id = ViewIds2.summaryFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = ViewIds2.summaryNoteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText != null) {
                // contentPanel is passed for both root and contentPanel, so getRoot() and
                // contentPanel are one view.
                return new SummaryBinding(contentPanel, dateText, amountText, statusText, detailsRow, contentPanel, logo, guide, footerText, noteText);
            }
        }
        // The resource name of the missing ID goes into the message, so the absent view is
        // identified by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
