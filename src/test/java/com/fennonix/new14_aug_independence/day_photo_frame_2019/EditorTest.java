/*
 * Robolectric tests of OldJarsPakpF with native graphics, so views draw real pixels for redBounds
 * to scan. Each test puts a 100 by 100 red bitmap in the static MainActivityPakpF.photo before
 * building the activity, then drives it with clicks and events from touch() and checks where the
 * photo is drawn, which frame the preview shows and what saving writes and reports.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

// The frame editor, opened as MainActivityPakpF opens it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private OldJarsPakpF editor;

    @Before
    public void openEditorWithARedPhoto() {
        // The photo is a static field read while the editor sets up, so it has to be set before
        // buildActivity runs.
        MainActivityPakpF.photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        MainActivityPakpF.photo.eraseColor(Color.RED);
        editor = Robolectric.buildActivity(OldJarsPakpF.class).setup().get();
    }

    @Test
    public void tappedThumbnailPutsItsFrameOverThePhoto() {
        editor.backgroundButton.performClick();
        // Runs work posted to the main looper, such as the list's layout, so view holders exist
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.thumbList.getVisibility());
        assertEquals(20, editor.thumbList.getAdapter().getItemCount());

        // Adapter position 2 is the third thumbnail, expected to show frame f3; getLeft and getTop
        // are relative to the list, the same space its dispatchTouchEvent takes.
        View item = editor.thumbList.findViewHolderForAdapterPosition(2).itemView;
        tap(editor.thumbList, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);

        assertEquals(R.drawable.f3, shadowOf(editor.previewImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, editor.thumbList.getVisibility());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() {
        View layer = editor.zoomLayout;
        int[] before = redBounds(layer);
        // A drag from 100,150 to 130,170 moves the photo 30 right and 20 down, so left and top
        // grow by exactly that while the width stays.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 170));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 170));
        int[] moved = redBounds(layer);
        assertEquals(before[0] + 30, moved[0]);
        assertEquals(before[1] + 20, moved[1]);
        assertEquals(before[2] - before[0], moved[2] - moved[0]);

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
        // ACTION_POINTER_2_DOWN adds a second pointer, index 1, 50 pixels right of the first; the
        // move spreads them to 100 apart with no up, and the height ratio allows 0.02 for
        // rounding.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 150, 150, 150));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 150, 200, 150));
        int[] zoomed = redBounds(layer);
        assertEquals(1.5f, (zoomed[3] - zoomed[1]) / (float) (moved[3] - moved[1]), 0.02f);
    }

    @Test
    public void pinchingFarInKeepsThePhotoShownAndMovable() {
        View layer = editor.zoomLayout;
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 150, 200, 150));
        // Both pointers meet at 150,150, a distance of zero, the hardest possible pinch in.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 150, 150, 150));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_2_UP, 150, 150, 150, 150));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 150));
        int[] shrunk = redBounds(layer);
        // With no red pixel drawn, redBounds gives right -1 and left Integer.MAX_VALUE, so right
        // >= left proves the photo is still shown.
        assertTrue(shrunk[2] >= shrunk[0]);

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 150));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 103, 150));
        // A 3 pixel drag after that pinch must still move the left edge by exactly 3.
        assertEquals(shrunk[0] + 3, redBounds(layer)[0]);
    }

    @Test
    public void editorRecreatedWithoutAPhotoClosesInsteadOfCrashing() {
        MainActivityPakpF.photo = null;
        // setup with a Bundle mimics re-creation from saved state; with photo null the editor has
        // to finish itself.
        assertTrue(Robolectric.buildActivity(OldJarsPakpF.class).setup(new Bundle()).get().isFinishing());
    }

    @Test
    public void saveWritesTheFramedAreaAndTellsWhere() throws Exception {
        editor.saveButton.performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pak photo frame").listFiles();
        // Only the first file in the folder is checked; its name must be IMG_, digits, then .png.
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The picture has captureArea's size, and the centre of the red area as captureArea draws
        // it must be red in the file too.
        assertEquals(editor.captureArea.getWidth(), picture.getWidth());
        assertEquals(editor.captureArea.getHeight(), picture.getHeight());
        int[] red = redBounds(editor.captureArea);
        int pixel = picture.getPixel((red[0] + red[2]) / 2, (red[1] + red[3]) / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
        // The save also makes one insert through the content resolver, as Robolectric's shadow
        // records it.
        assertEquals(1, shadowOf(editor.getContentResolver()).getInsertStatements().size());
        assertEquals("Saved to Device Storage /Pak frame Folder ", ShadowToast.getTextOfLatestToast());
    }

    // left, top, right and bottom of the red photo's pixels in what the view draws
    private static int[] redBounds(View view) {
        // Draws the view into a bitmap of its own size and keeps the inclusive box of pixels with
        // red above 200 and green below 50; with none, the box stays MAX_VALUE, MAX_VALUE, -1, -1.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 50) {
                    bounds[0] = Math.min(bounds[0], x);
                    bounds[1] = Math.min(bounds[1], y);
                    bounds[2] = Math.max(bounds[2], x);
                    bounds[3] = Math.max(bounds[3], y);
                }
            }
        }
        return bounds;
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at one point with no move between them, which a GestureDetector counts
        // as a tap.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    // a touch event with a pointer at each x, y pair
    private static MotionEvent touch(int action, float... xy) {
        // Pointer ids equal their indexes; an odd last value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
