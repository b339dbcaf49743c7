/*
 * Hosts a home fragment with a clickable icon that swaps in the ActivityHome shoe gallery and adds
 * it to the back stack, plus a bottom banner ad fragment. Shares the shown design through the
 * action bar share item: it reads the gallery's static pager, decodes the matching drawable,
 * writes it as a JPEG on external storage and sends it through a chooser. An interstitial ad held
 * in a static field is loaded in onCreate and on icon clicks, and is shown when back leaves the
 * gallery. The static helpers depend on onCreate having created that interstitial first.
 */
package com.talbevan.weddingshoes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends ActionBarActivity {
    private final String My_Ad_Unit_Id = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Page index copied from the gallery pager just before sharing; selectIcon reads it.
     */
    public static int currentDesign;
    /**
     * Starts true; ActivityHome sets it false while the gallery exists and true again in its
     * onDestroy. onCreateOptionsMenu uses it to decide whether the menu is shown.
     */
    public static boolean isHome= true;
    /**
     * Static so the static nested fragments and the static load and display helpers can use it
     * without an activity reference.
     */
    static InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the FragmentManager restores the fragments it already held, so adding them
        // again here would stack duplicate copies in the containers.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment()).commit();
            // Fills the separate ad container with the banner fragment, independent of which
            // content fragment is in the main container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ad_container2, new AdsFragment())
                    .commit();
        }

        //Create the interstitial

        interstitial = new InterstitialAd(this);
        // The ad unit must be set before loadInterstitial, because loadAd needs it; the
        // interstitial is rebuilt on every onCreate, including after recreation.
        interstitial.setAdUnitId(My_Ad_Unit_Id);
        loadInterstitial();

    }

    /**
     * Landing screen: tapping its icon opens the gallery.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_home, container,
                    false);
            ImageView mainIcon = (ImageView) rootView.findViewById(R.id.main_icon);

            // Keeps this screen out of the options menu; whether the share item shows depends on
            // isHome.
            setHasOptionsMenu(false);

            mainIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    // Added to the back stack so back returns here, and onBackPressed sees a back
                    // stack entry and shows the interstitial.
                    ft.replace(R.id.container, new ActivityHome(), "Designs")
                            .addToBackStack(null).commit();

                    // Preloads the ad while the user browses, so it is more likely to be ready
                    // when they come back.
                    if(!interstitial.isLoaded()){
                        loadInterstitial();
                    }
                }
            });

            return rootView;
        }
    }

    /**
     * Banner holder: each time its view is created it sends a new default AdRequest to the AdView
     * in fragment_ads.
     */
    public static class AdsFragment extends Fragment {

        public AdsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_ads, container,
                    false);

            AdView adView = (AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            return rootView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Returning false hides the menu. For example, on the landing screen isHome is true, so no
        // share item appears.
        return !isHome;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareImage();
        }

        // The share item falls through to the default handling after shareImage runs, so the
        // result comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void shareImage() {

        // Relies on the gallery having set the static pager; this method is reached through the
        // share item, which is shown only while isHome is false.
        currentDesign = ActivityHome.pager.getCurrentItem();

        Bitmap icon = selectIcon();

        // Store the current design as a file so it can be shared
        String file_path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + "Designs"
                + "/";
        File dir = new File(file_path);
        // Creates the Designs folder under external storage if it is missing; the return value is
        // ignored, and a failure shows up as FileNotFoundException below.
        dir.mkdirs();

        // A fixed name means each share overwrites the previous file instead of adding a new one.
        File file = new File(dir, "shared_design" + ".jpeg");

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // Quality 100 is the top JPEG setting, so the decoded drawable is written with the
            // least compression loss.
            icon.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sharing Problem",
                    Toast.LENGTH_SHORT).show();
            // Returning here skips the share intent, so nothing is sent when the file could not be
            // written.
            return;
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Sharing Problem",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_SEND with the image/jpeg type lets the chooser list only apps that accept a JPEG
        // stream; EXTRA_STREAM points at the file written above.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        // Uri of the saved .jpeg image file
        share.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(file));
        share.putExtra(Intent.EXTRA_TEXT, "Image");
        // The chooser makes the user pick an app each time instead of using a saved default.
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Maps currentDesign to the drawable at the same position as ActivityHome's Images array; for
     * example, index 0 gives weddingshoes1 and index 31 gives weddingshoes32.
     */
    public Bitmap selectIcon() {
        Bitmap icon;

        switch (currentDesign) {

            case 0:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes1);
                break;
            case 1:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes2);
                break;
            case 2:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes3);
                break;
            case 3:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes4);
                break;
            case 4:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes5);
                break;
            case 5:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes6);
                break;
            case 6:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes7);
                break;
            case 7:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes8);
                break;
            case 8:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes9);
                break;
            case 9:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes10);
                break;
            case 10:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes11);
                break;
            case 11:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes12);
                break;
            case 12:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes13);
                break;
            case 13:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes14);
                break;
            case 14:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes15);
                break;
            case 15:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes16);
                break;
            case 16:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes17);
                break;
            case 17:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes18);
                break;
            case 18:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes19);
                break;
            case 19:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes20);
                break;
            case 20:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes21);
                break;
            case 21:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes22);
                break;
            case 22:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes23);
                break;
            case 23:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes24);
                break;
            case 24:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes25);
                break;
            case 25:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes26);
                break;
            case 26:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes27);
                break;
            case 27:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes28);
                break;
            case 28:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes29);
                break;
            case 29:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes30);
                break;
            case 30:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes31);
                break;
            case 31:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes32);
                break;

            // Any index outside 0 to 31 falls back to the last design, weddingshoes32.
            default:
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weddingshoes32);
                break;
        }

        return icon;
    }

    @Override
    public void onBackPressed() {
        // Only the gallery is put on the back stack, so a nonzero count means the gallery is open.
        // Back then pops it to the landing screen instead of closing the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // The interstitial is shown only on leaving the gallery; if it is not ready yet,
            // displayInterstitial starts a load for the next time.
            displayInterstitial();
        } else {
            super.onBackPressed();
        }
    }

   /**
    * The isLoaded guard prevents a new request replacing an ad that is already waiting to be
    * shown.
    */
   public static void loadInterstitial(){
       if (!interstitial.isLoaded()) {
           AdRequest adRequest = new AdRequest.Builder().build();
           interstitial.loadAd(adRequest);
       }
    }
    /**
     * Shows the ad only when it is loaded; otherwise it starts a load so a later call can show it.
     */
    public static void displayInterstitial() {
        //Display the interstitial

        if (interstitial.isLoaded()) {
            interstitial.show();
        }else {
            loadInterstitial();
        }
    }
}
