package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Binds the TIN country selector sheet (layout inc_included_layout) that CoordinatorRecyclerBinding
 * includes; the sheet is the layout's root.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tinCountrySelectorSheet;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView countriesRecycler;

  @NonNull
  public final Button cancelButton;

  private IncludedLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull RecyclerView countriesRecycler, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.tinCountrySelectorSheet = rootView;
    this.searchInput = searchInput;
    this.countriesRecycler = countriesRecycler;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.countriesRecycler;
      RecyclerView countriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecycler == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new IncludedLayoutBinding((LinearLayout) rootView, searchInput, countriesRecycler,
          cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
