/*
 * Draws one small view per ViewPager2 page in a LinearLayout and marks the current page. Styled
 * attributes are read first, and any left unset are filled with 5dp sizes and default drawable and
 * animator resources. setViewPager then builds the indicators, listens for page changes and
 * replays the current page. On each selection the previous indicator gets the unselected drawable
 * and reverse animator and the new one the selected drawable and forward animator, with
 * lastPosition linking the calls. Nothing here registers the adapter observer, so the caller
 * attaches it to see item-count changes.
 */
package com.valnonix.mobilebankingkit.ui.customview.circleindicator;

import resources.AnimatorResources;
import app.resources.AttrResources;
import app.resources.DrawableIds;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

public class CircleIndicator extends LinearLayout {
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() <= 0) {
                return;
            }

            // Ending then cancelling finishes an animation still in flight, so the shared animator
            // can be retargeted without leaving the previous view part-way through.
            if (unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }

            if (selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }

            // lastPosition is -1 right after setViewPager or a rebuild that left it out of range,
            // and then no indicator is deselected.
            if (lastPosition >= 0) {
                View currentIndicator = getChildAt(lastPosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackground(unselectedIndicatorDrawable);
                    unselectedAnimator.setTarget(currentIndicator);
                    unselectedAnimator.start();
                }
            }

            // getChildAt gives null for a position past the indicator count, which skips the
            // highlight instead of failing.
            View selectedIndicator = getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setBackground(indicatorDrawable);
                selectedAnimator.setTarget(selectedIndicator);
                selectedAnimator.start();
            }

            lastPosition = position;
        }
    };
    private ViewPager2 viewPager;
    private Animator unselectedAnimator;
    private Animator selectedAnimator;
    /**
     * The immediate animators have zero duration, so indicators built by createIndicators reach
     * their end state at once.
     */
    private Animator unselectedImmediateAnimator;
    private Animator selectedImmediateAnimator;
    private Drawable indicatorDrawable;
    private Drawable unselectedIndicatorDrawable;
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            int itemCount = Objects.requireNonNull(viewPager.getAdapter()).getItemCount();
            int currentIndicatorCount = getChildCount();
            // Only a change in item count rebuilds; content changes with the same count keep the
            // existing views and selection.
            if (itemCount == currentIndicatorCount) {
                return;
            }

            // With 5 pages cut to 3 and lastPosition 4, lastPosition becomes -1; with lastPosition
            // 1 it takes the pager's current item instead.
            if (lastPosition < itemCount) {
                lastPosition = viewPager.getCurrentItem();
            } else {
                lastPosition = -1;
            }

            createIndicators();
        }
    };
    /**
     * -1 marks a size not given in attributes; initDefaults replaces it with 5dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    private int animatorResId = AnimatorResources.defaultIndicatorAnimator;
    /**
     * 0 means no reverse animator resource, so the forward one is played backwards.
     */
    private int animatorReverseResId = 0;
    private int lastPosition = -1;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Adds one indicator of the configured size, sets margins on both sides along the layout axis,
     * then runs the given animator on it.
     */
    private void addIndicator(int orientation, Drawable indicatorBackground, Animator animator) {
        // The same immediate animator is reused for every indicator, so a run on the previous view
        // is finished before retargeting.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackground(indicatorBackground);
        addView(indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();

        if (orientation == HORIZONTAL) {
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
        } else {
            params.topMargin = indicatorMargin;
            params.bottomMargin = indicatorMargin;
        }

        indicator.setLayoutParams(params);

        animator.setTarget(indicator);
        animator.start();
    }

    /**
     * Attributes must be read first, because initDefaults only fills values still unset and builds
     * the animators from the resolved resource ids.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initDefaults(context);
    }

    private void initDefaults(Context context) {
        if (indicatorWidth < 0) {
            indicatorWidth = dpToPx(5.0f);
        }
        if (indicatorHeight < 0) {
            indicatorHeight = dpToPx(5.0f);
        }
        if (indicatorMargin < 0) {
            indicatorMargin = dpToPx(5.0f);
        }
        if (animatorResId == 0) {
            animatorResId = AnimatorResources.defaultIndicatorAnimator;
        }

        selectedAnimator = createAnimator(context);
        selectedImmediateAnimator = createAnimator(context);
        selectedImmediateAnimator.setDuration(0);

        unselectedAnimator = createReverseAnimator(context);
        unselectedImmediateAnimator = createReverseAnimator(context);
        unselectedImmediateAnimator.setDuration(0);

        // mutate gives each drawable its own state, so tinting the selected drawable does not tint
        // the unselected one even when both come from the same resource.
        if (indicatorDrawable == null) {
            indicatorDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.defaultIndicator).mutate();
        }
        if (unselectedIndicatorDrawable == null) {
            unselectedIndicatorDrawable =
                ContextCompat.getDrawable(getContext(), DrawableIds.defaultIndicator).mutate();
        }
    }

    private Animator createReverseAnimator(Context context) {
        Animator unselectedAnimator;
        // ReverseInterpolator makes the forward animation run from its end back to its start.
        if (animatorReverseResId == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return unselectedAnimator;
    }

    private Animator createAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private void createIndicators() {
        // Each call starts from an empty layout, so indicators are never added twice; a count of
        // zero leaves it empty.
        removeAllViews();
        int count = Objects.requireNonNull(viewPager.getAdapter()).getItemCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();

        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addIndicator(orientation, indicatorDrawable, selectedImmediateAnimator);
            } else {
                addIndicator(orientation, unselectedIndicatorDrawable,
                    unselectedImmediateAnimator);
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With no attributes the unset markers stay and initDefaults supplies sizes, animators and
        // drawables.
        if (attrs == null) return;
        TypedArray typedArray = context
            .obtainStyledAttributes(attrs, AttrResources.circleIndicator);

        indicatorWidth = typedArray
            .getDimensionPixelSize(AttrResources.circleIndicatorWidth,
                -1);
        indicatorHeight = typedArray
            .getDimensionPixelSize(AttrResources.circleIndicatorHeight,
                -1);
        indicatorMargin = typedArray
            .getDimensionPixelSize(AttrResources.circleIndicatorMargin,
                -1);

        animatorResId = typedArray.getResourceId(AttrResources.circleIndicatorAnimator,
            AnimatorResources.defaultIndicatorAnimator);

        animatorReverseResId = typedArray.getResourceId(AttrResources.circleIndicatorAnimatorReverse, 0);

        indicatorDrawable = ContextCompat.getDrawable(getContext(), typedArray.getResourceId(
            AttrResources.circleIndicatorDrawable, DrawableIds.defaultIndicator)).mutate();

        unselectedIndicatorDrawable = ContextCompat
            .getDrawable(getContext(),
                typedArray.getResourceId(AttrResources.circleIndicatorDrawableUnselected,
                    DrawableIds.defaultIndicator)).mutate();

        int orientation = typedArray.getInt(AttrResources.circleIndicatorOrientation, -1);
        // Any value other than VERTICAL, including the -1 default, gives a horizontal row.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(AttrResources.circleIndicatorGravity, -1);
        // A missing gravity reads as -1 and becomes CENTER.
        gravity = gravity < 0 ? Gravity.CENTER : gravity;

        setGravity(gravity);

        typedArray.recycle();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataSetObserver() {
        return adapterDataObserver;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 +
     * 0.5 = 14.25, so 14px.
     */
    public int dpToPx(float dps) {
        return (int) (dps * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Multiplies the color into the selected drawable: Android Q and later use
     * BlendModeColorFilter, older versions the PorterDuff form. A view already showing this
     * drawable instance changes too.
     */
    public void setIndicatorColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            indicatorDrawable.setColorFilter(
                new BlendModeColorFilter(color, BlendMode.MULTIPLY));
        } else {
            indicatorDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Same as setIndicatorColor, but applied to the one unselected drawable instance that every
     * unselected indicator uses.
     */
    public void setUnselectedIndicatorColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            unselectedIndicatorDrawable.setColorFilter(
                new BlendModeColorFilter(color, BlendMode.MULTIPLY));
        } else {
            unselectedIndicatorDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The pager is stored even when null or without an adapter, but indicators and the callback
     * are set up only once an adapter exists.
     */
    public void setViewPager(final ViewPager2 viewPager) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        // Reset so the replayed selection below deselects nothing.
        lastPosition = -1;
        createIndicators();

        // Unregistering first keeps the callback registered only once on this pager.
        this.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);

        // Runs the selection by hand for the current page so its forward animator plays on the new
        // row.
        pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private static class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(final float value) {
            // Maps progress 0 to 1, 0.25 to 0.75 and 1 to 0, so a forward animator plays in
            // reverse.
            return Math.abs(1.0f - value);
        }
    }
}
