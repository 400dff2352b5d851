/*
 * Binds or inflates a tabbed list screen on a ConstraintLayout root with a loading overlay, a
 * TabLayout, an included header bound through AppBarBinding2, and a RecyclerView. bind checks the
 * ids in order and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.TabLayout;

public final class TabListBinding implements ViewBinding {
   private TabListBinding(ConstraintLayout root, LoadingOverlayView loadingOverlay,
       TabLayout tabs, AppBarBinding2 includedBinding,
       RecyclerView itemList) {
     this.root = root;
     this.loadingOverlay = loadingOverlay;
     this.tabs = tabs;
     this.includedBinding = includedBinding;
     this.itemList = itemList;
   }

   @Override
   public ConstraintLayout getRoot() {
     return root;
   }

   private final ConstraintLayout root;

  public final LoadingOverlayView loadingOverlay;

  public final TabLayout tabs;

  public final AppBarBinding2 includedBinding;

  public final RecyclerView itemList;

  /**
   * The header is bound third, before item_list is looked up. AppBarBinding2.bind therefore runs
   * on a found header even when item_list turns out to be missing. An exception from that call
   * stops the method before item_list is checked.
   */
  public static TabListBinding bind(View rootView) {
     int id;
     missingId: {
     id = ViewIds2.loading_overlay;
     LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
     if (loadingOverlay == null) {
       break missingId;
     }

     id = ViewIds2.tabs;
     TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
     if (tabs == null) {
       break missingId;
     }

     id = ViewIds2.header;
     View includedBinding = ViewBindings.findChildViewById(rootView, id);
     if (includedBinding == null) {
       break missingId;
     }
     AppBarBinding2 binding_includedBinding = AppBarBinding2.bind(includedBinding);

     id = ViewIds2.item_list;
     RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
     if (itemList == null) {
       break missingId;
     }

     // The root is cast here, after every lookup, so a root that is not a ConstraintLayout throws
     // ClassCastException only once all four children exist.
     return new TabListBinding((ConstraintLayout) rootView, loadingOverlay, tabs, binding_includedBinding, itemList);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

  public static TabListBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

  /**
   * Inflates unattached and attaches manually afterwards. Passing attachToParent true needs a
   * non-null parent.
   */
  public static TabListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(ResourceIdsPrimary.tab_list_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}
