/*
 * Binds the view_popup_conversation layout: a FrameLayout root with two CardViews, a
 * ListMessageView, a RelativeLayout rlAll and four option rows, rlAlerts, rlDelete, rlPin and
 * rlRead. Each row is bound through ViewPopupConversationItemBinding, so those fields are nested
 * bindings exposing an icon and a label rather than plain views. bind resolves children in a fixed
 * order and fails at the first missing ID, while a row lacking its own icon or label fails inside
 * the nested bind with that inner ID instead.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

import vn.com.fensarel.widget.ListMessageView;

public final class ViewPopupConversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvConversation;

  @NonNull
  public final CardView cvPopup;

  @NonNull
  public final ListMessageView rcViewConversation;

  /**
   * Nested binding whose getRoot is the rlAlerts view; its ivIcon and tvLabel are looked up only
   * within that row.
   */
  @NonNull
  public final ViewPopupConversationItemBinding rlAlerts;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final ViewPopupConversationItemBinding rlDelete;

  @NonNull
  public final ViewPopupConversationItemBinding rlPin;

  @NonNull
  public final ViewPopupConversationItemBinding rlRead;

  private ViewPopupConversationBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvConversation, @NonNull CardView cvPopup,
      @NonNull ListMessageView rcViewConversation, @NonNull ViewPopupConversationItemBinding rlAlerts,
      @NonNull RelativeLayout rlAll, @NonNull ViewPopupConversationItemBinding rlDelete,
      @NonNull ViewPopupConversationItemBinding rlPin, @NonNull ViewPopupConversationItemBinding rlRead) {
    this.rootView = rootView;
    this.cvConversation = cvConversation;
    this.cvPopup = cvPopup;
    this.rcViewConversation = rcViewConversation;
    this.rlAlerts = rlAlerts;
    this.rlAll = rlAll;
    this.rlDelete = rlDelete;
    this.rlPin = rlPin;
    this.rlRead = rlRead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws; the parent is still passed
    // so the inflater can build layout params from it.
    View root = inflater.inflate(R.layout.view_popup_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupConversationBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so a break from the labeled block reports exactly
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.cvConversation;
      CardView cvConversation = ViewBindings.findChildViewById(rootView, id);
      if (cvConversation == null) {
        break missingId;
      }

      id = R.id.cvPopup;
      CardView cvPopup = ViewBindings.findChildViewById(rootView, id);
      if (cvPopup == null) {
        break missingId;
      }

      id = R.id.rcViewConversation;
      ListMessageView rcViewConversation = ViewBindings.findChildViewById(rootView, id);
      if (rcViewConversation == null) {
        break missingId;
      }

      id = R.id.rlAlerts;
      View rlAlerts = ViewBindings.findChildViewById(rootView, id);
      if (rlAlerts == null) {
        break missingId;
      }
      // Binding the row right after finding it limits the ivIcon and tvLabel search to that row,
      // so all four rows can share the same inner IDs without picking up each other's views; an
      // exception from this call passes through unchanged.
      ViewPopupConversationItemBinding binding_rlAlerts = ViewPopupConversationItemBinding.bind(rlAlerts);

      // Here rlAll is a child found by ID rather than the root, so the root must be a FrameLayout
      // containing a RelativeLayout with this ID.
      id = R.id.rlAll;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      View rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }
      ViewPopupConversationItemBinding binding_rlDelete = ViewPopupConversationItemBinding.bind(rlDelete);

      id = R.id.rlPin;
      View rlPin = ViewBindings.findChildViewById(rootView, id);
      if (rlPin == null) {
        break missingId;
      }
      ViewPopupConversationItemBinding binding_rlPin = ViewPopupConversationItemBinding.bind(rlPin);

      id = R.id.rlRead;
      View rlRead = ViewBindings.findChildViewById(rootView, id);
      if (rlRead == null) {
        break missingId;
      }
      ViewPopupConversationItemBinding binding_rlRead = ViewPopupConversationItemBinding.bind(rlRead);

      // Reaching this line means every lookup and every nested bind succeeded, so all constructor
      // arguments are non-null as annotated.
      return new ViewPopupConversationBinding((FrameLayout) rootView, cvConversation, cvPopup,
          rcViewConversation, binding_rlAlerts, rlAll, binding_rlDelete, binding_rlPin, binding_rlRead);
    }
    // For example, if rlPin is absent, the three earlier rows bind, id still holds the rlPin ID,
    // and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
