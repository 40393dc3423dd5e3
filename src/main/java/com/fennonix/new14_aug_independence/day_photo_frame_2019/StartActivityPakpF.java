/*
 * Start screen: loads a banner and an interstitial ad, asks for storage read and write permissions
 * when any is missing, and opens MainActivityPakpF when the start button is pressed. If an
 * interstitial is ready, it is shown first and the next screen opens only after it is closed;
 * otherwise the next screen opens at once. In both cases a new interstitial is created and begins
 * loading for the next press.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivityPakpF extends Activity {

	InterstitialAd interstitialAd;

	Button startButton;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startpakpf);
		
		//resolve reference to start button            
		startButton = findViewById(R.id.startPakpF);

		// Must run before the click listener can fire, because it creates interstitialAd, which
		// the listener uses without a null check.
		setupAds();

		//runtime permissions
		String[] PERMISSIONS = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		if(!hasPermissions(this, PERMISSIONS)) {
			// Request code 1. The request runs asynchronously, and the button is wired whatever
			// the answer turns out to be.
			ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
		}

		//set up click event handler for the button
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							interstitialAd = new InterstitialAd(StartActivityPakpF.this);
							interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
							AdRequest adRequest1 = new AdRequest.Builder().build();
							interstitialAd.loadAd(adRequest1);
							Intent intent = new Intent(StartActivityPakpF.this, MainActivityPakpF.class);
							startActivity(intent);
						}
					});

				} else {
					interstitialAd = new InterstitialAd(StartActivityPakpF.this);
					interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
					AdRequest adRequest2 = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest2);
					Intent intent = new Intent(StartActivityPakpF.this, MainActivityPakpF.class);
					startActivity(intent);
				}
			}
		});
	}

	private void setupAds() {
		adView = this.findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

		//Interstital
		// handle admob interstitial ad close
		interstitialAd = new InterstitialAd(StartActivityPakpF.this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_key));
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest2);
	}
	
	/**
	 * Returns false at the first permission that is not granted. Below API 23, or with a null
	 * context or array, it returns true without checking anything, and an empty array also gives
	 * true.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
}
