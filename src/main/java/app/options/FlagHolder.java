/*
 * Holds two independent mutable flags, enabled and visible, each false until its setter is called.
 */
package app.options;

public final class FlagHolder {
    private boolean enabled;
    private boolean visible;

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getVisible() {
        return visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
