package vn.talvelor.base.manager;

/**
 * Values measured once at start and shared by the views.
 */
public class BaseManager {
    /**
     * The display's real height in pixels (set by the Application at start).
     */
    public static int heightRealPixels;
}
