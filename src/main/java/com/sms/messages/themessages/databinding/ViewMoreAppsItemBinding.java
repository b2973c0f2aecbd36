/*
 * Binds the view_more_apps_item layout, a RelativeLayout holding line0, a RoundedImageView and a
 * TextViewExt, to typed fields. Both inflate methods build the tree and pass it to bind, which
 * looks up each child by ID and throws a NullPointerException naming the first one not found.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sms.messages.themessages.R;

import vn.talvelor.base.view.TextViewExt;

public final class ViewMoreAppsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line0;

  /**
   * Same RelativeLayout object as the private root, so rlAll and getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RoundedImageView viewMoreAppsItemIv;

  @NonNull
  public final TextViewExt viewMoreAppsItemTv;

  private ViewMoreAppsItemBinding(@NonNull RelativeLayout rootView, @NonNull View line0,
      @NonNull RelativeLayout rlAll, @NonNull RoundedImageView viewMoreAppsItemIv,
      @NonNull TextViewExt viewMoreAppsItemTv) {
    this.rootView = rootView;
    this.line0 = line0;
    this.rlAll = rlAll;
    this.viewMoreAppsItemIv = viewMoreAppsItemIv;
    this.viewMoreAppsItemTv = viewMoreAppsItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws; the parent is still passed
    // to the inflater so layout params come from it.
    View root = inflater.inflate(R.layout.view_more_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreAppsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      // rlAll is the root itself and is cast rather than looked up, because findChildViewById
      // searches only the root's descendants and would not match the root's own ID.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.view_more_apps_item_iv;
      RoundedImageView viewMoreAppsItemIv = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreAppsItemIv == null) {
        break missingId;
      }

      id = R.id.view_more_apps_item_tv;
      TextViewExt viewMoreAppsItemTv = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreAppsItemTv == null) {
        break missingId;
      }

      return new ViewMoreAppsItemBinding((RelativeLayout) rootView, line0, rlAll, viewMoreAppsItemIv,
          viewMoreAppsItemTv);
    }
    // With line0 and the image present but view_more_apps_item_tv absent, id still holds that text
    // view's ID here, and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
