/*
 * ConstraintLayout that inflates a layout holding left and right overlay views and, from two
 * boolean XML attributes, hides either overlay; without attributes both keep the visibility set in
 * the layout.
 */
package com.valnonix.mobilebankingkit.ui.customview;

import app.resources.AttrResources;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class GradientOverlayView extends ConstraintLayout {

    public GradientOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GradientOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, ResourceIdsPrimary.gradientOverlayLayout, this);

        View leftView = findViewById(ViewIds2.leftOverlayView);
        View rightView = findViewById(ViewIds2.rightOverlayView);

        // Without attributes both overlays keep their default visibility
        if (attrs == null) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, AttrResources.gradientOverlayViewAttrs, 0, 0);
        try {
            // Get values from XML
            boolean leftGone = a.getBoolean(AttrResources.gradientOverlayViewHideLeft, false);
            boolean rightGone = a.getBoolean(AttrResources.gradientOverlayViewHideRight, false);

            // Hiding uses INVISIBLE rather than GONE, so a hidden overlay still takes up its space
            // in the constraint layout.
            leftView.setVisibility(leftGone ? INVISIBLE : VISIBLE);
            rightView.setVisibility(rightGone ? INVISIBLE : VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when reading failed.
            a.recycle();
        }
    }
}
