/*
 * Gives typed access to a card layout holding an entries list, a button and two text views, and
 * FragmentGraphBinding also uses it to bind the popup nested inside the graph screen. bind works
 * on whatever view it is handed, so the same class serves both a standalone inflate of this layout
 * and a subtree found inside another binding.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class GraphPopupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Always the same object as rootView, since bind fills both from the one view it receives.
   */
  @NonNull
  public final MaterialCardView entriesPopup;

  @NonNull
  public final RecyclerView entryRecycler;

  @NonNull
  public final MaterialButton popupButton;

  @NonNull
  public final TextView popupCat;

  @NonNull
  public final TextView popupSymptom;

  private GraphPopupBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView entriesPopup, @NonNull RecyclerView entryRecycler,
      @NonNull MaterialButton popupButton, @NonNull TextView popupCat,
      @NonNull TextView popupSymptom) {
    this.rootView = rootView;
    this.entriesPopup = entriesPopup;
    this.entryRecycler = entryRecycler;
    this.popupButton = popupButton;
    this.popupCat = popupCat;
    this.popupSymptom = popupSymptom;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on the freshly inflated root, so a parent supplied here affects only LayoutParams
    // and attachment, not which views are found.
    View root = inflater.inflate(R.layout.graph_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The card is the root itself, so it is taken by a cast rather than a child lookup, which
      // would not match the root view. A root of any other type throws ClassCastException before
      // any child is checked.
      MaterialCardView entriesPopup = (MaterialCardView) rootView;

      id = R.id.entry_recycler;
      RecyclerView entryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (entryRecycler == null) {
        break missingId;
      }

      id = R.id.popup_button;
      MaterialButton popupButton = ViewBindings.findChildViewById(rootView, id);
      if (popupButton == null) {
        break missingId;
      }

      id = R.id.popup_cat;
      TextView popupCat = ViewBindings.findChildViewById(rootView, id);
      if (popupCat == null) {
        break missingId;
      }

      id = R.id.popup_symptom;
      TextView popupSymptom = ViewBindings.findChildViewById(rootView, id);
      if (popupSymptom == null) {
        break missingId;
      }

      return new GraphPopupBinding((MaterialCardView) rootView, entriesPopup, entryRecycler,
          popupButton, popupCat, popupSymptom);
    }
    // Reached only by a break, with id still holding the last ID tried; for example, a card
    // lacking popup_cat reports that ID even though entry_recycler and popup_button were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
