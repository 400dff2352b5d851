/*
 * Binds an already inflated table view whose root is a LinearLayoutCompat holding three rows and
 * three text views. bind is the only static entry point, so callers pass in the root of a view
 * they inflated. bind casts the root first, then checks the six children in order. It returns a
 * binding whose fields are all non-null or throws NullPointerException naming the first missing
 * id. The root is exposed both as getRoot() and as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class TableBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    /**
     * Not a separate child: bind stores the root itself here, so container and getRoot() return
     * the same object.
     */
    public final LinearLayoutCompat container;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final TextView firstText;
    public final LinearLayout thirdRow;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Private; bind passes the same root as rootView and container.
     */
    private TableBinding(LinearLayoutCompat rootView, LinearLayoutCompat container, LinearLayout firstRow,
            LinearLayout secondRow, TextView firstText, LinearLayout thirdRow,
            TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.container = container;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstText = firstText;
        this.thirdRow = thirdRow;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Unlike a lookup failure, a root that is not a LinearLayoutCompat throws ClassCastException
     * on the first line, before any child is checked.
     */
    public static TableBinding bind(View rootView) {
        LinearLayoutCompat container = (LinearLayoutCompat) rootView;
        // id is updated before each lookup. For example, if firstRow and secondRow exist but
        // firstText is missing, id is ViewIds2.firstText and the remaining three lookups never
        // run.
        int id = ViewIds2.firstRow;
        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
        if (firstRow != null) {
            id = ViewIds2.secondRow;
            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow != null) {
                id = ViewIds2.firstText;
                TextView firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ViewIds2.thirdRow;
                    LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
                    if (thirdRow != null) {
                        id = ViewIds2.secondText;
                        TextView secondText = ViewBindings.findChildViewById(rootView, id);
                        if (secondText != null) {
                            id = ViewIds2.thirdText;
                            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                            if (thirdText != null) {
                                return new TableBinding(container, container, firstRow, secondRow, firstText,
                                        thirdRow, secondText, thirdText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name, so the message identifies
        // the view rather than an integer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
