/*
 * Holds typed references to the views of the emoji_layout resource. inflate builds the hierarchy
 * and passes its root to bind, which looks up five required descendants by id and stores them in a
 * new instance. The fields are final, and getRoot returns the same RelativeLayout that bind
 * received. bind throws a NullPointerException naming the first id it cannot find, so a layout
 * lacking any of the five views never yields a binding.
 */
package com.sms.messages.themessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.sms.messages.themessages.R;

public final class EmojiLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backspace;

  @NonNull
  public final LinearLayout bottomEmoji;

  @NonNull
  public final View divider;

  @NonNull
  public final PagerSlidingTabStrip tabLayoutEmoji;

  @NonNull
  public final ViewPager viewpagerEmoji;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private EmojiLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backspace,
      @NonNull LinearLayout bottomEmoji, @NonNull View divider,
      @NonNull PagerSlidingTabStrip tabLayoutEmoji, @NonNull ViewPager viewpagerEmoji) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.bottomEmoji = bottomEmoji;
    this.divider = divider;
    this.tabLayoutEmoji = tabLayoutEmoji;
    this.viewpagerEmoji = viewpagerEmoji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.emoji_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break leaves id holding the lookup that failed: if backspace is found but bottom_emoji
    // is not, id is R.id.bottom_emoji and the message names that resource.
    missingId: {
      id = R.id.backspace;
      ImageButton backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.bottom_emoji;
      LinearLayout bottomEmoji = ViewBindings.findChildViewById(rootView, id);
      if (bottomEmoji == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tab_layout_emoji;
      PagerSlidingTabStrip tabLayoutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutEmoji == null) {
        break missingId;
      }

      id = R.id.viewpager_emoji;
      ViewPager viewpagerEmoji = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerEmoji == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all five
      // children were found.
      return new EmojiLayoutBinding((RelativeLayout) rootView, backspace, bottomEmoji, divider,
          tabLayoutEmoji, viewpagerEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
