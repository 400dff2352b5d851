/*
 * Binds or inflates a screen on a ConstraintLayout root with a RecyclerView, header text and
 * image, a guideline, a loading overlay and footer text. bind casts the root before checking any
 * children, then walks six ids in order and throws a NullPointerException naming the first absent
 * one. The root doubles as contentLayout, so getRoot and contentLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ListScreenBinding7 implements ViewBinding {
   private ListScreenBinding7(ConstraintLayout root, ConstraintLayout contentLayout,
       RecyclerView list, TextView headerText, ImageView headerImage,
       Guideline guideline, LoadingOverlayView loadingOverlay,
       TextView footerText) {
     this.root = root;
     this.contentLayout = contentLayout;
     this.list = list;
     this.headerText = headerText;
     this.headerImage = headerImage;
     this.guideline = guideline;
     this.loadingOverlay = loadingOverlay;
     this.footerText = footerText;
   }

   @Override
   public ConstraintLayout getRoot() {
     return root;
   }

   private final ConstraintLayout root;

  /**
   * Same object as root, so a change made through either reference affects the one view.
   */
  public final ConstraintLayout contentLayout;

  public final RecyclerView list;

  public final TextView headerText;

  public final ImageView headerImage;

  public final Guideline guideline;

  public final LoadingOverlayView loadingOverlay;

  public final TextView footerText;

  /**
   * Unlike the child lookups, the root cast runs first, so a root of the wrong class throws
   * ClassCastException before any id is checked.
   */
  public static ListScreenBinding7 bind(View rootView) {
     int id;
     // The root view itself also serves as the content layout.
     ConstraintLayout contentLayout = (ConstraintLayout) rootView;
     // id is set before each lookup, so after a break it holds the id of the view not found. For
     // example, a missing header_image leaves ViewIds2.header_image in id, and the message names
     // it.
     missingId: {
     id = ViewIds2.list;
     RecyclerView list = ViewBindings.findChildViewById(rootView, id);
     if (list == null) {
       break missingId;
     }

     id = ViewIds2.header_text;
     TextView headerText = ViewBindings.findChildViewById(rootView, id);
     if (headerText == null) {
       break missingId;
     }

     id = ViewIds2.header_image;
     ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
     if (headerImage == null) {
       break missingId;
     }

     id = ViewIds2.guideline;
     Guideline guideline = ViewBindings.findChildViewById(rootView, id);
     if (guideline == null) {
       break missingId;
     }

     id = ViewIds2.loading_overlay;
     LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
     if (loadingOverlay == null) {
       break missingId;
     }

     id = ViewIds2.footer_text;
     TextView footerText = ViewBindings.findChildViewById(rootView, id);
     if (footerText == null) {
       break missingId;
     }

     // contentLayout is passed twice, filling both root and contentLayout with the already-cast
     // view.
     return new ListScreenBinding7(contentLayout, contentLayout, list, headerText, headerImage, guideline, loadingOverlay, footerText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

  /**
   * This is the only inflate overload. It reads the layout from app.resources.R.layout rather than
   * the ResourceIdsPrimary constants, and it needs a non-null parent when attachToParent is true.
   */
  public static ListScreenBinding7 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(app.resources.R.layout.list_screen_binding7, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}
