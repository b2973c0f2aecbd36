/*
 * Robolectric tests covering two things. The first shows that Banner and the Popup singleton end
 * with no padding, no child views and nothing shown, whether built from XML attributes or in code.
 * The second finds every class under the app's databinding source folder, calls its static
 * `inflate(LayoutInflater)` through reflection, and checks that the root and every public field
 * are non-null, descending into nested bindings.
 */
package vn.talvelor.base.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import vn.talvelor.base.R;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdsAndBindingsTest {
    /**
     * One set-up activity supplies the context and inflater for both tests.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Builds attributes as if read from XML: 8px of padding plus the library's own flags, with
     * `loadWhenCreate` as given.
     */
    private Banner fromXml(String loadWhenCreate) {
        return new Banner(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.padding, "8px")
                .addAttribute(R.attr.thumbnail, "true")
                .addAttribute(R.attr.padding, "true")
                .addAttribute(R.attr.parrent, "true")
                .addAttribute(R.attr.loadWhenCreate, loadWhenCreate).build());
    }

    @Test
    public void bannerCollapsesAndPopupShowsNothing() {
        Banner banner = fromXml("true");
        // With `loadWhenCreate` true, the banner ends with no top or left padding and no children.
        assertEquals(0, banner.getPaddingTop() + banner.getPaddingLeft() + banner.getChildCount());

        Banner later = fromXml("false");
        // With it false, the XML padding of 8px stays until `loadAds` runs.
        assertEquals(8, later.getPaddingTop());
        later.addView(new View(activity));
        later.loadAds();
        // `loadAds` removes both the padding and the view added before it.
        assertEquals(0, later.getPaddingTop() + later.getChildCount());
        later.pause();
        later.resume();
        later.destroy();
        assertEquals(0, new Banner(activity, true).getChildCount());

        // A one-slot array, so the anonymous listener can record the close.
        Object[] closed = {null};
        Popup.getInstance().init(activity, new PopupListener() {
            public void onPopupLoaded() {
            }

            public void onPopupLoadFailed() {
            }

            public void onClosePopup(Object o) {
                closed[0] = "closed";
            }

            public void onSDKInited() {
            }
        }, true);
        // `showPopupSplash` reports that nothing was shown, and `onClosePopup` still reaches the
        // listener.
        assertFalse(Popup.getInstance().showPopupSplash());
        Popup.getInstance().onClosePopup();
        assertEquals("closed", closed[0]);
    }

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        String pkg = "com.sms.messages.themessages.databinding";
        int count = 0;
        // The path is relative to the working directory; if the folder is missing, `listFiles`
        // gives null and the loop throws NullPointerException.
        for (File f : new File("src/main/java/" + pkg.replace('.', '/')).listFiles()) {
            String name = pkg + "." + f.getName().replace(".java", "");
            // `inflate` is static, so it is invoked on null.
            ViewBinding binding = (ViewBinding) Class.forName(name).getMethod("inflate", LayoutInflater.class)
                    .invoke(null, LayoutInflater.from(activity));
            assertAllViews(name, binding);
            count++;
        }
        // Makes a wrong or nearly empty folder fail instead of passing with few bindings checked.
        assertTrue(count >= 20);
    }

    private static void assertAllViews(String name, ViewBinding binding) throws Exception {
        assertNotNull(name, binding.getRoot());
        // `getFields` returns public fields only; a field that is itself a binding, such as an
        // included layout, is checked recursively under a dotted name.
        for (Field field : binding.getClass().getFields()) {
            Object view = field.get(binding);
            assertNotNull(name + "." + field.getName(), view);
            if (view instanceof ViewBinding) assertAllViews(name + "." + field.getName(), (ViewBinding) view);
        }
    }
}
