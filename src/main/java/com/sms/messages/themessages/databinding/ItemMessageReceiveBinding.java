/*
 * Wraps an inflated item_message_receive bubble, exposing its date and text views. inflate creates
 * the tree and hands it to bind. bind finds each child by id and throws with the missing view's
 * resource name at the first one absent. Otherwise it builds the binding around the LinearLayout
 * root.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

/**
 * Binding for a received message bubble (item_message_receive). view_popup_message includes the
 * same layout as llReceive.
 */
public final class ItemMessageReceiveBinding implements ViewBinding {
  /**
   * This is the LinearLayout returned by getRoot; it is cast from the inflated view in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView text;

  private ItemMessageReceiveBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the view is added afterwards. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceiveBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that the throw below reports the view that was missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMessageReceiveBinding((LinearLayout) rootView, date, text);
    }
    // When text is the missing child, this resolves R.id.text to its resource name, which ends in
    // ":id/text", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
