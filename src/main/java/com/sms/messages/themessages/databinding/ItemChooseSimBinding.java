/*
 * Wraps the item_choose_sim resource, whose whole content is one RadioButton that serves as the
 * root; bind has no child views to look up.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sms.messages.themessages.R;

public final class ItemChooseSimBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemChooseSimBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added with addView only if attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_choose_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSimBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the RadioButton, so callers reach it through getRoot; a root of another
    // class throws ClassCastException.
    return new ItemChooseSimBinding((RadioButton) rootView);
  }
}
