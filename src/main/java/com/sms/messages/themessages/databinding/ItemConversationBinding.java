/*
 * Wraps one inflated item_conversation row so callers reach its views through fields instead of
 * repeated id lookups. inflate builds the view tree from the layout and passes it to bind. bind
 * looks up each required child by id and stops at the first one that is absent, throwing with that
 * id's resource name. Only when every lookup succeeds does it build the binding, so every public
 * field is non-null.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeLayout;
import com.sms.messages.themessages.R;

import vn.com.fensarel.widget.AvatarView;

/**
 * Binding for one row of the conversation list: the swipe layout root, its content row (root) and
 * the swipe menu icons (ivRead, ivAlert, ivDelete).
 */
public final class ItemConversationBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is the same object as swipeLayout, because the layout root is
   * itself the SwipeLayout.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imHomeDelMessage;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  /**
   * root is the content row inside the SwipeLayout, found by id. It is a different view from
   * getRoot(), so the two must not be swapped when attaching listeners or measuring.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView snippet;

  /**
   * swipeLayout is rootView itself, taken by cast rather than by lookup.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final ImageView tichxanh;

  /**
   * The constructor is private, so instances come only from bind, after each view has been found.
   */
  private ItemConversationBinding(@NonNull SwipeLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView date, @NonNull ImageView imHomeDelMessage, @NonNull ImageView ivAlert,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPin, @NonNull ImageView ivRead,
      @NonNull View line, @NonNull TextView name, @NonNull RelativeLayout root,
      @NonNull TextView snippet, @NonNull SwipeLayout swipeLayout, @NonNull ImageView tichxanh) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.imHomeDelMessage = imHomeDelMessage;
    this.ivAlert = ivAlert;
    this.ivDelete = ivDelete;
    this.ivPin = ivPin;
    this.ivRead = ivRead;
    this.line = line;
    this.name = name;
    this.root = root;
    this.snippet = snippet;
    this.swipeLayout = swipeLayout;
    this.tichxanh = tichxanh;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach false, so the parent only supplies layout params.
    // The view is then added by hand. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names exactly the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; falling through to
    // the return means every view was found.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.im_home_del_message;
      ImageView imHomeDelMessage = ViewBindings.findChildViewById(rootView, id);
      if (imHomeDelMessage == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivRead;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      // swipeLayout is the root itself; the child search never matches the root, so it is cast.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tichxanh;
      ImageView tichxanh = ViewBindings.findChildViewById(rootView, id);
      if (tichxanh == null) {
        break missingId;
      }

      // By this point every lookup has succeeded. rootView is passed twice: once as the binding
      // root and once as swipeLayout.
      return new ItemConversationBinding((SwipeLayout) rootView, avatar, date, imHomeDelMessage,
          ivAlert, ivDelete, ivPin, ivRead, line, name, root, snippet, swipeLayout, tichxanh);
    }
    // getResourceName turns the numeric id into its "package:type/name" form. For example, a
    // missing date view is reported with a name ending in ":id/date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
