/*
 * Binds a timeline row that holds a bar, a date label, an icon and a linear progress indicator for
 * a symptom. bind looks up the four children in order and wraps them with the row's LinearLayout
 * root, throwing if any is absent. The inflate methods only create the view and delegate to bind.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class GraphTimelineEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View timelineBar;

  @NonNull
  public final TextView timelineDate;

  @NonNull
  public final ImageView timelineIcon;

  @NonNull
  public final LinearProgressIndicator timelineSymptomBar;

  private GraphTimelineEntryBinding(@NonNull LinearLayout rootView, @NonNull View timelineBar,
      @NonNull TextView timelineDate, @NonNull ImageView timelineIcon,
      @NonNull LinearProgressIndicator timelineSymptomBar) {
    this.rootView = rootView;
    this.timelineBar = timelineBar;
    this.timelineDate = timelineDate;
    this.timelineIcon = timelineIcon;
    this.timelineSymptomBar = timelineSymptomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphTimelineEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphTimelineEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.graph_timeline_entry, parent, false);
    // attachToParent true with a null parent fails here, because addView is called directly on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphTimelineEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The four checks run in this order and stop at the first null, so only one missing ID is
      // ever reported; a layout missing both timeline_date and timeline_icon reports
      // timeline_date.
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

      id = R.id.timeline_symptom_bar;
      LinearProgressIndicator timelineSymptomBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineSymptomBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new GraphTimelineEntryBinding((LinearLayout) rootView, timelineBar, timelineDate,
          timelineIcon, timelineSymptomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
