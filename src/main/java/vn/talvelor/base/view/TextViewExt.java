/*
 * A `TextView` subclass that adds nothing; each of its three constructors passes its arguments
 * straight to `TextView`, so it behaves as a plain `TextView`.
 */
package vn.talvelor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the layouts use.
 */
public class TextViewExt extends TextView {

    public TextViewExt(Context context) {
        super(context);
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
