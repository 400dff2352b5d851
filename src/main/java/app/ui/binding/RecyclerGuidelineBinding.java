/*
 * Binds an already inflated ConstraintLayout holding a section, an avatar, a RecyclerView, an
 * icon, a Guideline and a footer; no inflate method is declared, so the caller supplies the
 * inflated view. bind checks six IDs in a fixed order and stores the root view twice, once as root
 * and once as listContainer. The first missing child aborts binding with an exception naming its
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RecyclerGuidelineBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ConstraintLayout section;
    public final Guideline guideline;
    public final ImageView icon;
    public final RecyclerView list;
    public final ImageView avatar;
    /**
     * The root view itself, not a child found by ID, so it and getRoot() return the same object.
     */
    public final ConstraintLayout listContainer;
    public final ConstraintLayout footer;


    public static RecyclerGuidelineBinding bind(View view) {
        // Reassigned before each lookup so the throw names the first missing ID. Example: section
        // and avatar exist but the list does not, so id equals ViewIds2.guidelineList.
        int id;

        id = ViewIds2.section;
        ConstraintLayout section = ViewBindings.findChildViewById(view, id);
        if (section != null) {

            id = ViewIds2.avatar;
            ImageView avatar = ViewBindings.findChildViewById(view, id);
            if (avatar != null) {

                // The cast runs after only two lookups succeed; a root that is not a
                // ConstraintLayout throws ClassCastException here.
                ConstraintLayout listContainer = (ConstraintLayout) view;

                id = ViewIds2.guidelineList;
                RecyclerView list = ViewBindings.findChildViewById(view, id);
                if (list != null) {

                    id = ViewIds2.listIcon;
                    ImageView icon = ViewBindings.findChildViewById(view, id);
                    if (icon != null) {

                        id = ViewIds2.guideline;
                        // A Guideline is a layout helper; this binding only keeps its reference.
                        Guideline guideline = ViewBindings.findChildViewById(view, id);
                        if (guideline != null) {

                            id = ViewIds2.listFooter;
                            ConstraintLayout footer = ViewBindings.findChildViewById(view, id);
                            if (footer != null) {

                                // The view is cast again for root, so root and listContainer refer
                                // to the same object.
                                return new RecyclerGuidelineBinding((ConstraintLayout) view, section, avatar, listContainer, list, icon, guideline, footer);
                            }

                        }
                    }
                }

            }
        }

        // Reached only when one of the six lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private RecyclerGuidelineBinding(ConstraintLayout root,

                                     ConstraintLayout section,
                                     ImageView avatar,
                                     ConstraintLayout listContainer,
                                     RecyclerView list,
                                     ImageView icon,
                                     Guideline guideline,
                                     ConstraintLayout footer) {

        this.root = root;
        this.section = section;
        this.avatar = avatar;
        this.listContainer = listContainer;
        this.list = list;
        this.icon = icon;
        this.guideline = guideline;
        this.footer = footer;

    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
