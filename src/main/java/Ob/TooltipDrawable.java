/*
 * Draws a tooltip bubble as a Material shape with one line of centered text and, unless turned
 * off, a pointer marker on its bottom edge. It shifts the bubble sideways so it stays inside the
 * anchor's visible window frame. The create factory builds the drawable and then loads styled
 * attributes. attachToAnchor records the anchor's screen X and visible frame, and a layout
 * listener refreshes them until detachFromAnchor. Each draw derives the horizontal shift from
 * those values, while onBoundsChange rebuilds the marker edge to slide the opposite way, and
 * setAnimationProgress drives a scale with a delayed text fade.
 */
package Ob;

import com.google.android.material.resources.TextAppearance;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.internal.TextDrawableHelper;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;

import androidx.core.graphics.ColorUtils;

public class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {
    private static final int DEFAULT_STYLE_RES = R.style.Widget_MaterialComponents_Tooltip;
    private static final int DEFAULT_ATTR_RES = R.attr.tooltipStyle;

    private CharSequence text;
    private int horizontalPadding;
    /**
     * Marker size in pixels; forced to 0 when the marker is off, which also makes the vertical
     * lift in draw zero.
     */
    private int badgeRadius;
    private int minHeight;
    private int minWidth;
    private int textPadding;
    private boolean autoShapeEnabled;
    private final float centerFraction;
    /**
     * Vertical scale pivot as a fraction of the height: 0.5 until the first setAnimationProgress
     * call, then 1.2, a point below the bottom edge.
     */
    private float scaleOriginY;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float textAlpha;

    private int anchorX;

    private final Context context;
    private final Paint.FontMetrics fontMetrics;
    private final TextDrawableHelper textDrawableHelper;
    private final View.OnLayoutChangeListener layoutChangeListener;
    private final Rect windowVisibleFrame;

