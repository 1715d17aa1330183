/*
 * Checks the factory's animations by sampling their first and last transformation, either alpha or
 * x translation, and comparing these with expected durations and end values. The last test also
 * runs a fade on a real view under Robolectric's main looper to check the view's state after the
 * animation ends.
 */
package ui.animation;

import static org.junit.Assert.assertEquals;
import static ui.animation.AnimationFactory.*;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnimationFactoryTest {
    static final int W = 480;

    // Transformation at start (t=0) or end (t=duration): alpha, or translation x.
    static float at(Animation a, boolean end, boolean alpha) {
        Transformation t = new Transformation();
        // With start time 0, the time passed to getTransformation is the elapsed time, so the
        // duration gives the final frame.
        a.setStartTime(0);
        a.getTransformation(end ? a.getDuration() : 0, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // MTRANS_X is the x translation slot in the matrix's nine values.
        return alpha ? t.getAlpha() : m[Matrix.MTRANS_X];
    }

    static void check(Animation a, long ms, float from, float to, boolean alpha) {
        assertEquals(ms, a.getDuration());
        assertEquals(from, at(a, false, alpha), 1e-3f);
        assertEquals(to, at(a, true, alpha), 1e-3f);
    }

    @Test
    public void slidesMoveOneParentWidth() {
        Animation[] a = {slideInFromRight(), slideOutToLeft(), slideInFromLeft(), slideOutToRight()};
        // Slides are measured in parent widths, so with a parent of 480 slideInFromRight runs from
        // x 480 to 0.
        float[][] dx = {{W, 0}, {0, -W}, {-W, 0}, {0, W}};
        for (int i = 0; i < a.length; i++) {
            // The view is 100 by 50 inside a 480 by 800 parent; only the parent width sets the
            // slide distance.
            a[i].initialize(100, 50, W, 800);
            check(a[i], 300, dx[i][0], dx[i][1], false);
        }
    }

    @Test
    public void fadesRunBetweenPoint6And1() {
        check(fadeIn(), 300, .6f, 1f, true);
        check(fadeOut(), 300, 1f, .6f, true);
    }

    @Test
    public void fadeInViewShowsViewAtPoint3() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // A view that is not attached is enough to check the 6000 ms duration and the alpha
        // running from 0 to 0.3.
        check(fadeInView(act, new ImageView(act)), 6000, 0f, .3f, true);
        ImageView v = new ImageView(act);
        v.setVisibility(View.INVISIBLE);
        act.setContentView(v);
        Animation a = fadeInView(act, v);
        v.startAnimation(a);
        // Idling 6500 ms runs the looper past the 6000 ms duration, so the animation has ended.
        ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
        assertEquals(true, a.hasEnded());
        // After the fade the view should have turned visible and kept alpha 0.3.
        assertEquals(View.VISIBLE, v.getVisibility());
        assertEquals(.3f, v.getAlpha(), 1e-3f);
    }
}
