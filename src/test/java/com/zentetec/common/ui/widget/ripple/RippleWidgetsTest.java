/*
 * Robolectric tests of RippleLinearLayout's ripple and RoundImageView's rounding, using native
 * graphics so that drawing produces real pixels. Views get a 200x100 area, are driven by synthetic
 * touches or setPressed, and are advanced in time with TestHost.idle. Each view is then drawn into
 * an ARGB bitmap and single pixels are read back. An alpha of 0 means nothing was drawn at that
 * point, so a corner pixel shows whether the drawing was clipped.
 */
package com.zentetec.common.ui.widget.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.melnovio.cleaner.TestHost.idle;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melnovio.cleaner.ripple.RippleAnimation;
import com.zentetec.common.R;
import com.zentetec.common.ui.widget.image.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleWidgetsTest {

    /**
     * A new test object is made for every test, so each test gets a fresh activity from this
     * initialiser.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void rippleFollowsTheFingerThenFadesAndIsRemoved() {
        RippleLinearLayout view = show(new RippleLinearLayout(activity, attrs(false, -1)));
        // A view that is not clickable does not enter the pressed state from a touch, so without
        // this the down event would start no ripple.
        view.setClickable(true);

        // The ripple starts where the finger goes down, at (150,50).
        touch(view, MotionEvent.ACTION_DOWN, 150, 50);
        RippleAnimation ripple = view.getEffect().mRipple;
        assertNotNull(ripple);
        assertEquals(150f, ripple.mStartingX, 0f);
        // Moving the finger to (170,60) moves the existing ripple's starting point rather than
        // creating a new ripple.
        touch(view, MotionEvent.ACTION_MOVE, 170, 60);
        assertEquals(170f, ripple.mStartingX, 0f);
        assertEquals(60f, ripple.mStartingY, 0f);
        // After 300 ms the ripple is expected to be drawn over the view's centre, at (100,50).
        idle(300);
        assertTrue(alpha(view, 100, 50) > 0);

        // A second press while the first ripple still fades: each ripple fades and removes itself.
        view.setPressed(false);
        view.setPressed(true);
        view.setPressed(false);
        // After release the current ripple reference is cleared, while mNumRipples still counts
        // both ripples that are fading.
        assertNull(view.getEffect().mRipple);
        assertEquals(2, view.getEffect().mNumRipples);
        // Within 3000 ms both fades must end: no ripple is left and the centre pixel is
        // transparent again.
        idle(3000);
        assertEquals(0, view.getEffect().mNumRipples);
        assertEquals(0, alpha(view, 100, 50));
    }

    @Test
    public void rippleIsClippedToTheCircleOrTheRoundRect() {
        // Each view gets the same red ripple: one plain rectangle, one circle, and one rectangle
        // with 30 px rounded corners.
        RippleLinearLayout plain = pressed(new RippleLinearLayout(activity, attrs(false, -1)));
        RippleLinearLayout circle = pressed(new RippleLinearLayout(activity, attrs(true, -1)));
        RippleLinearLayout round = pressed(new RippleLinearLayout(activity, attrs(false, 30)));
        idle(1000);

        // (2,2) is a corner point, drawn for the plain rectangle only.
        assertTrue(alpha(plain, 2, 2) > 0);
        assertTrue(alpha(circle, 100, 50) > 0);
        assertEquals(0, alpha(circle, 2, 2));
        // (160,50) is 60 px right of the centre and inside the view, yet transparent, so the
        // circle's radius is under 60 px.
        assertEquals(0, alpha(circle, 160, 50));
        assertTrue(alpha(round, 100, 2) > 0);
        // For the round view, (2,2) lies about 39.6 px from the centre (30,30) of the 30 px corner
        // arc, so it is outside the arc. (100,2) sits on the straight top edge and is drawn.
        assertEquals(0, alpha(round, 2, 2));
        // Masking with 0xFFFF0000 keeps only the alpha and red bytes, and the OR forces alpha to
        // opaque. The result equals Color.RED only when the pixel's red channel is 255, whatever
        // its green, blue and alpha are.
        assertEquals(Color.RED, Color.rgb(255, 0, 0) & pixel(circle, 100, 50) | 0xFF000000);
    }

    @Test
    public void roundImageViewRoundsItsImage() {
        // null attributes give the view its defaults. (100,50) is the centre, which rounding never
        // touches.
        RoundImageView image = show(new RoundImageView(activity, null));
        image.setImageDrawable(new ColorDrawable(Color.BLUE));
        assertEquals(Color.BLUE, pixel(image, 100, 50));
        // Until setRadius, the radius is half the width.
        assertEquals(0, alpha(image, 2, 2));
        // With radius 10 the corner arc is centred at (10,10). (1,1) lies about 12.7 px from that
        // centre, outside the arc, while (12,12) and the left-edge point (2,50) are inside.
        image.setRadius(10);
        assertEquals(0, alpha(image, 1, 1));
        assertEquals(Color.BLUE, pixel(image, 12, 12));
        assertEquals(Color.BLUE, pixel(image, 2, 50));
    }

    /**
     * buttonCircle is passed as "true" or "false" and the ripple colour is always opaque red.
     * rippleRoundRadius is added in px only for a positive radius, so -1 means no rounded corners.
     */
    private AttributeSet attrs(boolean circle, int roundRadius) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonCircle, String.valueOf(circle))
                .addAttribute(R.attr.rippleColor, "#FFFF0000");
        if (roundRadius > 0) {
            builder.addAttribute(R.attr.rippleRoundRadius, roundRadius + "px");
        }
        return builder.build();
    }

    /**
     * Attaches the view at 200x100 inside a FrameLayout as the activity's content, then idles 50
     * ms so layout and the first frame complete. pixel() needs the resulting non-zero size.
     */
    private <T extends View> T show(T view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new ViewGroup.LayoutParams(200, 100));
        activity.setContentView(root);
        idle(50);
        return view;
    }

    /**
     * Measures and lays out by hand at 200x100 instead of calling show(), which would replace the
     * activity's content each time. This way several views can be pressed and drawn in one test.
     */
    private RippleLinearLayout pressed(RippleLinearLayout view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        view.setPressed(true);
        return view;
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, and dispatches it
     * straight to the view. The event is recycled afterwards because MotionEvent.obtain takes it
     * from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int pixel(View view, int x, int y) {
        // The bitmap has the view's current size, and createBitmap throws for a width or height of
        // 0, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static int alpha(View view, int x, int y) {
        // 0 means nothing was drawn at (x, y).
        return Color.alpha(pixel(view, x, y));
    }
}
