/*
 * Binds a timeline row showing one symptom: a bar, a linear progress indicator and a name label
 * under a LinearLayout root. bind checks the three children in order and stops at the first absent
 * one to report it; otherwise it builds the binding. The inflate overloads only create the view
 * and hand it to bind.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class TimelineEntrySymptomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View timelineBar;

  /**
   * Exposed as the Material indicator type, so its indicator-specific setters are usable without a
   * cast.
   */
  @NonNull
  public final LinearProgressIndicator timelineSymptomBar;

  @NonNull
  public final TextView timelineSymptomName;

  private TimelineEntrySymptomBinding(@NonNull LinearLayout rootView, @NonNull View timelineBar,
      @NonNull LinearProgressIndicator timelineSymptomBar, @NonNull TextView timelineSymptomName) {
    this.rootView = rootView;
    this.timelineBar = timelineBar;
    this.timelineSymptomBar = timelineSymptomBar;
    this.timelineSymptomName = timelineSymptomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEntrySymptomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEntrySymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than parent is what lets bind search the right tree.
    // Attachment, when requested, is a separate addView call on a parent that must then be
    // non-null.
    View root = inflater.inflate(R.layout.timeline_entry_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEntrySymptomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A layout holding only timeline_bar and timeline_symptom_name breaks at the second check,
      // so the error names timeline_symptom_bar and the name lookup never runs.
      id = R.id.timeline_bar;
      View timelineBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineBar == null) {
        break missingId;
      }

      id = R.id.timeline_symptom_bar;
      LinearProgressIndicator timelineSymptomBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineSymptomBar == null) {
        break missingId;
      }

      id = R.id.timeline_symptom_name;
      TextView timelineSymptomName = ViewBindings.findChildViewById(rootView, id);
      if (timelineSymptomName == null) {
        break missingId;
      }

      return new TimelineEntrySymptomBinding((LinearLayout) rootView, timelineBar,
          timelineSymptomBar, timelineSymptomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
