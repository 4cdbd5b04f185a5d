/*
 * Binds the entries tab's layout: a FrameLayout root with an error text, a circular progress
 * indicator and the timeline RecyclerView. inflate creates the root without attaching, adds it to
 * the parent when asked, and calls bind. bind finds the three children in the order entries_error,
 * entries_progress, timeline_recycler and throws a NullPointerException naming the first one
 * missing.
 */
package com.example.kito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.kito.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the views of fragment_entries.
 */
public final class FragmentEntriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView entriesError;

  @NonNull
  public final CircularProgressIndicator entriesProgress;

  @NonNull
  public final RecyclerView timelineRecycler;

  private FragmentEntriesBinding(@NonNull FrameLayout rootView, @NonNull TextView entriesError,
      @NonNull CircularProgressIndicator entriesProgress, @NonNull RecyclerView timelineRecycler) {
    this.rootView = rootView;
    this.entriesError = entriesError;
    this.entriesProgress = entriesProgress;
    this.timelineRecycler = timelineRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent is used directly, so it must be non-null.
    View root = inflater.inflate(R.layout.fragment_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check assigns id before its lookup, so a break leaves the failing ID for the message
    // below.
    missingId: {
      id = R.id.entries_error;
      TextView entriesError = ViewBindings.findChildViewById(rootView, id);
      if (entriesError == null) {
        break missingId;
      }

      id = R.id.entries_progress;
      CircularProgressIndicator entriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (entriesProgress == null) {
        break missingId;
      }

      id = R.id.timeline_recycler;
      RecyclerView timelineRecycler = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecycler == null) {
        break missingId;
      }

      // Needs a FrameLayout root for the cast to succeed.
      return new FragmentEntriesBinding((FrameLayout) rootView, entriesError, entriesProgress,
          timelineRecycler);
    }
    // getResourceName expands the numeric ID into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
