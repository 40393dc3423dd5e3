/*
 * Lets the user get a photo either from the camera (top holder) or from the gallery (bottom
 * holder), saves a JPEG copy of it to the root of external storage, and then opens OldJarsPakpF.
 * Each click starts a system activity for a result, and onActivityResult routes the returned
 * intent by request code to saveCameraPhoto or saveGalleryPhoto. The chosen bitmap is passed on
 * through the static photo field, which OldJarsPakpF reads when it is created. The three holder
 * views animate in on every onStart, and a back press plays exit animations, guarded by
 * transitionIdle, before finishing.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class MainActivityPakpF extends Activity {

	/**
	 * Handoff to OldJarsPakpF: it is set just before that activity starts and read in its
	 * onCreate. Because it is static, it lives only as long as the process, so it is null after a
	 * restart.
	 */
	public static Bitmap photo =null;

	private RelativeLayout topHolder;
	private RelativeLayout bottomHolder;
	private RelativeLayout stepNumber;

	/**
	 * True while no exit animation is running. playExitAnimations clears it so a repeated back
	 * press does not restart the animations, and playEnterAnimations sets it again on each
	 * onStart.
	 */
	private boolean transitionIdle=true;

	/**
	 * Holds the last animation loaded. After playExitAnimations this is the bottom holder's
	 * animation, the one whose end triggers the action.
	 */
	private Animation currentAnimation;

	AdView adView;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so the two
	 * values must stay distinct.
	 */
	int cameraRequestCode = 0;
	int galleryRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainpakpf);

		//resolve references to the views we need for animating in
		topHolder = findViewById(R.id.top_holderPakpF);
		bottomHolder = findViewById(R.id.bottom_holderPakpF);
		stepNumber = findViewById(R.id.step_numberPakpF);

		setupAds();

		topHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		});

		bottomHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
	}

//ads
	private void setupAds() {
		adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	/**
	 * Runs on the first show and on every return from another activity, so the holders animate in
	 * each time and transitionIdle is reset.
	 */
	@Override
	protected void onStart() {
		//remove any transition animation between activities
		overridePendingTransition(0, 0);

		//animate in the main view
		playEnterAnimations();

		super.onStart();
	}

	@Override
	protected void onStop() {
		//remove any transition animation between activities
		overridePendingTransition(0, 0);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		//animate off the main view (using the method below to do it by back press)
		playExitAnimations("finish");
		super.onBackPressed();
	}

	//for animating on-screen items back off before performing an action
	//actions usually start new activities and might be in the form of a string with one of the methods or just 'finish'
	private void playExitAnimations(final String action) {

		// Only the first call while idle starts the exit animations; later calls are ignored until
		// playEnterAnimations sets the flag again.
		if(transitionIdle) {
			transitionIdle = false;
			currentAnimation = AnimationUtils.loadAnimation(this, R.anim.step_number_back1);
			stepNumber.startAnimation(currentAnimation);

			currentAnimation = AnimationUtils.loadAnimation(this, R.anim.holder_top_back1);
			topHolder.startAnimation(currentAnimation);

			currentAnimation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_back1);
			bottomHolder.startAnimation(currentAnimation);

			// The listener goes on the bottom holder's animation, the last one loaded, so the
			// action runs once, when that animation ends.
			currentAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					//Wait until the bottom holder's animation has finished then make the final action.
					runAction(action);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	//for animating on-screen items back in after performing an action
	private void playEnterAnimations(){
		transitionIdle=true;

		currentAnimation = AnimationUtils.loadAnimation(this, R.anim.holder_top1);
		topHolder.startAnimation(currentAnimation);

		currentAnimation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom1);
		bottomHolder.startAnimation(currentAnimation);

		currentAnimation = AnimationUtils.loadAnimation(this, R.anim.step_number1);
		stepNumber.startAnimation(currentAnimation);
	}

	//called from button click handlers to start new activities
	private void runAction(String actionMethod){

		// "finish" closes the activity with no transition. Any other string is looked up as a
		// no-argument method declared on this class and invoked by reflection, and any exception
		// from the lookup or the call is swallowed.
		if(actionMethod.equals("finish")){
			overridePendingTransition(0, 0);
			finish();

		}else{
			try{
				Method method = getClass().getDeclaredMethod(actionMethod);
				method.invoke(this);
			}catch(Exception e){
			}
		}
	}
	//camera
	private void saveCameraPhoto(Intent data) {
		// The capture intent is started without an output location, so the result carries its
		// bitmap in the "data" extra.
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100 into memory first, then writes those bytes to a file named
		// <current millis>.jpg in the external storage root.
		photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File destination = new File(Environment.getExternalStorageDirectory(),
				System.currentTimeMillis() + ".jpg");
		FileOutputStream fo;
		try {
			destination.createNewFile();
			fo = new FileOutputStream(destination);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Write failures are only printed, so the bitmap is still handed on and the editor still
		// opens.
		MainActivityPakpF.photo = photo;
		startActivity(new Intent(this, OldJarsPakpF.class));
	}
	//gallery
	private void saveGalleryPhoto(Intent data) {
		Uri selectedImageUri = data.getData();

		Bitmap bm = getBitmapFromUri(selectedImageUri);
		// Null means decoding failed: the user gets a toast and stays on this screen, and nothing
		// is saved.
		if (bm == null) {
			Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File destination = new File(Environment.getExternalStorageDirectory(),
				System.currentTimeMillis() + ".jpg");
		FileOutputStream fo;
		try {
			destination.createNewFile();
			fo = new FileOutputStream(destination);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("Exception gallery", "FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Exception gallery", "IOException");
		}
		// The same handoff as the camera path: set the shared bitmap, then open the editor.
		MainActivityPakpF.photo = bm;
		startActivity(new Intent(this, OldJarsPakpF.class));
	}
	//open gallery
	private void openGallery() {
		// ACTION_PICK on the external images collection, wrapped in a chooser. The result returns
		// to onActivityResult under galleryRequestCode.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "Select File"),
				galleryRequestCode);
	}
	//open camera
	private void openCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(i, cameraRequestCode);
	}
	//bitmap from gallery
	public Bitmap getBitmapFromUri(Uri imageUri) {
		Bitmap bitmap, bp=null;
		try {
			// Decodes the full image through the content resolver, then decodes it a second time
			// and copies it with createBitmap over its full width and height. Any exception leaves
			// bp null, which saveGalleryPhoto treats as failure.
			bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
					imageUri);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			bp = Bitmap.createBitmap(MediaStore.Images.Media.getBitmap(
					getContentResolver(), imageUri), 0, 0, width, height);
			if (bp == null) {
				return null;
			}
		} catch (Exception e) {

		}
		return bp;
	}


	//on activity result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so nothing is saved and no screen opens.
		if (resultCode == RESULT_OK) {
			if (requestCode == galleryRequestCode) {
				saveGalleryPhoto(data);
			} else if (requestCode == cameraRequestCode) {
				saveCameraPhoto(data);
			}
		}

	}

	/**
	 * These take a View so a layout can bind them as click handlers. Each passes an action name to
	 * playExitAnimations, which hands it to runAction once the exit animations end.
	 */
	public void startCamera(View view){
		playExitAnimations("displayCamera");
	}
	public void startGallery(View view){
		playExitAnimations("displayGallery");
	}
}
