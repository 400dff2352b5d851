/*
 * Static helpers that read colors, drawables, dimensions and text appearances from styled
 * attributes and report the device font scale. The color and drawable getters prefer loading a
 * referenced resource id through AppCompatResources and fall back to the TypedArray's own value.
 * The dimension helpers first resolve a theme attribute reference or a style entry, then convert
 * it to pixels. No state is kept between calls.
 */
package ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.resources.TextAppearance;

import app.resources4.AttrIds2;

public class MaterialResources {


    /**
     * A referenced resource id is loaded through AppCompatResources first; the TypedArray's own value is used
     * when there is no id or that returns null.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Same lookup order as getColorStateList, but reading from an AppCompat TintTypedArray.
     */
    public static ColorStateList getColorStateListFromAppCompat(@NonNull Context context, TintTypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    private static int getComplexUnit(TypedValue value) {
        return value.getComplexUnit();
    }

    /**
     * When the entry is itself a theme attribute reference, its value is looked up in the
     * context's theme; otherwise the TypedArray converts it directly, and defaultValue is used
     * when neither yields a dimension.
     */
    public static int getDimensionPixelSize(@NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index, @Dimension int defaultValue) {
        TypedValue value = new TypedValue();
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimension = a.getDimensionPixelSize(0, defaultValue);
            // The temporary array is recycled after reading and before the value is returned.
            a.recycle();
            return dimension;
        } else {
            return attributes.getDimensionPixelSize(index, defaultValue);
        }
    }

    /**
     * Drawables follow the same order as colors: AppCompatResources by id first, then the
     * TypedArray's own value.
     */
    public static Drawable getDrawable(Context context, TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getDrawable(index);
    }

    public static float getFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale;
    }

    /**
     * Returns index when the array holds a value there, otherwise defaultIndex without checking
     * it.
     */
    static int getIndexOrDefault(TypedArray attr, int index, int defaultIndex) {
        return attr.hasValue(index) ? index : defaultIndex;
    }

    /**
     * Returns null when the attribute is absent or is not a resource reference.
     */
    public static TextAppearance getTextAppearance(Context context, TypedArray attributes, @StyleableRes int index) {
        if( attributes.hasValue(index) ) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }

        }
        return null;
    }

    /**
     * attr is used as a style resource whose entry at AttrIds2.DimensionAttrs_value becomes
     * pixels; when attr is 0 or the entry is missing, defaultResource is returned unchanged.
     */
    public static int getDimensionFromAttr(Context context, int attr, int defaultResource) {
        int resout = defaultResource;
        if (attr != 0) {
            float val = 0f;
            TypedArray a = context.obtainStyledAttributes(attr, AttrIds2.DimensionAttrs);
            TypedValue value = new TypedValue();
            boolean resValue = a.getValue(AttrIds2.DimensionAttrs_value, value);
            // The array can be recycled here because the value was already copied into the
            // TypedValue.
            a.recycle();
            if (resValue) {
                int unit = getComplexUnit(value);
                // Sp values are scaled by density, not the user's font scale: 16sp at density 2.0
                // gives 32 px whatever fontScale is; other units use the platform conversion.
                if (unit == TypedValue.COMPLEX_UNIT_SP) {
                    val = TypedValue.complexToFloat(value.data);
                    DisplayMetrics matrix = context.getResources().getDisplayMetrics();
                    resout = Math.round(val * matrix.density);
                } else {
                    resout = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
                }
            }
        }
        return resout;
    }

    public static boolean isLargeFont(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Example: fontScale 1.5 counts as large but not extra large, which starts at 2.0.
        return configuration.fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFont(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale >= 2.0f;
    }
}
