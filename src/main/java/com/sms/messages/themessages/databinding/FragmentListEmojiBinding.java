/*
 * Wraps the fragment_list_emoji resource, whose root is itself a RecyclerView; inflate creates the
 * view, and bind exposes it through both getRoot and the gridview field.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sms.messages.themessages.R;

public final class FragmentListEmojiBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Always the same object as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final RecyclerView gridview;

  private FragmentListEmojiBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView gridview) {
    this.rootView = rootView;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListEmojiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id: the root is cast directly, so a root that is not a RecyclerView
    // throws ClassCastException here.
    RecyclerView gridview = (RecyclerView) rootView;

    return new FragmentListEmojiBinding((RecyclerView) rootView, gridview);
  }
}
