/*
 * Binds the view_popup_message layout, whose RelativeLayout root holds a CardView, a FrameLayout
 * flMessage, two nested message bindings, llReceive and llSender, and four option rows, rlCopy,
 * rlDelete, rlInfo and rlShare. bind finds views in a fixed order and wraps each included
 * sublayout in its own binding, so every inner lookup is limited to that subtree. Both message
 * bindings are built on every successful bind, so the layout must contain both subtrees. The first
 * missing ID stops the process with a NullPointerException, while failures inside a nested bind
 * pass through with that binding's own message.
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

public final class ViewPopupMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPopup;

  @NonNull
  public final FrameLayout flMessage;

  /**
   * Built by ItemMessageReceiveBinding.bind on the llReceive subtree, so its inner views can reuse
   * IDs also used inside llSender.
   */
  @NonNull
  public final ItemMessageReceiveBinding llReceive;

  @NonNull
  public final ItemMessageSenderBinding llSender;

  /**
   * Same RelativeLayout object as the private root, so rlAll and getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout rlAll;

  /**
   * Row binding exposing ivIcon and tvLabel found only within rlCopy; the other three rows are
   * built the same way.
   */
  @NonNull
  public final ViewPopupConversationItemBinding rlCopy;

  @NonNull
  public final ViewPopupConversationItemBinding rlDelete;

  @NonNull
  public final ViewPopupConversationItemBinding rlInfo;

  @NonNull
  public final ViewPopupConversationItemBinding rlShare;

  private ViewPopupMessageBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvPopup,
      @NonNull FrameLayout flMessage, @NonNull ItemMessageReceiveBinding llReceive,
      @NonNull ItemMessageSenderBinding llSender, @NonNull RelativeLayout rlAll,
      @NonNull ViewPopupConversationItemBinding rlCopy,
      @NonNull ViewPopupConversationItemBinding rlDelete,
      @NonNull ViewPopupConversationItemBinding rlInfo,
      @NonNull ViewPopupConversationItemBinding rlShare) {
    this.rootView = rootView;
    this.cvPopup = cvPopup;
    this.flMessage = flMessage;
    this.llReceive = llReceive;
    this.llSender = llSender;
    this.rlAll = rlAll;
    this.rlCopy = rlCopy;
    this.rlDelete = rlDelete;
    this.rlInfo = rlInfo;
    this.rlShare = rlShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params from
    // it; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_popup_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupMessageBinding bind(@NonNull View rootView) {
    // Always holds the last ID looked up, so after a break it names the first view the layout
    // lacks.
    int id;
    missingId: {
      id = R.id.cvPopup;
      CardView cvPopup = ViewBindings.findChildViewById(rootView, id);
      if (cvPopup == null) {
        break missingId;
      }

      id = R.id.flMessage;
      FrameLayout flMessage = ViewBindings.findChildViewById(rootView, id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.llReceive;
      View llReceive = ViewBindings.findChildViewById(rootView, id);
      if (llReceive == null) {
        break missingId;
      }
      // The nested bind sees only the llReceive subtree, and any exception it throws is not caught
      // here, so this call fails with that binding's own message.
      ItemMessageReceiveBinding binding_llReceive = ItemMessageReceiveBinding.bind(llReceive);

      id = R.id.llSender;
      View llSender = ViewBindings.findChildViewById(rootView, id);
      if (llSender == null) {
        break missingId;
      }
      ItemMessageSenderBinding binding_llSender = ItemMessageSenderBinding.bind(llSender);

      // Taken from the root by a cast rather than looked up, because findChildViewById searches
      // only the root's descendants and would not match the root's own ID.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.rlCopy;
      View rlCopy = ViewBindings.findChildViewById(rootView, id);
      if (rlCopy == null) {
        break missingId;
      }
      // Binding each row right after finding it limits its ivIcon and tvLabel search to that row,
      // so the four rows can share inner IDs.
      ViewPopupConversationItemBinding binding_rlCopy = ViewPopupConversationItemBinding.bind(rlCopy);

      id = R.id.rlDelete;
      View rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }
      ViewPopupConversationItemBinding binding_rlDelete = ViewPopupConversationItemBinding.bind(rlDelete);

      id = R.id.rlInfo;
      View rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }
      ViewPopupConversationItemBinding binding_rlInfo = ViewPopupConversationItemBinding.bind(rlInfo);

      id = R.id.rlShare;
      View rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }
      ViewPopupConversationItemBinding binding_rlShare = ViewPopupConversationItemBinding.bind(rlShare);

      return new ViewPopupMessageBinding((RelativeLayout) rootView, cvPopup, flMessage,
          binding_llReceive, binding_llSender, rlAll, binding_rlCopy, binding_rlDelete, binding_rlInfo,
          binding_rlShare);
    }
    // For example, with every view present except rlInfo, copy and delete have already bound, id
    // holds the rlInfo ID, and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
