/*
 * Binds a screen with a title, a button bar with primary and secondary buttons, a card with an
 * action button, a scroll view, a RecyclerView, a loading overlay, images and captions. It also
 * binds a nested content ConstraintLayout and a header include. bind checks fifteen ids in the
 * order of the constructor arguments and stops at the first missing one, reporting its resource
 * name through a NullPointerException. The include is then bound by AppBarBinding2, whose own
 * failures propagate unchanged. The inflate overloads produce the root detached and pass it to
 * bind, optionally adding it to a parent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

/**
 * Instances are created only by bind, after all fifteen views and the include binding exist, so
 * every field is non-null for the life of the binding.
 */
public final class RecyclerScreenBinding4 implements ViewBinding {
  private final ConstraintLayout root;

  public final Button actionButton;

  public final LinearLayoutCompat buttonBar;

  public final CardView card;

  public final TextView caption;

  /**
   * This is looked up by its own id among the root's descendants rather than taken from the root,
   * so it is a separate field from getRoot.
   */
  public final ConstraintLayout contentLayout;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView title;

  @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  public final LoadingOverlayView loadingOverlay;

  public final AppCompatImageView icon;

  public final ImageView image;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final TextView subtitle;

  public final AppBarBinding2 included;

  private RecyclerScreenBinding4(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull LinearLayoutCompat buttonBar, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull CardView card, @NonNull Button actionButton,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AppCompatImageView icon,
      @NonNull ImageView image, @NonNull TextView subtitle, @NonNull TextView caption,
      @NonNull ConstraintLayout contentLayout, @NonNull AppBarBinding2 included) {
    this.root = root;
    this.title = title;
    this.buttonBar = buttonBar;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.card = card;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.loadingOverlay = loadingOverlay;
    this.icon = icon;
    this.image = image;
    this.subtitle = subtitle;
    this.caption = caption;
    this.contentLayout = contentLayout;
    this.included = included;
  }

  public static RecyclerScreenBinding4 bind(@NonNull View view) {
    int id;
    // id tracks the lookup in progress, and a break leaves it at the failing id. For example, a
    // layout that has the title, bar and both buttons but lacks the card reports the card id.
    missingId: {
      id = ViewIds2.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.buttonBar;
      LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(view, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = ViewIds2.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds2.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.card;
      CardView card = ViewBindings.findChildViewById(view, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.image;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds2.caption;
      TextView caption = ViewBindings.findChildViewById(view, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds2.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The include root is kept as an uncast View. AppBarBinding2.bind checks its own children
      // and throws from there if one is absent.
      id = ViewIds2.headerInclude;
      View included = ViewBindings.findChildViewById(view, id);
      if (included == null) {
        break missingId;
      }
      AppBarBinding2 binding = AppBarBinding2.bind(included);

      // The root is cast to ConstraintLayout only at this point, after every lookup and the
      // include binding have succeeded.
      return new RecyclerScreenBinding4((ConstraintLayout) view, title, buttonBar, primaryButton, secondaryButton, card, actionButton, scrollView, recyclerView, loadingOverlay, icon, image, subtitle, caption, contentLayout, binding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // This is a convenience for inflating without a parent, and the root then gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so bind receives the screen root. Attaching,
    // when requested, needs a non-null parent.
    View root = inflater.inflate(app.resources.R.layout.recycler_screen_binding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
