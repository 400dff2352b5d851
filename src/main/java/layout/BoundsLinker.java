package layout;

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;

public final class BoundsLinker {
    public static void linkToDefaults(LinkTarget target, ConstraintLayoutBaseScope.HorizontalAnchor element, float x, float y, int mask, Object handler) {
        // A non-null handler always throws.
        if (handler != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: linkTo-VpY3zN4");
        }
        // Mask bit 2 replaces x with 0.dp and bit 4 replaces y; other bits are ignored.
        target.link(element, (mask & 2) != 0 ? 0f : x, (mask & 4) != 0 ? 0f : y);
    }
}
