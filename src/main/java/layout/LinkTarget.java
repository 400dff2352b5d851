/*
 * Receiver for a horizontal anchor plus two float values, as BoundsLinker passes them.
 */
package layout;

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;

public interface LinkTarget {

    void link(ConstraintLayoutBaseScope.HorizontalAnchor element, float f, float f2);
}
