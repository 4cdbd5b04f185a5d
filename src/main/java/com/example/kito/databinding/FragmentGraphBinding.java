/*
 * Wraps an inflated graph screen layout so callers reach its chart, error panel, progress
 * indicator, popup card and symptom list through final fields that are found once. Both inflate
 * overloads end in bind, which checks each required child in a fixed order and either returns a
 * full binding or throws naming the first absent ID. The popup field is a nested binding built
 * from the view found under the popup ID.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.patrykandpatrick.vico.views.chart.ChartView;

public final class FragmentGraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChartView chartView;

  @NonNull
  public final LinearLayout graphError;

  @NonNull
  public final CircularProgressIndicator graphProgress;

  @NonNull
  public final GraphPopupBinding popup;

  @NonNull
  public final RecyclerView symptomRecycler;

  private FragmentGraphBinding(@NonNull FrameLayout rootView, @NonNull ChartView chartView,
      @NonNull LinearLayout graphError, @NonNull CircularProgressIndicator graphProgress,
      @NonNull GraphPopupBinding popup, @NonNull RecyclerView symptomRecycler) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.graphError = graphError;
    this.graphProgress = graphProgress;
    this.popup = popup;
    this.symptomRecycler = symptomRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still gives the root LayoutParams from
    // parent, and it returns the layout's own root. Passing true would return parent instead, so
    // bind would search the wrong view. Attaching is therefore done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it names the missing view: if
      // chart_view and graph_error are found but graph_progress is not, the message ends with the
      // resource name for id/graph_progress.
      id = R.id.chart_view;
      ChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.graph_error;
      LinearLayout graphError = ViewBindings.findChildViewById(rootView, id);
      if (graphError == null) {
        break missingId;
      }

      id = R.id.graph_progress;
      CircularProgressIndicator graphProgress = ViewBindings.findChildViewById(rootView, id);
      if (graphProgress == null) {
        break missingId;
      }

      id = R.id.popup;
      View popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }
      // If the popup subtree lacks one of its own children, this call throws with that inner ID,
      // before symptom_recycler is checked.
      GraphPopupBinding binding_popup = GraphPopupBinding.bind(popup);

      id = R.id.symptom_recycler;
      RecyclerView symptomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (symptomRecycler == null) {
        break missingId;
      }

      return new FragmentGraphBinding((FrameLayout) rootView, chartView, graphError, graphProgress,
          binding_popup, symptomRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
