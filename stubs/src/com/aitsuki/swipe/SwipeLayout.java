// Stands in for aitsuki's SwipeMenuRecyclerView library (com.aitsuki.swipe.SwipeLayout), served only on JitPack.
package com.aitsuki.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child is the content and whose earlier children are menus at the left or right
 * edge (by layout_gravity). Dragging the content sideways reveals the menu on that side; released
 * past half the menu's width it stays open. A tap on the content of an open row closes it.
 */
public class SwipeLayout extends FrameLayout {
    private static final int IDLE = 0, DRAGGING = 1, SETTLING = 2;

    /** Told about swipes; view is the SwipeLayout. */
    public interface Listener {
        /** The content moved to offset (pixels, positive when the left menu shows). */
        void onSwipe(View view, float offset);

        /** State: 0 idle, 1 dragging, 2 settling. */
        void onSwipeStateChanged(View view, int state);

        void onMenuOpened(View view);

        void onMenuClosed(View view);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY, startOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Closes the menu (sliding when animate) and then calls onMenuClosed, also when it was closed already. */
    public void closeMenu(boolean animate) {
        moveTo(0, animate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        showMenus(offset());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAnimation();
            downX = ev.getX();
            downY = ev.getY();
            startOffset = offset();
            dragging = false;
            View content = content();
            // On an open row the content's touches close it instead of reaching it.
            return startOffset != 0 && downX >= content.getLeft() + startOffset && downX < content.getRight() + startOffset;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE ? startDrag(ev) : dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    float x = startOffset + ev.getX() - downX;
                    setOffset(Math.max(-menuWidth(true), Math.min(menuWidth(false), x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging || startOffset != 0) {
                    float x = offset();
                    int width = menuWidth(x < 0);
                    moveTo(dragging && Math.abs(x) > width / 2f ? Math.signum(x) * width : 0, true);
                }
                dragging = false;
                break;
        }
        return true;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            for (Listener l : listeners) l.onSwipeStateChanged(this, DRAGGING);
        }
        return dragging;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private float offset() {
        return getChildCount() == 0 ? 0 : content().getTranslationX();
    }

    private boolean isRight(View menu) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) menu.getLayoutParams()).gravity, getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    /** Width of the right menus (a negative offset shows them) or of the left ones. */
    private int menuWidth(boolean right) {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            if (isRight(getChildAt(i)) == right) width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    /** Only the menus on the revealed side are visible. */
    private void showMenus(float offset) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            View menu = getChildAt(i);
            menu.setVisibility(offset != 0 && isRight(menu) == offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setOffset(float offset) {
        content().setTranslationX(offset);
        showMenus(offset);
        for (Listener l : listeners) l.onSwipe(this, offset);
    }

    private void moveTo(float target, boolean animate) {
        stopAnimation();
        if (getChildCount() == 0) return;
        if (!animate || offset() == target) {
            setOffset(target);
            settled();
            return;
        }
        for (Listener l : listeners) l.onSwipeStateChanged(this, SETTLING);
        ValueAnimator a = ValueAnimator.ofFloat(offset(), target).setDuration(200);
        a.addUpdateListener(v -> setOffset((float) v.getAnimatedValue()));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == animator) {
                    animator = null;
                    settled();
                }
            }
        });
        animator = a;
        a.start();
    }

    private void stopAnimation() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) a.cancel();
    }

    private void settled() {
        for (Listener l : listeners) {
            l.onSwipeStateChanged(this, IDLE);
            if (offset() == 0) l.onMenuClosed(this);
            else l.onMenuOpened(this);
        }
    }
}
