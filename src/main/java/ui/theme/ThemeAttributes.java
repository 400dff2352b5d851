/*
 * Resolves theme attributes from a context into TypedValues and typed results, falling back to
 * defaults or throwing when an attribute is unset. resolveTypedValue is the shared lookup that
 * every other method goes through.
 */
package ui.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class ThemeAttributes {
    @Nullable
    public static TypedValue resolveTypedValue(Context context, int attrRes) {
        TypedValue out = new TypedValue();
        // Passing true follows references, so an attribute pointing to another resource yields the
        // final value.
        boolean resolved = context.getTheme().resolveAttribute(attrRes, out, true);
        return resolved ? out : null;
    }

    public static boolean getBoolean(Context context, int attrRes, boolean defaultValue) {
        TypedValue value = resolveTypedValue(context, attrRes);
        // Any nonzero data counts as true; a value of another type returns defaultValue.
        return (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? (value.data != 0) : defaultValue);
    }

    public static int getInt(Context context, int attrRes, int defaultValue) {
        TypedValue value = resolveTypedValue(context, attrRes);
        // Only plain decimal integers qualify; a hex integer or any other type returns
        // defaultValue.
        return (value != null && value.type == TypedValue.TYPE_INT_DEC ? value.data : defaultValue);
    }

    /**
     * Returns the raw data field without checking the value's type.
     */
    public static int getRequiredInt(Context context, int attrRes, String componentName) {
        TypedValue value = resolveRequired(context, attrRes, componentName);
        return value.data;
    }

    public static TypedValue resolveRequired(Context context, int attrRes, String componentName) {
        TypedValue valueTypedValue = resolveTypedValue(context, attrRes);

        // The message names the component and the attribute's resource name so the missing theme
        // entry can be traced.
        if (valueTypedValue == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You can"
                                    + " either set the attribute in your theme or update your theme to inherit from"
                                    + " Theme.MaterialComponents (or a descendant).",
                            componentName, context.getResources().getResourceName(attrRes)));
        }
        return valueTypedValue;
    }

    public static TypedValue resolveRequiredForView(View view, int attrRes) {
        Context context = view.getContext();
        // The view's canonical class name serves as the component name in the error message.
        return resolveRequired(context, attrRes, view.getClass().getCanonicalName());
    }
}
