/*
 * Shows a banner and an interstitial from Google Mobile Ads over the game, through a lazily
 * created singleton. initAdmob must run first: it adds a full-size RelativeLayout overlay to the
 * FrameLayout that holds the GL surface. initAdsBanner then puts a hidden banner into that overlay
 * and starts loading it. showBanner positions and reveals the banner, and hideBanner hides it
 * again. initInterstitialAds loads the interstitial; interstitialAdLoaded tracks whether it is
 * ready, and the ad reloads after each close.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAdmodNative {

	private static GoogleAdmodNative instance = null;

	private Activity gameActivity = null;
	private GLSurfaceView gameSurfaceView = null;
	
	private RelativeLayout adBannerLayout = null;
	private AdView adBanner;
	private InterstitialAd interstitialAd;
	/**
	 * volatile because the ad listener writes it while showInterstitial reads it from whatever
	 * thread calls it.
	 */
	private volatile boolean interstitialAdLoaded;
	
	public static final int GOOGLE_ADS_BANNER = 1;
	public static final int GOOGLE_ADS_SMARTBANNER = 2;
	
	/**
	 * Position codes read by the switch in showBanner. The values 1, 6 and 7 match no case and
	 * leave the banner at the top-left.
	 */
	public static final int ADBANNER_TOP_LEFT = 0;
	public static final int ADBANNER_TOP_RIGHT = 2;
	public static final int ADBANNER_BOTTOM_LEFT = 3;
	public static final int ADBANNER_TOP_CENTER = 4;
	public static final int ADBANNER_BOTTOM_RIGHT = 5;
	public static final int ADBANNER_BOTTOM_CENTER = 8;
	
	/**
	 * Limits the relayout in onAdLoaded to the first banner load after initAdmob.
	 */
	private boolean firstLoadBanner = true;

	public static GoogleAdmodNative getInstance() {
		if (instance == null) {
			instance = new GoogleAdmodNative();
		}
		return instance;
	}

	private GoogleAdmodNative() {

	}

	public void initAdmob(Activity gameActivity, GLSurfaceView gameSurfaceView) {

		firstLoadBanner = true;
		this.gameActivity = gameActivity;
		this.gameSurfaceView = gameSurfaceView;

		adBannerLayout = new RelativeLayout(gameActivity);

		ViewGroup.LayoutParams rParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adBannerLayout.setLayoutParams(rParam);
		// The cast requires the surface's parent to be a FrameLayout; any other parent throws
		// ClassCastException here.
		FrameLayout gameLayout = (FrameLayout) gameSurfaceView.getParent();
		gameLayout.addView(adBannerLayout);
	}



	/**
	 * ADS
	 */
	public void initAdsBanner(String bannerID, int type) {

		// Uses gameActivity and adBannerLayout, so initAdmob must have run first.
		this.adBanner = new AdView(gameActivity);
		
		adBannerLayout.addView(this.adBanner);

		this.adBanner.setAdListener(new AdListener() {

			public void onAdClosed() {
			}

			public void onAdFailedToLoad(int errorCode) {
			}

			public void onAdLeftApplication() {
			}

			public void onAdOpened() {
			}

			public void onAdLoaded() {

				super.onAdLoaded();
				
				// Only the first successful load asks the overlay to lay out again, so it measures
				// the banner once; later refreshes skip this.
				if (firstLoadBanner) {

					gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adBannerLayout.requestLayout();
						}
					});

					firstLoadBanner = false;
				}
			}
		});

		// Other types set no size.
		switch (type) {
		case GOOGLE_ADS_SMARTBANNER:
			adBanner.setAdSize(AdSize.SMART_BANNER);
			break;
		case GOOGLE_ADS_BANNER:
			adBanner.setAdSize(AdSize.BANNER);
			break;
		}

		adBanner.setAdUnitId(bannerID);
		// The banner keeps loading while hidden, so showBanner can reveal it later without a new
		// request.
		adBanner.setVisibility(View.GONE);
		
		// Starting placement at the bottom-left; showBanner replaces these params each time it
		// runs.
		RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		adBanner.setLayoutParams(rParam);
		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("7A8FABF6C1BD65ED120D136854C138CE").build();
		adBanner.loadAd(adRequest);
	}
	
	public native static void nativeOnShowBannerAds();

	public void initInterstitialAds(String adsID) {

		// Cleared before the listener and the first load exist, so showInterstitial reports no ad
		// until onAdLoaded sets it.
		this.interstitialAdLoaded = false;
		interstitialAd = new InterstitialAd(gameActivity);
		interstitialAd.setAdUnitId(adsID);

		this.interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Each close starts a new load, which clears the flag until the next ad arrives.
				loadInterstitialAds();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				interstitialAdLoaded = true;
				
			}
		});

		loadInterstitialAds();
	}

	private void loadInterstitialAds() {

		// Cleared before every load, so a pending request is never reported as ready.
		this.interstitialAdLoaded = false;

		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("7A8FABF6C1BD65ED120D136854C138CE");

		interstitialAd.loadAd(builder.build());
	}
	
	public void onPause() {
		if (this.adBanner != null) {
			this.adBanner.pause();
		}
	}
	
	public void onResume() {
		if(this.adBanner != null) {
			this.adBanner.resume();
		}
	}


	/**
	 * JNI funtions.
	 */

	public static void jniShowBanner(final int position) {
		// Static entry points for native code; each one creates the singleton on first use and
		// forwards to the instance method.
		getInstance().showBanner(position);
	}

	public static boolean jniShowInterstitial() {
		return getInstance().showInterstitial();
	}

	public static void jniHideBanner() {
		getInstance().hideBanner();
	}

	/**
	 * Visibility is changed on the UI thread because views may only be touched there.
	 */
	public void hideBanner() {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adBanner.setVisibility(View.GONE);
			}
		});
	}

	public void showBanner(final int position) {

		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Fresh params each call, so rules from an earlier position never carry over.
				RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				// An unknown position adds no rules, so the banner sits top-left in the overlay.
				switch (position) {
				case ADBANNER_TOP_LEFT:
					rParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					rParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
				case ADBANNER_BOTTOM_RIGHT:
					rParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
				case ADBANNER_BOTTOM_LEFT:
					rParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
				case ADBANNER_TOP_CENTER:
					rParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					rParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
				case ADBANNER_BOTTOM_CENTER:
					rParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
				case ADBANNER_TOP_RIGHT:
					rParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					rParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
				}
				
				adBanner.setLayoutParams(rParam);
				adBanner.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Returns true when the flag says an ad is ready and posts a show, which checks isLoaded again
	 * on the UI thread. When no ad is ready it posts a new load and returns false. It also returns
	 * false if initInterstitialAds never ran. For example, a call before onAdLoaded returns false
	 * and restarts loading, and a call after it returns true.
	 */
	public boolean showInterstitial() {

		if (interstitialAd != null) {

			if (interstitialAdLoaded) {
				gameActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						}
					}
				});
				return true;
			}
			else {
				gameActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						loadInterstitialAds();
					}
				});
			}
		}
		return false;
	}
}
