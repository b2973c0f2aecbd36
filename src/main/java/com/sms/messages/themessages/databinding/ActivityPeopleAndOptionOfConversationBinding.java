/*
 * Gives typed access to the views of the activity_people_and_option_of_conversation layout, whose
 * root is a LinearLayout. inflate builds the layout and passes its root to bind, which can also
 * wrap a tree inflated elsewhere. bind fetches each required child by id in a fixed order and
 * constructs the object only when all of them exist, so no field is ever null. The first absent
 * view aborts the call with a NullPointerException carrying its resource name. Instances carry no
 * state besides these view references.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.com.fensarel.widget.AvatarView;

public final class ActivityPeopleAndOptionOfConversationBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CircleImageView color;

  @NonNull
  public final TextView labelVibrate;

  @NonNull
  public final RelativeLayout layoutChangeColor;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final Switch onOffNotification;

  @NonNull
  public final Switch onOffVibrate;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rootAdBanner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContactName;

  /**
   * Takes the root plus the twelve child views that bind has already resolved; it is private so no
   * caller can pass in a missing view.
   */
  private ActivityPeopleAndOptionOfConversationBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull CircleImageView color, @NonNull TextView labelVibrate,
      @NonNull RelativeLayout layoutChangeColor, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llBlock, @NonNull Switch onOffNotification,
      @NonNull Switch onOffVibrate, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout rootAdBanner, @NonNull Toolbar toolbar,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.color = color;
    this.labelVibrate = labelVibrate;
    this.layoutChangeColor = layoutChangeColor;
    this.llAll = llAll;
    this.llBlock = llBlock;
    this.onOffNotification = onOffNotification;
    this.onOffVibrate = onOffVibrate;
    this.rlAll = rlAll;
    this.rootAdBanner = rootAdBanner;
    this.toolbar = toolbar;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeopleAndOptionOfConversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleAndOptionOfConversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself, not parent; when
    // the caller asks for attaching, it happens on the next line instead.
    View root = inflater.inflate(R.layout.activity_people_and_option_of_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeopleAndOptionOfConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup. A null result breaks out of this block to the
    // throw below, so the object is never built partially.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.color;
      CircleImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.label_vibrate;
      TextView labelVibrate = ViewBindings.findChildViewById(rootView, id);
      if (labelVibrate == null) {
        break missingId;
      }

      id = R.id.layout_change_color;
      RelativeLayout layoutChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeColor == null) {
        break missingId;
      }

      // There is no lookup here: llAll is the root view cast to LinearLayout, so a root of another
      // type throws ClassCastException at this line.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.llBlock;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.on_off_notification;
      Switch onOffNotification = ViewBindings.findChildViewById(rootView, id);
      if (onOffNotification == null) {
        break missingId;
      }

      id = R.id.on_off_vibrate;
      Switch onOffVibrate = ViewBindings.findChildViewById(rootView, id);
      if (onOffVibrate == null) {
        break missingId;
      }

      id = R.id.rlAll;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rootAdBanner;
      RelativeLayout rootAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (rootAdBanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as llAll.
      return new ActivityPeopleAndOptionOfConversationBinding((LinearLayout) rootView, avatar,
          color, labelVibrate, layoutChangeColor, llAll, llBlock, onOffNotification, onOffVibrate,
          rlAll, rootAdBanner, toolbar, tvContactName);
    }
    // Only the first missing id is reported. If both color and toolbar were absent, the break
    // after color stops the search and the message names color.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
