/*
 * Calls the transformer directly on a bare View at three offsets (centred, half a page left, one
 * and a half pages right) and checks the resulting scale and alpha.
 */
package com.talbevan.weddingshoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomOutPageTransformerTest {
    @Test
    public void pagesShrinkAndFadeWithDistanceAndHideOffScreen() {
        ZoomOutPageTransformer transformer = new ZoomOutPageTransformer();
        View page = new View(RuntimeEnvironment.getApplication());

        transformer.transformPage(page, 0);
        assertEquals(1, page.getScaleX(), 0);
        assertEquals(1, page.getAlpha(), 0);

        transformer.transformPage(page, -0.5f);
        // At -0.5 the scale is 0.925 on both axes, and the alpha is 0.75.
        assertTrue(page.getScaleX() < 1 && page.getScaleY() == page.getScaleX());
        assertTrue(page.getAlpha() < 1 && page.getAlpha() > 0);

        transformer.transformPage(page, 1.5f);
        // Only alpha is checked here, because the off-screen branch sets no scale.
        assertEquals(0, page.getAlpha(), 0);
    }
}
