/*
 * Shows the photo chosen in MainActivityPakpF inside a pinch-zoom and pan layout, lets the user
 * set one of twenty frame drawables on previewImage from a horizontal thumbnail strip, and saves
 * the captureArea view as an image. onCreate reads the static photo, gives it a white blurred
 * outline with addBlurShadow, and places it in a ZoomPanLayout added to mainContainer. The
 * background button shows the thumbnail strip, and tapping a thumbnail sets the frame and hides
 * the strip again. Interstitial ads appear on some thumbnail taps, on save and on back, and after
 * each use a new interstitial starts loading.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OldJarsPakpF extends Activity {

    RelativeLayout mainContainer;
    RelativeLayout captureArea;
    /**
     * Hosts the photo. It is created in code in onCreate rather than taken from the layout.
     */
    ZoomPanLayout zoomLayout;
    private int screenWidth;
    private int screenHeight;
    InterstitialAd interstitialAd;
    AdView adView;

    /**
     * The file most recently written by saveToGallery.
     */
    File savedFile;

    RecyclerView thumbList;
    ImageView previewImage;
    Button saveButton;
    Button backgroundButton;

    /**
     * Indexed by the tapped thumbnail's list position, so it must keep the same length and order
     * as the thumbnails array in ThumbnailAdapter (20 entries each).
     */
    private int[] frameDrawables = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15
            ,R.drawable.f16,R.drawable.f17,R.drawable.f18,R.drawable.f19,R.drawable.f20};

    /**
     * Loads the banner with one registered test device and creates the first interstitial.
     * onCreate must call this before wiring any listener, because the listeners use interstitialAd
     * without a null check.
     */
    private void setupAds() {
        adView = this.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        //Interstital
        // handle admob interstitial ad close
        interstitialAd = new InterstitialAd(OldJarsPakpF.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_old_jarspakpf);

        setupAds();

        thumbList = findViewById(R.id.recycler_viewPakpF);
        // The strip starts hidden. backgroundButton shows it, and a thumbnail tap hides it again.
        thumbList.setVisibility(View.INVISIBLE);

        //instantiate thumb adapter
        ThumbnailAdapter thumbAdapter = new ThumbnailAdapter();
        previewImage = findViewById(R.id.imagePakpF);

        //layout manager for swipe view
        LinearLayoutManager thumbLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbList.setLayoutManager(thumbLayoutManager);
        thumbList.setItemAnimator(new DefaultItemAnimator());
        thumbList.setAdapter(thumbAdapter);

        saveButton = findViewById(R.id.savePakpF);
        backgroundButton = findViewById(R.id.backgroundPakpF);

        thumbList.addOnItemTouchListener(new ItemClickTouchListener(OldJarsPakpF.this, new ItemClickTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // On positions 0, 4, 8, 12 and 16 the current interstitial is shown, then
                // immediately replaced by a new instance that starts loading, so the next show
                // uses a fresh ad.
                if(position%4 == 0) {
                    // handle admob interstitial ad close
                    interstitialAd.show();
                    interstitialAd = new InterstitialAd(OldJarsPakpF.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }

                // position comes from the thumbnail list, so it stays within 0 to 19 only while
                // both arrays hold 20 entries.
                previewImage.setImageResource(frameDrawables[position]);
                thumbList.setVisibility(View.INVISIBLE);
            }
        }));

        mainContainer = findViewById(R.id.maniiiPakpF);
        captureArea = findViewById(R.id.tosavemePakpF);

        //get image selected by user earlier
       Bitmap bitmap= MainActivityPakpF.photo;
        //the photo is gone if the app was restarted here; go back to choose one
        if (bitmap == null) {
            finish();
            // The return stops onCreate before the photo views and the save listener are set up,
            // so addBlurShadow never receives null.
            return;
        }

        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        zoomLayout = new ZoomPanLayout(this);
        zoomLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // The layout draws its children around its own center shifted by the pan. A pan of minus
        // half the screen therefore puts the child's top-left at the layout's top-left at scale 1:
        // on a 1080-pixel-wide layout, center 540 plus pan -540 gives 0.
        zoomLayout.setPan(-screenWidth/2, -screenHeight/2);
        mainContainer.addView(zoomLayout);

        //create ImageView and add the bitmap in it for adding shadow
        ImageView photoView = new ImageView(this);
        photoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        photoView.setImageBitmap(addBlurShadow(bitmap));
        zoomLayout.addView(photoView);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready, saving waits until it is closed; the close listener then
                // loads a new interstitial and captures and saves. Otherwise a new interstitial
                // starts loading and the save happens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            interstitialAd = new InterstitialAd(OldJarsPakpF.this);
                            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest1);

                            //get current view
                            Bitmap bmap = captureView();
                            saveToGallery(bmap);
                        }
                    });

                } else {
                    interstitialAd = new InterstitialAd(OldJarsPakpF.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest2);
                    //get current view
                    Bitmap bmap = captureView();
                    saveToGallery(bmap);
                }

            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                thumbList.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Returns a new bitmap 96 pixels wider and taller than the source. The source's alpha mask,
     * blurred with radius 15, is painted white at the offset extractAlpha reports, and then the
     * source is drawn on top at 0,0. A 400x300 photo gives a 496x396 result, with the photo in the
     * top-left corner and the glow spilling into the spare margin.
     */
    public Bitmap addBlurShadow(Bitmap bitmap){
        Bitmap shadow = Bitmap.createBitmap(bitmap.getWidth()+96, bitmap.getHeight()+96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadow);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);     //autofill the bitmap with color (in this case, transparent)
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        Bitmap shadowImg = bitmap.extractAlpha(shadowPaint, offset);    //draw the alpha first
        Paint tintPaint = new Paint();
        tintPaint.setColor(Color.WHITE);    //tint the image with not clear color
        canvas.drawBitmap(shadowImg, offset[0], offset[1], tintPaint);   //then draw the shadow on the canvas (allows for offset coordinates so you can position the shadow)
        // The mask is needed only for that single draw, so its memory is released right away.
        shadowImg.recycle();
        canvas.drawBitmap(bitmap, 0, 0, null);  //then draw the image over the canvas
        return shadow;
    }
    //save img
    public void saveToGallery(Bitmap bitmap) {
        // Saves into a folder under the external storage root, creating it with mkdirs if it is
        // missing. The file name uses the current time in milliseconds.
        File imageRootPath = new
                File(Environment.getExternalStorageDirectory().toString() + "/Pak photo frame/");
        if (!imageRootPath.exists()) {
            imageRootPath.mkdirs();
        }
        String fname = "IMG_" + System.currentTimeMillis() + ".png";

        savedFile = new File(imageRootPath, fname);

        try {
            FileOutputStream fos = new FileOutputStream(savedFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // insertImage also adds a copy to the system media store, so the picture appears in
            // gallery apps.
            MediaStore.Images.Media.insertImage(
                    getContentResolver(),
                    savedFile.getAbsolutePath(),
                    savedFile.getName(),
                    savedFile.getName());
            Toast.makeText(this.getApplicationContext(), "Saved to Device Storage /Pak frame Folder ", Toast.LENGTH_SHORT).show();
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Exceptions are only logged.
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }
    /**
     * Turns on captureArea's drawing cache and returns it, so the saved bitmap is what that view
     * currently renders.
     */
    public Bitmap captureView() {
        captureArea.setDrawingCacheEnabled(true);
        return captureArea.getDrawingCache();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. Afterwards a ready ad is shown, or, if
        // none is ready, a new interstitial starts loading.
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd = new InterstitialAd(OldJarsPakpF.this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            });

        }
        else {
            interstitialAd = new InterstitialAd(OldJarsPakpF.this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
