/*
 * Binds the account tab's layout: a LinearLayout root with the edit-profile and log-out buttons,
 * the name and e-mail text views, and the profile picture. The inflate overloads create the root
 * without attaching, add it to the parent if asked, and hand it to bind. bind finds each child by
 * ID and throws on the first one absent, so every public field of a returned binding is set.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of fragment_account.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editProfile;

  @NonNull
  public final TextView email;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView pfpImageview;

  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull Button editProfile,
      @NonNull TextView email, @NonNull Button logout, @NonNull TextView name,
      @NonNull ShapeableImageView pfpImageview) {
    this.rootView = rootView;
    this.editProfile = editProfile;
    this.email = email;
    this.logout = logout;
    this.name = name;
    this.pfpImageview = pfpImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order edit_profile, email, logout, name, pfp_imageview. The first missing
    // view ends the block with its ID still in id.
    missingId: {
      id = R.id.edit_profile;
      Button editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.email;
      // A plain TextView here, while the sign-up and login bindings hold editable fields under the
      // same email ID.
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pfp_imageview;
      ShapeableImageView pfpImageview = ViewBindings.findChildViewById(rootView, id);
      if (pfpImageview == null) {
        break missingId;
      }

      // Reached only with all five children found; the root must be a LinearLayout.
      return new FragmentAccountBinding((LinearLayout) rootView, editProfile, email, logout, name,
          pfpImageview);
    }
    // The resolved name identifies the missing child in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
