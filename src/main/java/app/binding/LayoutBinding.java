package app.binding;

import androidx.viewbinding.ViewBinding;

/**
 * A binding of views looked up in an inflated layout; getRoot() returns the layout's root view.
 */
public interface LayoutBinding extends ViewBinding {
}
