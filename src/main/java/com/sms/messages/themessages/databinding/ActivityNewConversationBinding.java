/*
 * Gives typed access to the views of the activity_new_conversation layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and hand its root to bind, and bind can
 * also be called on its own for a view tree inflated elsewhere. bind looks up every required child
 * by id and builds the object only after all of them are found, so each field is non-null. The
 * first view it cannot find ends the call with a NullPointerException naming that id.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

import vn.com.fensarel.widget.RecipientLayout;

public final class ActivityNewConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contacts;

  @NonNull
  public final AppCompatEditText inputSearch;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final RecipientLayout recipientLayout;

  @NonNull
  public final Button sendToPhoneNumber;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so that instances come only from bind, after every view has been found.
   */
  private ActivityNewConversationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contacts, @NonNull AppCompatEditText inputSearch,
      @NonNull LinearLayout llAll, @NonNull RecipientLayout recipientLayout,
      @NonNull Button sendToPhoneNumber, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contacts = contacts;
    this.inputSearch = inputSearch;
    this.llAll = llAll;
    this.recipientLayout = recipientLayout;
    this.sendToPhoneNumber = sendToPhoneNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the layout's own root rather than parent, which is what
    // bind needs, while parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_new_conversation, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contacts;
      RecyclerView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.input_search;
      AppCompatEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      // llAll is the root itself, so it and getRoot() return the same view.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.recipient_layout;
      RecipientLayout recipientLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientLayout == null) {
        break missingId;
      }

      id = R.id.send_to_phone_number;
      Button sendToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (sendToPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNewConversationBinding((LinearLayout) rootView, contacts, inputSearch,
          llAll, recipientLayout, sendToPhoneNumber, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a full name; a
    // missing input_search gives a message ending in id/input_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
