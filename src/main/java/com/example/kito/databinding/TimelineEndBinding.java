/*
 * Binds a layout whose FrameLayout root has one required child, the cap view, which is reachable
 * through a final field.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;

public final class TimelineEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View timelineCap;

  private TimelineEndBinding(@NonNull FrameLayout rootView, @NonNull View timelineCap) {
    this.rootView = rootView;
    this.timelineCap = timelineCap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // needs.
    View root = inflater.inflate(R.layout.timeline_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEndBinding bind(@NonNull View rootView) {
    // With only one child to check, no labelled block is needed: the single lookup is tested
    // directly and the same message is built inline.
    int id = R.id.timeline_cap;
    View timelineCap = ViewBindings.findChildViewById(rootView, id);
    if (timelineCap == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast is checked only after the child lookup, so a wrong root type with a missing cap
    // still reports the missing ID.
    return new TimelineEndBinding((FrameLayout) rootView, timelineCap);
  }
}
