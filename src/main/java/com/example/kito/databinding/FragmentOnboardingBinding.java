/*
 * Holds direct references to the onboarding layout's button row, login and signup buttons, image
 * and text, all looked up once from the inflated root. Callers either use one of the two inflate
 * methods or pass an existing view to bind. Every path ends in bind, which requires all five
 * children and throws otherwise.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same object bind received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout entryButtons;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final TextView onboardingText;

  @NonNull
  public final Button signupButton;

  private FragmentOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout entryButtons, @NonNull Button loginButton,
      @NonNull ImageView onboardingImage, @NonNull TextView onboardingText,
      @NonNull Button signupButton) {
    this.rootView = rootView;
    this.entryButtons = entryButtons;
    this.loginButton = loginButton;
    this.onboardingImage = onboardingImage;
    this.onboardingText = onboardingText;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.entry_buttons;
      // ViewBindings.findChildViewById searches below rootView, so each lookup returns null when
      // the ID is absent from the inflated layout, and the break carries the current id out of the
      // block.
      LinearLayout entryButtons = ViewBindings.findChildViewById(rootView, id);
      if (entryButtons == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.onboarding_image;
      ImageView onboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImage == null) {
        break missingId;
      }

      id = R.id.onboarding_text;
      TextView onboardingText = ViewBindings.findChildViewById(rootView, id);
      if (onboardingText == null) {
        break missingId;
      }

      id = R.id.signup_button;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything but a FrameLayout,
      // even when all five children are present.
      return new FragmentOnboardingBinding((FrameLayout) rootView, entryButtons, loginButton,
          onboardingImage, onboardingText, signupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
