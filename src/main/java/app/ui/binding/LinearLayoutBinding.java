/*
 * Binds activity_invest, whose LinearLayout root also serves as contentLayout. Exposes its text
 * views, progress bar and action button, plus a nested AppBarBinding2 for summary_section. Both
 * inflate overloads end in bind. bind checks the ids in order and throws a NullPointerException
 * naming the first absent one. summary_section is bound before the action button is looked up, so
 * a missing invest_action_button is detected only after the nested binding has been built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class LinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final Button actionButton;

  /**
   * Not a separate child: bind stores the root here, so contentLayout and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppBarBinding2 summarySection;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private LinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull TextView balanceText, @NonNull Button actionButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText,
      @NonNull ProgressBar progressBar, @NonNull AppBarBinding2 summarySection,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.summarySection = summarySection;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build matching layout params. Attachment is handled
    // below, not here.
    View root = inflater.inflate(app.resources.R.layout.activity_invest, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each null lookup breaks out with id naming the missing resource.
    missingId: {
      id = R.id.invest_amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.invest_balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.invest_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.invest_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reuses the root as the content layout. This throws ClassCastException if the root is not a
      // LinearLayout, after the four text lookups above have already passed.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.invest_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.invest_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      // Runs before the action button check. If AppBarBinding2.bind throws, invest_action_button
      // is never examined.
      AppBarBinding2 binding_summarySection = AppBarBinding2.bind(summarySection);

      id = R.id.invest_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new LinearLayoutBinding((LinearLayout) rootView, amountText, balanceText, actionButton,
          contentLayout, messageText, progressBar, binding_summarySection, subtitleText, titleText);
    }
    // The message carries the resource name from getResourceName, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
