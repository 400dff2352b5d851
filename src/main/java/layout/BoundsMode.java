/*
 * Two-state choice between no bounds and bounds.
 */
package layout;

public enum BoundsMode {
    NONE,
    BOUNDS
}
