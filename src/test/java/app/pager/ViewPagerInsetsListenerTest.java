/*
 * Checks ViewPagerInsetsListener under Robolectric. When the pager is given window insets, each
 * child's own listener must receive the pager's unchanged insets. The pager's result must then be,
 * per side, the smallest system window inset any child returned. Children built by child() record
 * what they receive in the shared seen list and answer with fixed values, so the merge can be
 * traced by hand. Consumed insets must come back consumed without any child being called.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerInsetsListenerTest {
    /**
     * Filled in child order during one dispatch; JUnit builds a new instance for each test, so it
     * starts empty.
     */
    private final List<WindowInsetsCompat> seen = new ArrayList<>();

    private View child(ViewPager pager, final int left, final int top, final int right, final int bottom) {
        View child = new View(pager.getContext());
        // Replacing the system window insets lets each child report a chosen result whatever it
        // was given.
        ViewCompat.setOnApplyWindowInsetsListener(child, (v, insets) -> {
            seen.add(insets);
            return insets.replaceSystemWindowInsets(left, top, right, bottom);
        });
        pager.addView(child);
        return child;
    }

    /** Dispatches as the window does, so the listener runs inside the pager's own dispatch. */
    private WindowInsetsCompat dispatch(ViewPager pager, WindowInsetsCompat insets) {
        // Installing the listener on the pager makes the framework's dispatch call it instead of
        // the pager's default handling.
        ViewCompat.setOnApplyWindowInsetsListener(pager, new ViewPagerInsetsListener(pager));
        // The conversion is needed because dispatchApplyWindowInsets takes and returns platform
        // WindowInsets.
        return WindowInsetsCompat.toWindowInsetsCompat(pager.dispatchApplyWindowInsets(insets.toWindowInsets()));
    }

    @Test
    public void everyChildGetsThePagerInsetsAndTheSmallestLeftPerSideIsReturned() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        // With these two children the per-side minimum is left min(0,10)=0, top min(20,5)=5, right
        // 30 and bottom min(40,12)=12, which the asserts below expect.
        child(pager, 0, 20, 30, 40);
        child(pager, 10, 5, 30, 12);
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());

        WindowInsetsCompat result = dispatch(pager, insets);

        // The listener hands each child the pager's insets first; the framework then goes on
        // with what the listener returned.
        for (WindowInsetsCompat got : seen.subList(0, 2)) {
            assertEquals(10, got.getSystemWindowInsetLeft());
            assertEquals(20, got.getSystemWindowInsetTop());
            assertEquals(40, got.getSystemWindowInsetBottom());
        }
        assertEquals(0, result.getSystemWindowInsetLeft());
        assertEquals(5, result.getSystemWindowInsetTop());
        assertEquals(30, result.getSystemWindowInsetRight());
        assertEquals(12, result.getSystemWindowInsetBottom());
    }

    @Test
    public void consumedInsetsAreReturnedWithoutReachingTheChildren() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        child(pager, 0, 0, 0, 0);

        WindowInsetsCompat result = dispatch(pager, WindowInsetsCompat.CONSUMED);

        // An empty record shows the listener returned before visiting any child.
        assertEquals(0, seen.size());
        assertTrue(result.isConsumed());
    }
}
