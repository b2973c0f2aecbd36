/*
 * Collects typed references to the twenty-three views that bind requires inside the
 * fragment_list_thread_sms resource, whose root is a RelativeLayout. inflate creates the hierarchy
 * and passes its root to bind, which looks up each view by id in a fixed order. bind constructs
 * the binding only once every lookup has succeeded. Every field is final and set once in the
 * private constructor, so a binding either holds all the views or is never created.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sms.messages.themessages.R;

import vn.com.fensarel.ui.view.PopupConversation;
import vn.talvelor.base.view.TextViewExt;

public final class FragmentListThreadSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first in bind, so a layout missing it fails before any other id is checked.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Declared EditText, while edtSearchThreadMessagechinh is only a TextView; each lookup result is
   * assigned to the declared type, so a view of a narrower class in the layout fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText edtSearchThreadMessage;

  @NonNull
  public final TextView edtSearchThreadMessagechinh;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgSearch1;

  @NonNull
  public final ImageView imgSearch1chinh;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RelativeLayout layoutSearchchinh;

  /**
   * A SwipeMenuRecyclerView from the com.aitsuki.swipe library rather than a plain RecyclerView;
   * changing the widget class in the layout means changing this type too.
   */
  @NonNull
  public final SwipeMenuRecyclerView list;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final ImageView newMessage;

  /**
   * Typed as the custom PopupConversation class, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final PopupConversation popupConversation;

  @NonNull
  public final RelativeLayout relativeSearch;

  @NonNull
  public final RelativeLayout relativeToolBar;

  @NonNull
  public final RelativeLayout rlHomeCancel;

  @NonNull
  public final FrameLayout searchContent;

  @NonNull
  public final RelativeLayout tabHome;

  /**
   * Typed ImageView; the view under tvHomeDel in the layout must be an ImageView or a subclass for
   * the assignment in bind to pass.
   */
  @NonNull
  public final ImageView tvHomeDel;

  @NonNull
  public final TextView tvTabCancel;

  @NonNull
  public final TextViewExt tvTabEdit;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Reached only from bind, which passes every argument after a successful lookup; adding a view
   * means updating the field, this signature and the call in bind together.
   */
  private FragmentListThreadSmsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText edtSearchThreadMessage,
      @NonNull TextView edtSearchThreadMessagechinh, @NonNull ImageView imgCancel,
      @NonNull ImageView imgSearch1, @NonNull ImageView imgSearch1chinh,
      @NonNull RelativeLayout layoutSearch, @NonNull RelativeLayout layoutSearchchinh,
      @NonNull SwipeMenuRecyclerView list, @NonNull LinearLayout llChange,
      @NonNull ImageView newMessage, @NonNull PopupConversation popupConversation,
      @NonNull RelativeLayout relativeSearch, @NonNull RelativeLayout relativeToolBar,
      @NonNull RelativeLayout rlHomeCancel, @NonNull FrameLayout searchContent,
      @NonNull RelativeLayout tabHome, @NonNull ImageView tvHomeDel, @NonNull TextView tvTabCancel,
      @NonNull TextViewExt tvTabEdit, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsing = collapsing;
    this.coordinator = coordinator;
    this.edtSearchThreadMessage = edtSearchThreadMessage;
    this.edtSearchThreadMessagechinh = edtSearchThreadMessagechinh;
    this.imgCancel = imgCancel;
    this.imgSearch1 = imgSearch1;
    this.imgSearch1chinh = imgSearch1chinh;
    this.layoutSearch = layoutSearch;
    this.layoutSearchchinh = layoutSearchchinh;
    this.list = list;
    this.llChange = llChange;
    this.newMessage = newMessage;
    this.popupConversation = popupConversation;
    this.relativeSearch = relativeSearch;
    this.relativeToolBar = relativeToolBar;
    this.rlHomeCancel = rlHomeCancel;
    this.searchContent = searchContent;
    this.tabHome = tabHome;
    this.tvHomeDel = tvHomeDel;
    this.tvTabCancel = tvTabCancel;
    this.tvTabEdit = tvTabEdit;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListThreadSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListThreadSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent only provides layout params; attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_thread_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListThreadSmsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets each failed lookup jump past the constructor straight to the error,
    // and id always holds the last id attempted. If app_bar_layout through img_cancel are present
    // but img_search_1 is missing, the block exits at the seventh lookup and the message names
    // img_search_1.
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their descendants, so
      // these ids need not belong to direct children of the root.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.edt_search_thread_message;
      EditText edtSearchThreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchThreadMessage == null) {
        break missingId;
      }

      id = R.id.edt_search_thread_messagechinh;
      TextView edtSearchThreadMessagechinh = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchThreadMessagechinh == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_search_1;
      ImageView imgSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch1 == null) {
        break missingId;
      }

      id = R.id.img_search_1chinh;
      ImageView imgSearch1chinh = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch1chinh == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_searchchinh;
      RelativeLayout layoutSearchchinh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchchinh == null) {
        break missingId;
      }

      // The order of these lookups only decides which id is reported when several views are
      // missing.
      id = R.id.list;
      SwipeMenuRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llChange;
      LinearLayout llChange = ViewBindings.findChildViewById(rootView, id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.new_message;
      ImageView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.popupConversation;
      PopupConversation popupConversation = ViewBindings.findChildViewById(rootView, id);
      if (popupConversation == null) {
        break missingId;
      }

      id = R.id.relative_search;
      RelativeLayout relativeSearch = ViewBindings.findChildViewById(rootView, id);
      if (relativeSearch == null) {
        break missingId;
      }

      id = R.id.relative_tool_bar;
      RelativeLayout relativeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (relativeToolBar == null) {
        break missingId;
      }

      id = R.id.rlHomeCancel;
      RelativeLayout rlHomeCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeCancel == null) {
        break missingId;
      }

      id = R.id.search_content;
      FrameLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.tabHome;
      RelativeLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tvHomeDel;
      ImageView tvHomeDel = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDel == null) {
        break missingId;
      }

      id = R.id.tvTabCancel;
      TextView tvTabCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCancel == null) {
        break missingId;
      }

      id = R.id.tvTabEdit;
      TextViewExt tvTabEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTabEdit == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all lookups succeed; a root of another class
      // throws ClassCastException rather than the missing-id NullPointerException.
      return new FragmentListThreadSmsBinding((RelativeLayout) rootView, appBarLayout,
          collapsing, coordinator, edtSearchThreadMessage, edtSearchThreadMessagechinh, imgCancel,
          imgSearch1, imgSearch1chinh, layoutSearch, layoutSearchchinh, list, llChange, newMessage,
          popupConversation, relativeSearch, relativeToolBar, rlHomeCancel, searchContent, tabHome,
          tvHomeDel, tvTabCancel, tvTabEdit, tvTabTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id back into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
