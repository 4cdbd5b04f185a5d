/*
 * Binds the add bottom sheet layout: a LinearLayout root with the add button, the date field and a
 * RecyclerView. inflate inflates the root unattached, attaches it to the parent if asked, and
 * calls bind. bind finds the three children in the order add_button, date, symptoms_pager and
 * throws a NullPointerException naming the first one missing.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of bottom_sheet_add.
 */
public final class BottomSheetAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextInputEditText date;

  /**
   * Typed as a RecyclerView, so the view with this ID must be a RecyclerView or a subclass of it.
   */
  @NonNull
  public final RecyclerView symptomsPager;

  private BottomSheetAddBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
      @NonNull TextInputEditText date, @NonNull RecyclerView symptomsPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.date = date;
    this.symptomsPager = symptomsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, so pass a parent whenever
    // attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.symptoms_pager;
      RecyclerView symptomsPager = ViewBindings.findChildViewById(rootView, id);
      if (symptomsPager == null) {
        break missingId;
      }

      // Requires a LinearLayout root for the cast.
      return new BottomSheetAddBinding((LinearLayout) rootView, addButton, date, symptomsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
