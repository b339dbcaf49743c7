/*
 * Runs MainActivity under Robolectric and checks the home screen, the designs pager, the paging
 * buttons, sharing and back navigation. The tests read the activity's views and the static fields
 * MainActivity.interstitial, MainActivity.currentDesign and ActivityHome.pager. Each test starts
 * from a fully set-up activity with the main looper drained and ends by tearing it down. Clicks
 * are followed by idle() so that posted work finishes before any assertion runs. The Share menu
 * item is found by its text, which is how the tests tell whether the designs screen is showing.
 */
package com.talbevan.weddingshoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // before any test reads their heights.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy(); // leaves the shared static state as the app would
    }

    @Test
    public void launchShowsHomeScreenAndBanner() {
        assertTrue(activity.findViewById(R.id.main_icon).isShown());
        View adView = activity.findViewById(R.id.adView);
        // A height above zero shows that the banner was laid out and not only attached.
        assertTrue(adView.isShown() && adView.getHeight() > 0);
        // Loading the shown AdView sets a solid background colour, which reads back as a
        // ColorDrawable.
        assertTrue(adView.getBackground() instanceof ColorDrawable);
        assertTrue(MainActivity.interstitial.isLoaded());
        // No Share item is expected on the home screen.
        assertTrue(shareItems().isEmpty());

        // After a recreate each container must hold exactly one child, so a second onCreate must
        // not add views twice.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container2)).getChildCount());
    }

    @Test
    public void iconOpensTheDesigns() {
        // show() clears the loaded flag, so the later isLoaded check proves that opening the
        // designs loads a new interstitial.
        MainActivity.interstitial.show(); // uses up the ad loaded at launch
        openDesigns();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // 32 pages; the share test maps page n to drawable weddingshoes(n+1).
        assertEquals(32, ActivityHome.pager.getAdapter().getCount());
        assertEquals(0, ActivityHome.pager.getCurrentItem());
        // The zoom-out transition fades the page waiting beside the one on screen.
        float nextPageAlpha = ActivityHome.pager.getChildAt(1).getAlpha();
        // A value strictly between 0 and 1 rules out both the hidden case, which gives 0, and the
        // centred case, which gives 1.
        assertTrue(nextPageAlpha > 0 && nextPageAlpha < 1);
        assertEquals(1, shareItems().size());
        assertTrue(MainActivity.interstitial.isLoaded());
    }

    @Test
    public void nextAndBackMoveOnePageWithinTheDesigns() {
        openDesigns();
        // Backward on the first page must stay at 0 and not wrap around to the last page.
        click(R.id.backward_btn);
        assertEquals(0, ActivityHome.pager.getCurrentItem());
        click(R.id.forward_btn);
        assertEquals(1, ActivityHome.pager.getCurrentItem());
        click(R.id.backward_btn);
        assertEquals(0, ActivityHome.pager.getCurrentItem());
        // From page 1, 32 forward clicks would overshoot, so the pager must stop at the last
        // index, 31.
        for (int i = 0; i < 32; i++) {
            click(R.id.forward_btn);
        }
        assertEquals(31, ActivityHome.pager.getCurrentItem());
    }

    @Test
    public void shareSendsTheDesignOnScreenAsJpeg() throws IOException {
        openDesigns();
        int[] pages = {0, 15, 31};
        int[] designs = {R.drawable.weddingshoes1, R.drawable.weddingshoes16, R.drawable.weddingshoes32};
        File file = new File(Environment.getExternalStorageDirectory(), "Designs/shared_design.jpeg");
        for (int i = 0; i < pages.length; i++) {
            // Passing false skips the scroll animation, so the page is current at once.
            ActivityHome.pager.setCurrentItem(pages[i], false);
            // Sharing acts on the page currently shown, so the loop covers the first, middle and
            // last positions.
            shareItems().get(0).performClick();
            idle();

            // getNextStartedActivity also removes the intent, so later checks, including the final
            // assertNull, see only new starts.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/jpeg", share.getType());
            // The same fixed file is used for every share, so each pass overwrites it.
            assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals("Image", share.getStringExtra(Intent.EXTRA_TEXT));

            byte[] jpeg = Files.readAllBytes(file.toPath());
            // FF D8 is the JPEG start-of-image marker.
            assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
            // Pixel (8, 8) of the written file is compared with the same pixel of the design's
            // drawable, and each channel may differ by less than 8 to allow for JPEG loss.
            int sent = BitmapFactory.decodeFile(file.getPath()).getPixel(8, 8);
            int shown = BitmapFactory.decodeResource(activity.getResources(), designs[i]).getPixel(8, 8);
            assertTrue(Math.abs(Color.red(sent) - Color.red(shown)) < 8);
            assertTrue(Math.abs(Color.green(sent) - Color.green(shown)) < 8);
            assertTrue(Math.abs(Color.blue(sent) - Color.blue(shown)) < 8);
        }

        // A plain file where the folder should be: the design can't be written, so nothing is sent.
        assertTrue(file.delete() && file.getParentFile().delete() && file.getParentFile().createNewFile());
        shareItems().get(0).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sharing Problem", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsHomeWithTheInterstitialThenLeaves() {
        openDesigns();
        // The first back must return home, use up the interstitial and keep the activity open.
        activity.onBackPressed();
        idle();
        assertTrue(activity.findViewById(R.id.main_icon).isShown());
        assertTrue(shareItems().isEmpty());
        assertFalse(MainActivity.interstitial.isLoaded());
        assertFalse(activity.isFinishing());

        // Once home, a second back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void positionOutsideTheDesignsFallsBackToTheLast() {
        Bitmap last = BitmapFactory.decodeResource(activity.getResources(), R.drawable.weddingshoes32);
        // Both 32, one past the last index, and -1 must give the last design's bitmap.
        MainActivity.currentDesign = 32;
        assertTrue(activity.selectIcon().sameAs(last));
        MainActivity.currentDesign = -1;
        assertTrue(activity.selectIcon().sameAs(last));
    }

    private void openDesigns() {
        click(R.id.main_icon);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private ArrayList<View> shareItems() {
        ArrayList<View> views = new ArrayList<>();
        // TextView matches when its text contains "Share", ignoring case, so only views currently
        // in the window count.
        activity.getWindow().getDecorView().findViewsWithText(views, "Share", View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static void idle() {
        // Runs everything queued on the main looper now, so posted work finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
