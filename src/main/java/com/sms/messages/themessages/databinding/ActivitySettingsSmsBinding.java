/*
 * Gives typed access to the views of the activity_settings_sms layout, whose root is a
 * RelativeLayout. Callers obtain an instance through inflate, which inflates the layout and passes
 * its root to bind, or by calling bind directly on an existing tree. bind resolves each required
 * child by id in a fixed sequence and builds the object only when none is missing, so every public
 * field is non-null. Otherwise it throws a NullPointerException naming the first absent id. The
 * rlAll field is the root view itself rather than a looked-up child.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sms.messages.themessages.R;

import vn.talvelor.base.view.TextViewExt;

public final class ActivitySettingsSmsBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot as a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDark;

  @NonNull
  public final AppCompatCheckBox cbLight;

  @NonNull
  public final ImageView ivData;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final ImageView ivShare;

  /**
   * Declared as a plain View, so any kind of view carrying the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDark;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llMoreApps;

  @NonNull
  public final LinearLayout moreAppsList;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlRate;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rootAdBanner;

  @NonNull
  public final Switch swAuto;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextViewExt tvAuto;

  @NonNull
  public final TextViewExt tvAutoMsg;

  /**
   * Private: callers get instances only from bind, after every child has been resolved.
   */
  private ActivitySettingsSmsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbDark, @NonNull AppCompatCheckBox cbLight,
      @NonNull ImageView ivData, @NonNull ImageView ivPrivacy, @NonNull ImageView ivRate,
      @NonNull ImageView ivShare, @NonNull View line, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDark, @NonNull LinearLayout llLight, @NonNull LinearLayout llMoreApps,
      @NonNull LinearLayout moreAppsList, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout rlData, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlRate, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rootAdBanner, @NonNull Switch swAuto, @NonNull Toolbar toolbar,
      @NonNull TextViewExt tvAuto, @NonNull TextViewExt tvAutoMsg) {
    this.rootView = rootView;
    this.cbDark = cbDark;
    this.cbLight = cbLight;
    this.ivData = ivData;
    this.ivPrivacy = ivPrivacy;
    this.ivRate = ivRate;
    this.ivShare = ivShare;
    this.line = line;
    this.llContent = llContent;
    this.llDark = llDark;
    this.llLight = llLight;
    this.llMoreApps = llMoreApps;
    this.moreAppsList = moreAppsList;
    this.rlAll = rlAll;
    this.rlData = rlData;
    this.rlPrivacy = rlPrivacy;
    this.rlRate = rlRate;
    this.rlShare = rlShare;
    this.rootAdBanner = rootAdBanner;
    this.swAuto = swAuto;
    this.toolbar = toolbar;
    this.tvAuto = tvAuto;
    this.tvAutoMsg = tvAutoMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself. Passing true with a
    // parent would return parent, and bind would receive parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_settings_sms, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before looking it up. When any lookup returns null, the break
    // reaches the throw with that id, and no partly filled object is built.
    missingId: {
      id = R.id.cbDark;
      // The found view is cast to the declared type on assignment. A view of another class under
      // cbDark therefore throws ClassCastException rather than breaking out.
      AppCompatCheckBox cbDark = ViewBindings.findChildViewById(rootView, id);
      if (cbDark == null) {
        break missingId;
      }

      id = R.id.cbLight;
      AppCompatCheckBox cbLight = ViewBindings.findChildViewById(rootView, id);
      if (cbLight == null) {
        break missingId;
      }

      id = R.id.ivData;
      ImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.ivRate;
      ImageView ivRate = ViewBindings.findChildViewById(rootView, id);
      if (ivRate == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llDark;
      LinearLayout llDark = ViewBindings.findChildViewById(rootView, id);
      if (llDark == null) {
        break missingId;
      }

      id = R.id.llLight;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.llMoreApps;
      LinearLayout llMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (llMoreApps == null) {
        break missingId;
      }

      id = R.id.moreAppsList;
      LinearLayout moreAppsList = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsList == null) {
        break missingId;
      }

      // There is no lookup here: rlAll is the root cast to RelativeLayout. It throws
      // ClassCastException if the root is some other type, and rlAll equals getRoot().
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlRate;
      RelativeLayout rlRate = ViewBindings.findChildViewById(rootView, id);
      if (rlRate == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rootAdBanner;
      RelativeLayout rootAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (rootAdBanner == null) {
        break missingId;
      }

      id = R.id.swAuto;
      Switch swAuto = ViewBindings.findChildViewById(rootView, id);
      if (swAuto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAuto;
      TextViewExt tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tvAutoMsg;
      TextViewExt tvAutoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoMsg == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; this is the same object already stored as
      // rlAll.
      return new ActivitySettingsSmsBinding((RelativeLayout) rootView, cbDark, cbLight, ivData,
          ivPrivacy, ivRate, ivShare, line, llContent, llDark, llLight, llMoreApps, moreAppsList,
          rlAll, rlData, rlPrivacy, rlRate, rlShare, rootAdBanner, swAuto, toolbar, tvAuto,
          tvAutoMsg);
    }
    // Example: with cbDark and cbLight present but ivData absent, the search stops at ivData, and
    // the message is the prefix followed by the full resource name of ivData.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not a resource exception, so any handler for
    // a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
