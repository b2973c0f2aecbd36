/*
 * Wraps the flow_layout_recipient resource, whose root is a FlowLayout with no child views bound;
 * inflate creates the view and bind checks it and casts it.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sms.messages.themessages.R;

import org.apmem.tools.layouts.FlowLayout;

public final class FlowLayoutRecipientBinding implements ViewBinding {
  @NonNull
  private final FlowLayout rootView;

  private FlowLayoutRecipientBinding(@NonNull FlowLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowLayoutRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowLayoutRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flow_layout_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowLayoutRecipientBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the @NonNull annotation, so a null root fails here with a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FlowLayout, for example when bind is handed
    // the root of a different layout.
    return new FlowLayoutRecipientBinding((FlowLayout) rootView);
  }
}
