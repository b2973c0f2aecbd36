/*
 * Lazily builds one shared holder of the sans-serif medium and regular typefaces and hands them
 * out through its getters.
 */
package vn.talvelor.base.model;

import android.graphics.Typeface;

/**
 * The system typefaces the lists use.
 */
public class BaseTypeface {
    private static BaseTypeface instance;
    private final Typeface medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    private final Typeface regular = Typeface.create("sans-serif", Typeface.NORMAL);

    /**
     * Synchronized, so concurrent first calls make only one instance.
     */
    public static synchronized BaseTypeface getInstance() {
        if (instance == null) instance = new BaseTypeface();
        return instance;
    }

    public Typeface getMedium() {
        return medium;
    }

    public Typeface getRegular() {
        return regular;
    }
}
