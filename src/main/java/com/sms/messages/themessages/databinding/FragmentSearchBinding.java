/*
 * Binds the fragment_search resource, whose root is a FrameLayout that holds an AppBarLayout and a
 * ViewPager found by id. inflate creates the hierarchy, and bind looks up the two children in
 * order. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.sms.messages.themessages.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout1;

  /**
   * Refers to the root itself, not a child: bind sets it from the same cast as the root, so flAll
   * and getRoot() are the same object.
   */
  @NonNull
  public final FrameLayout flAll;

  @NonNull
  public final ViewPager viewpager1;

  private FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout1, @NonNull FrameLayout flAll,
      @NonNull ViewPager viewpager1) {
    this.rootView = rootView;
    this.appbarLayout1 = appbarLayout1;
    this.flAll = flAll;
    this.viewpager1 = viewpager1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id keeps the last lookup attempted, so a missing viewpager1 is still reported after
    // appbar_layout1 was found.
    missingId: {
      id = R.id.appbar_layout1;
      AppBarLayout appbarLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout1 == null) {
        break missingId;
      }

      // flAll needs no lookup because it is the root, so this step can fail only with a
      // ClassCastException when the root is not a FrameLayout.
      FrameLayout flAll = (FrameLayout) rootView;

      id = R.id.viewpager1;
      ViewPager viewpager1 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager1 == null) {
        break missingId;
      }

      return new FragmentSearchBinding((FrameLayout) rootView, appbarLayout1, flAll, viewpager1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
