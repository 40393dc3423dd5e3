/*
 * Robolectric tests of StartActivityPakpF, which asks for storage access and opens
 * MainActivityPakpF, and of MainActivityPakpF, which takes a camera photo or a gallery pick, keeps
 * it in the static MainActivityPakpF.photo, saves a .jpg and opens OldJarsPakpF. Results are
 * injected with receiveResult against the intent the screen started, saved photos are counted by
 * savedPhotos(), and ShadowMediaReadingThePick applies to every test here through @Config.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

// The start screen and the screen to take or pick a photo.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoScreenTest.ShadowMediaReadingThePick.class)
public class PhotoScreenTest {

    // reads the picked file as the platform's getBitmap does, where Robolectric's hands back a blank bitmap for any uri
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaReadingThePick {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes whatever the resolver opens for the uri; decodeStream returns null for bytes
            // that are not an image, which the notes.txt pick relies on, and try-with-resources
            // closes the stream.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Order matters: assertArrayEquals compares element by element with the request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startScreenAsksForStorageAndStartOpensPhotoScreen() {
        StartActivityPakpF start = Robolectric.buildActivity(StartActivityPakpF.class).setup().get();
        assertArrayEquals(STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions);

        // Drops any start made during setup, so the next started activity is the button's.
        shadowOf(start).clearNextStartedActivities();
        start.startButton.performClick();
        assertEquals(MainActivityPakpF.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startScreenDoesNotAskWhenStorageIsGranted() {
        // Granting both before the screen is built leaves no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartActivityPakpF start = Robolectric.buildActivity(StartActivityPakpF.class).setup().get();
        assertNull(shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void cameraPhotoIsSavedAndOpensTheEditor() throws Exception {
        MainActivityPakpF main = Robolectric.buildActivity(MainActivityPakpF.class).setup().get();
        main.findViewById(R.id.top_holderPakpF).performClick();
        // The camera is started for a result, and receiveResult needs this request intent to reach
        // onActivityResult.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera hands back its picture as the Bitmap extra named data.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // assertSame: the very object from the result becomes the photo the editor reads, and the
        // saved file decodes back to its 40 by 30 size.
        assertSame(photo, MainActivityPakpF.photo);
        byte[] saved = Files.readAllBytes(savedPhotos()[0].toPath());
        Bitmap decoded = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());
        assertEquals(OldJarsPakpF.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCameraSavesAndOpensNothing() {
        MainActivityPakpF main = Robolectric.buildActivity(MainActivityPakpF.class).setup().get();
        main.findViewById(R.id.top_holderPakpF).performClick();
        // getNextStartedActivity also removes the camera intent, so the later check sees only what
        // the result starts.
        Intent camera = shadowOf(main).getNextStartedActivity();

        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);

        assertEquals(0, savedPhotos().length);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void galleryPhotoIsSavedAndOpensTheEditor() throws Exception {
        MainActivityPakpF main = Robolectric.buildActivity(MainActivityPakpF.class).setup().get();
        main.findViewById(R.id.bottom_holderPakpF).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 20 by 20 PNG in the cache, so the shadow's decode yields a bitmap.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertNotNull(MainActivityPakpF.photo);
        assertEquals(1, savedPhotos().length);
        assertEquals(OldJarsPakpF.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableGalleryPickSavesAndOpensNothing() throws Exception {
        MainActivityPakpF main = Robolectric.buildActivity(MainActivityPakpF.class).setup().get();
        main.findViewById(R.id.bottom_holderPakpF).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();

        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // Text bytes decode to no bitmap, so nothing is saved and the editor is not opened.
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));

        assertEquals(0, savedPhotos().length);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backPlaysExitAnimationsAndFinishes() {
        MainActivityPakpF main = Robolectric.buildActivity(MainActivityPakpF.class).setup().get();
        // The holder's entrance animation from setup; back must replace it with a different
        // Animation object and finish.
        Animation enter = main.findViewById(R.id.bottom_holderPakpF).getAnimation();

        main.onBackPressed();

        assertNotSame(enter, main.findViewById(R.id.bottom_holderPakpF).getAnimation());
        assertTrue(main.isFinishing());
    }

    private static File[] savedPhotos() {
        // Only files ending in .jpg directly in the external storage root count.
        return Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
    }
}
