/*
 * Wraps the popup_window_contact_picker layout so callers reach its cancel and done buttons,
 * contacts list, search field and RecipientLayout through typed final fields instead of repeated
 * lookups. Both inflate methods build the view tree and pass it to bind, and bind can also be
 * called directly on a tree inflated elsewhere. Fields are set once in the constructor and never
 * change. A layout lacking any required ID fails in bind with a NullPointerException that names
 * that ID.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

import vn.com.fensarel.widget.RecipientLayout;

public final class PopupWindowContactPickerBinding implements ViewBinding {
  /**
   * The root itself; bind casts it to LinearLayout, so a layout whose root has another type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final RecyclerView contacts;

  @NonNull
  public final ImageButton done;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final RecipientLayout recipientLayout;

  private PopupWindowContactPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cancel, @NonNull RecyclerView contacts, @NonNull ImageButton done,
      @NonNull EditText inputSearch, @NonNull RecipientLayout recipientLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contacts = contacts;
    this.done = done;
    this.inputSearch = inputSearch;
    this.recipientLayout = recipientLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false, which still lets the inflater build
    // layout params from it; attaching is then done by hand, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.popup_window_contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowContactPickerBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so a break leaves it on the first missing view;
    // lookups run in this order, so if cancel exists but contacts does not, the message names
    // contacts even when later views are absent too.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contacts;
      RecyclerView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.done;
      ImageButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.input_search;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.recipient_layout;
      RecipientLayout recipientLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientLayout == null) {
        break missingId;
      }

      return new PopupWindowContactPickerBinding((LinearLayout) rootView, cancel, contacts, done,
          inputSearch, recipientLayout);
    }
    // getResourceName turns the int ID into its package:type/entry name, so a layout without done
    // gives a message ending in id/done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
