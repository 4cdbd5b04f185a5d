/*
 * Binds a timeline row that shows a symptom category: a bar view and a text label inside a
 * LinearLayout root, both required by bind.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;

public final class TimelineEntryTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View timelineBar;

  @NonNull
  public final TextView timelineSymptomCat;

  private TimelineEntryTitleBinding(@NonNull LinearLayout rootView, @NonNull View timelineBar,
      @NonNull TextView timelineSymptomCat) {
    this.rootView = rootView;
    this.timelineBar = timelineBar;
    this.timelineSymptomCat = timelineSymptomCat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEntryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached view with no parent LayoutParams. The three-argument overload, given a
    // parent and false, keeps the view unattached but lets the inflater apply its layout size
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEntryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_entry_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEntryTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only two checks run: if timeline_bar is missing, the break comes at once and
      // timeline_symptom_cat is never looked up.
      id = R.id.timeline_bar;
      View timelineBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineBar == null) {
        break missingId;
      }

      id = R.id.timeline_symptom_cat;
      TextView timelineSymptomCat = ViewBindings.findChildViewById(rootView, id);
      if (timelineSymptomCat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // already succeeded.
      return new TimelineEntryTitleBinding((LinearLayout) rootView, timelineBar, timelineSymptomCat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
