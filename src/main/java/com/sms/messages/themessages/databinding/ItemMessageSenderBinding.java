/*
 * Wraps an inflated item_message_sender bubble: its date, its text and its error icon. inflate
 * creates the view tree and passes it to bind. bind looks up the three children in order (date,
 * ivError, text) and throws at the first one that is absent. Otherwise it builds the binding
 * around the LinearLayout root.
 */
package com.sms.messages.themessages.databinding;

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

import com.sms.messages.themessages.R;

/**
 * Binding for a sent message bubble (item_message_sender) with its send-error mark.
 * view_popup_message includes the same layout as llSender.
 */
public final class ItemMessageSenderBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot; it becomes a LinearLayout by cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * ivError is required like the other views, so a layout without it fails in bind rather than
   * later when the icon is shown or hidden.
   */
  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView text;

  private ItemMessageSenderBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull ImageView ivError, @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.ivError = ivError;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand. This means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSenderBinding bind(@NonNull View rootView) {
    // The lookups run in the order date, ivError, text. If several views are missing, the
    // exception names the first one in that order.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMessageSenderBinding((LinearLayout) rootView, date, ivError, text);
    }
    // The missing id becomes its resource name, such as one ending in ":id/ivError", so the
    // failure points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
