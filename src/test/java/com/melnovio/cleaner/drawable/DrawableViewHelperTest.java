/*
 * Checks that DrawableViewHelper fits a drawable to the padded content area of a view that is
 * already laid out, once it draws.
 */
package com.melnovio.cleaner.drawable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableViewHelperTest {

    @Test
    public void drawableSetOnALaidOutViewIsFittedInsideThePadding() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(8, 8, 8, 8);
        view.layout(0, 0, 100, 50);
        DrawableViewHelper helper = new DrawableViewHelper(view);

        ColorDrawable drawable = new ColorDrawable(Color.RED);
        helper.setDrawable(drawable);
        helper.draw(new Canvas());
        // A 100 by 50 view with 8 px padding on each side leaves 8 to 92 across (100 - 8) and 8 to
        // 42 down (50 - 8).
        assertEquals(new Rect(8, 8, 92, 42), drawable.getBounds());
    }
}
