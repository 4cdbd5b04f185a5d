/*
 * Binds a day row of the timeline: a bar, a date label and an icon under a LinearLayout root. bind
 * finds them once, and both inflate methods call it; it throws, naming the first of the three IDs
 * it cannot find.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;

public final class TimelineDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View timelineBar;

  @NonNull
  public final TextView timelineDate;

  @NonNull
  public final ImageView timelineIcon;

  /**
   * Private so that instances come only from bind, which ensures every field is non-null.
   */
  private TimelineDayBinding(@NonNull LinearLayout rootView, @NonNull View timelineBar,
      @NonNull TextView timelineDate, @NonNull ImageView timelineIcon) {
    this.rootView = rootView;
    this.timelineBar = timelineBar;
    this.timelineDate = timelineDate;
    this.timelineIcon = timelineIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.timeline_bar;
      View timelineBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineBar == null) {
        break missingId;
      }

      id = R.id.timeline_date;
      TextView timelineDate = ViewBindings.findChildViewById(rootView, id);
      if (timelineDate == null) {
        break missingId;
      }

      id = R.id.timeline_icon;
      ImageView timelineIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineIcon == null) {
        break missingId;
      }

      return new TimelineDayBinding((LinearLayout) rootView, timelineBar, timelineDate,
          timelineIcon);
    }
    // getResourceName turns the numeric id into its resource name, so when only the icon is absent
    // the message carries the name for id/timeline_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
