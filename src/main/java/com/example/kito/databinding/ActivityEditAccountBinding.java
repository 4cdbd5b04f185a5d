/*
 * Binds the edit-account layout's root and its four required child views into one object. Either
 * inflate overload inflates the layout without attaching, adds it to the parent if asked, and then
 * hands the root to bind. bind looks up each child by ID and fails on the first one that is
 * absent. Callers reach the views through the public fields and the root through getRoot.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of activity_edit_account.
 */
public final class ActivityEditAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editAccountButton;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final ShapeableImageView pfpImageview;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityEditAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button editAccountButton, @NonNull TextInputEditText name,
      @NonNull ShapeableImageView pfpImageview, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.editAccountButton = editAccountButton;
    this.name = name;
    this.pfpImageview = pfpImageview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters. When
    // attachToParent is true the parent is used directly, so it must be non-null.
    View root = inflater.inflate(R.layout.activity_edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was missing,
    // so a single error path below can name it.
    missingId: {
      id = R.id.edit_account_button;
      Button editAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (editAccountButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pfp_imageview;
      ShapeableImageView pfpImageview = ViewBindings.findChildViewById(rootView, id);
      if (pfpImageview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityEditAccountBinding((LinearLayout) rootView, editAccountButton, name,
          pfpImageview, toolbar);
    }
    // getResourceName gives the full package:type/name form, so the exception names the exact
    // view, for example the toolbar when it is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