    /**
     * Private so callers go through create; built here alone, an instance has zero sizes and
     * padding and no marker edge.
     */
    private TooltipDrawable(Context context, AttributeSet atts, int superDefaultStyleAttr, int superDefaultStyleRes) {
        super(context, atts, superDefaultStyleAttr, superDefaultStyleRes);
        fontMetrics = new Paint.FontMetrics();
        textDrawableHelper = new TextDrawableHelper(this);
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateAnchorBounds(view);
            }
        };
        windowVisibleFrame = new Rect();
        centerFraction = 0.5F;
        scaleOriginY = 0.5F;
        textAlpha = 1.0F;
        this.context = context;
        textDrawableHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        // Centered alignment makes the x passed to drawText the middle of the text, so the bounds'
        // centerX can be passed directly.
        textDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only snapshots position; new values take effect at the next draw, and in the marker offset
     * only at the next bounds change.
     */
    private void updateAnchorBounds(View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        this.anchorX = loc[0];
        anchor.getWindowVisibleDisplayFrame(this.windowVisibleFrame);
    }

    /**
     * Returns a negative shift when the bubble would cross the right frame edge, a positive one
     * when it would cross the left edge, else 0; the right side is checked first.
     */
    private float calculateOffsetX() {
        int spaceOnRight;
        // Example: frame right 1080, bounds right 300, anchorX 900, textPadding 10 give
        // 1080-300-900-10 = -130, so the bubble moves 130 px left.
        if (this.windowVisibleFrame.right - this.getBounds().right - this.anchorX - this.textPadding < 0) {
            spaceOnRight = this.windowVisibleFrame.right - this.getBounds().right - this.anchorX - this.textPadding;
        } else {
            if (this.windowVisibleFrame.left - this.getBounds().left - this.anchorX + this.textPadding <=
                    0) {
                return 0.0F;
            }
            spaceOnRight = this.windowVisibleFrame.left - this.getBounds().left - this.anchorX + this.textPadding;
        }
        return spaceOnRight;
    }

    /**
     * Returns the midpoint of ascent and descent relative to the baseline; ascent is negative, so
     * ascent -30 and descent 8 give -11.
     */
    private float getTextHalfHeight() {
            textDrawableHelper.getTextPaint().getFontMetrics(this.fontMetrics);
            return (this.fontMetrics.descent + this.fontMetrics.ascent) / 2.0F;
    }

    /**
     * Subtracting that midpoint centers the glyphs vertically: center 50 and midpoint -11 give
     * baseline 61.
     */
    private float calculateTextCenterY(Rect bounds) {
        return (float) bounds.centerY() - this.getTextHalfHeight();
    }

    public static TooltipDrawable create(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TooltipDrawable drawable = new TooltipDrawable(context, attrs, defStyleAttr, defStyleRes);
        drawable.loadAttributes(attrs, defStyleAttr, defStyleRes);
        return drawable;
    }

    private EdgeTreatment createShapeModel() {
        float x = -this.calculateOffsetX();
        // Half the edge width left after the marker's diagonal footprint of badgeRadius·√2: width
        // 200 and radius 10 give (200-14.14)/2 ≈ 92.93.
        float maxTipWidth = (float) ((double) this.getBounds().width() - (double) this.badgeRadius * Math.sqrt(2.0D)) / 2.0F;
        // A shift of -130 gives x = 130, clamped to 92.93; with zero-width bounds the limit is
        // negative and the result pins to -badgeRadius·√2/2.
        float offsetAlongEdge = Math.min(Math.max(x, -maxTipWidth), maxTipWidth);
        EdgeTreatment tip = new MarkerEdgeTreatment((float) this.badgeRadius);
        return new OffsetEdgeTreatment(tip, offsetAlongEdge);
    }

    private void drawText(Canvas canvas) {
        if (this.text != null) {
            Rect boundBadge = this.getBounds();
            int textCenterY = (int) this.calculateTextCenterY(boundBadge);
            // Without a text appearance the paint is not updated, so textAlpha and the drawable
            // state do not affect the text.
            if (this.textDrawableHelper.getTextAppearance() != null) {
                this.textDrawableHelper.getTextPaint().drawableState = this.getState();
                this.textDrawableHelper.updateTextPaintDrawState(this.context);
                this.textDrawableHelper.getTextPaint().setAlpha((int) (this.textAlpha * 255.0F));
            }

            canvas.drawText(this.text, 0, this.text.length(), (float) boundBadge.centerX(), textCenterY,
                    this.textDrawableHelper.getTextPaint());
        }
    }

    private float getTextWidth() {
        return this.text == null ? 0.0F : this.textDrawableHelper.getTextWidth(this.text.toString());
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(this.context, attrs, R.styleable.Tooltip,
                defStyleAttr, defStyleRes);
        this.badgeRadius =
                this.context.getResources().getDimensionPixelSize(R.dimen.mtrl_tooltip_arrowSize);
        this.autoShapeEnabled = attributes.getBoolean(R.styleable.Tooltip_showMarker, true);
        if (this.autoShapeEnabled) {
            this.setShapeAppearanceModel(this.getShapeAppearanceModel().toBuilder().setBottomEdge(this.createShapeModel()).build());
        } else {
            this.badgeRadius = 0;
        }

        this.setText(attributes.getText(R.styleable.Tooltip_android_text));
        TextAppearance textAppearance = MaterialResources.getTextAppearance(this.context, attributes, R.styleable.Tooltip_android_textAppearance);
        if (textAppearance != null &&
                attributes.hasValue(R.styleable.Tooltip_android_textColor)) {
            textAppearance.setTextColor(MaterialResources.getColorStateList(this.context, attributes, R.styleable.Tooltip_android_textColor));
        }

        this.setTextAppearance(textAppearance);
        // The default fill layers colorOnBackground at alpha 153 of 255 over another theme color
        // at alpha 229; a backgroundTint attribute replaces it.
        int backgroundColor =
                MaterialColors.getColor(this.context, R.attr.colorOnBackground, TooltipDrawable.class.getCanonicalName());
        int defaultTextColor = ColorUtils.setAlphaComponent(MaterialColors.getColor(this.context, 16842801,
                TooltipDrawable.class.getCanonicalName()), 229);
        int defaultBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 153);
        this.setFillColor(ColorStateList.valueOf(attributes.getColor(R.styleable.Tooltip_backgroundTint,
                MaterialColors.layer(defaultTextColor, defaultBackgroundColor))));
        this.setStrokeColor(ColorStateList.valueOf(MaterialColors.getColor(this.context, R.attr.colorSurface,
                TooltipDrawable.class.getCanonicalName())));
        this.horizontalPadding = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_padding, 0);
        this.minWidth = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_minWidth, 0);
        this.minHeight = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_minHeight, 0);
        this.textPadding = attributes.getDimensionPixelSize(R.styleable.Tooltip_android_layout_margin, 0);
        attributes.recycle();
    }

    /**
     * A null anchor is ignored; the position is read right away so the first draw has an offset
     * before any layout pass.
     */
    public void attachToAnchor(View anchor) {
        if (anchor == null) {
            return;
        }
        updateAnchorBounds(anchor);
        anchor.addOnLayoutChangeListener(this.layoutChangeListener);
    }

    public void setAnimationProgress(float animationProgress) {
        this.scaleOriginY = 1.2F;
        this.scaleX = animationProgress;
        this.scaleY = animationProgress;
        // Text stays invisible until 19% progress, then fades in linearly to full at 100%:
        // progress 0.595 gives (0.595-0.19)/0.81 = 0.5.
        this.textAlpha = AnimationUtils.lerp(0.0F, 1.0F, 0.19F, 1.0F, animationProgress);
        this.invalidateSelf();
    }

    /**
     * Equal text, including two nulls, is a no-op; otherwise the cached width is marked stale for
     * the next measurement.
     */
    public void setText(CharSequence text) {
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            textDrawableHelper.setTextWidthDirty(true);
            this.invalidateSelf();
        }
    }

    public void setTextAppearance(TextAppearance textAppearance) {
        this.textDrawableHelper.setTextAppearance(textAppearance, this.context);
    }

    /**
     * Called through the TextDrawableHelper.TextDrawableDelegate interface; the only effect is a redraw.
     */
    @Override
    public void onTextSizeChange() {
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        float offsetX = this.calculateOffsetX();
        // Lifts the bubble by badgeRadius·(√2−1): radius 10 gives -4.14 px.
        float offsetY = (float) (-((double) this.badgeRadius * Math.sqrt(2.0D) - (double) this.badgeRadius));
        // Pivot is the horizontal middle and scaleOriginY of the height; the following translate
        // runs in scaled space, so the offsets shrink with the scale.
        canvas.scale(this.scaleX, this.scaleY, (float) this.getBounds().left +
                (float) this.getBounds().width() * this.centerFraction, (float) this.getBounds().top +
                (float) this.getBounds().height() * this.scaleOriginY);
        canvas.translate(offsetX, offsetY);
        super.draw(canvas);
        this.drawText(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.max((float) this.minHeight, this.textDrawableHelper.getTextPaint().getTextSize());
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: text width 80 and padding 16 give 112, so a minWidth of 120 wins; fractions are
        // truncated.
        return (int) Math.max((float) this.minWidth, this.getTextWidth() + (float) (this.horizontalPadding * 2));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The marker offset depends on width, so the edge is rebuilt on each bounds change while
        // the marker is on.
        super.onBoundsChange(bounds);
        if (this.autoShapeEnabled) {
            this.setShapeAppearanceModel(this.getShapeAppearanceModel().toBuilder().setBottomEdge(this.createShapeModel()).build());
        }
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    public void detachFromAnchor(View anchor) {
        if (anchor == null) {
            return;
        }
        anchor.removeOnLayoutChangeListener(this.layoutChangeListener);
    }
}
