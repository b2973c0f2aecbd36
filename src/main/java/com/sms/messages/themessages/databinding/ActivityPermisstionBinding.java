/*
 * Gives typed access to the views of the activity_permisstion layout, whose root is a
 * RelativeLayout. inflate creates the layout and forwards its root to bind. bind checks every
 * required child by id and throws a NullPointerException naming the first one not found; otherwise
 * it returns an object whose fields are all non-null. No public field stands for the root, which
 * is kept only in the private rootView.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

public final class ActivityPermisstionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btClick;

  @NonNull
  public final ImageView ivModifi2;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView textConfigAccessibility1;

  @NonNull
  public final TextView textConfigAccessibilityDesc2;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacy1;

  /**
   * Private: bind is the only path that creates instances, and it calls this only after all
   * lookups succeed.
   */
  private ActivityPermisstionBinding(@NonNull RelativeLayout rootView, @NonNull Button btClick,
      @NonNull ImageView ivModifi2, @NonNull ImageView ivSplash, @NonNull ProgressBar pbLoading,
      @NonNull TextView textConfigAccessibility1,
      @NonNull TextView textConfigAccessibilityDesc2, @NonNull TextView tvPrivacy,
      @NonNull TextView tvPrivacy1) {
    this.rootView = rootView;
    this.btClick = btClick;
    this.ivModifi2 = ivModifi2;
    this.ivSplash = ivSplash;
    this.pbLoading = pbLoading;
    this.textConfigAccessibility1 = textConfigAccessibility1;
    this.textConfigAccessibilityDesc2 = textConfigAccessibilityDesc2;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacy1 = tvPrivacy1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermisstionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermisstionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout's own top view, which
    // bind requires, even when the caller wants it attached.
    View root = inflater.inflate(R.layout.activity_permisstion, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermisstionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches the views below rootView. A root that is not a ViewGroup
    // therefore yields null at the first lookup, and the throw names bt_click.
    missingId: {
      id = R.id.bt_click;
      Button btClick = ViewBindings.findChildViewById(rootView, id);
      if (btClick == null) {
        break missingId;
      }

      id = R.id.iv_modifi2;
      ImageView ivModifi2 = ViewBindings.findChildViewById(rootView, id);
      if (ivModifi2 == null) {
        break missingId;
      }

      id = R.id.ivSplash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.text_config_accessibility1;
      TextView textConfigAccessibility1 = ViewBindings.findChildViewById(rootView, id);
      if (textConfigAccessibility1 == null) {
        break missingId;
      }

      id = R.id.text_config_accessibility_desc2;
      TextView textConfigAccessibilityDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (textConfigAccessibilityDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy1;
      TextView tvPrivacy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy1 == null) {
        break missingId;
      }

      // The root's type is checked only here, after every lookup. A root that has all the children
      // but is not a RelativeLayout fails with ClassCastException at this cast.
      return new ActivityPermisstionBinding((RelativeLayout) rootView, btClick, ivModifi2, ivSplash,
          pbLoading, textConfigAccessibility1, textConfigAccessibilityDesc2, tvPrivacy,
          tvPrivacy1);
    }
    // Example: if pbLoading is missing, id still equals R.id.pbLoading and the message ends with
    // its resource name, id/pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
