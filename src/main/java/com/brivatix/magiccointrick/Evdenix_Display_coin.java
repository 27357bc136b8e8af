/*
 * Lets the user pick one coin image from a horizontal row and starts Evdenix_CoinService with that
 * image's resource id, then closes. The row is built from the image array chosen by the
 * "selected_country" extra. On creation it starts loading an interstitial ad, keeps the screen on
 * and sends the service its stop action. Tapping an item stores the item's index in coin and
 * highlights it. Start passes that index to startCoinService, and Back finishes and shows the ad
 * if it has loaded.
 */
package com.brivatix.magiccointrick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evdenix.magic_coin_trick.services.Evdenix_CoinService;

import java.util.ArrayList;

public class Evdenix_Display_coin extends Activity {
	
	private int[] images;
	private LayoutInflater mInflater;
	ImageView iv,Back, Start,imgPop;
	int country,counter,pos,coin ;
	Object cnt;
	LinearLayout topLinearLayout;
	RelativeLayout imageGallery;
	ImageView imageView;
	int count = 0;
	int mark = 0;
	WebView webView;
	Boolean flag = false;
	int position;
	ArrayList<ImageView> img = new ArrayList<ImageView>();
	ArrayList<Integer> cn = new ArrayList<Integer>();
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evdenix_display_coin);
		
		// The ad is requested here so it has the whole visit to load before onBackPressed checks
		// it.
		entryInterstitialAd = new InterstitialAd(Evdenix_Display_coin.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

	
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
	
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollView1);
		topLinearLayout = (LinearLayout) findViewById(R.id.topLinearLayout);
		mInflater = LayoutInflater.from(this);
		Start = (ImageView) findViewById(R.id.btn_start);
		Back = (ImageView) findViewById(R.id.btn_back);
		
		// The stop action is sent before any coin is chosen, so the service gets a stop request
		// each time this screen opens.
		stop_coin_service();
		// A missing extra defaults to 0 and picks the us_arr images.
		pos = getIntent().getIntExtra("selected_country", 0);
		if (pos == 0) {
			images = new int[Evdenix_Utils_array.us_arr.length];
			System.arraycopy(Evdenix_Utils_array.us_arr, 0, images, 0, Evdenix_Utils_array.us_arr.length);
			country = 0;
		} else if (pos == 1) {
			images = new int[Evdenix_Utils_array.indian_arr.length];
			System.arraycopy(Evdenix_Utils_array.indian_arr, 0, images, 0,Evdenix_Utils_array.indian_arr.length);
			country = 1;
		} 
		else if (pos == 2) {

			images = new int[Evdenix_Utils_array.british_arr.length];
			System.arraycopy(Evdenix_Utils_array.british_arr, 0, images, 0, Evdenix_Utils_array.british_arr.length);

			country = 3;
		}
	
		else {
			// Any other value, including a negative one, falls through to the canadian_arr images.
			images = new int[Evdenix_Utils_array.canadian_arr.length];
			System.arraycopy(Evdenix_Utils_array.canadian_arr, 0, images, 0,Evdenix_Utils_array.canadian_arr.length);
			country = 4;

		}
	
		// Add one selectable item per coin image
		for (int i = 0; i < images.length; i++) {
			View view = mInflater.inflate(R.layout.evdenix_row_itme_horizontal_listview,null);
			iv = (ImageView) view.findViewById(R.id.hor_image_item);
			// Each view id equals its index, so onClick can use v.getId() directly as an index
			// into img and images. For example, tapping the third item gives coin 2, and Start
			// then sends images[2].
			iv.setId(i);
			iv.setImageResource(images[i]);
			img.add(iv);
		
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// coin keeps its initial 0 until a tap, so pressing Start without choosing
					// sends the first image.
					coin = v.getId();

					// Every item is repainted on each tap, leaving only the tapped one with
					// circle2.
					for (int i = 0; i < img.size(); i++) {

						if (coin != i) {
							img.get(i).setBackgroundResource(
									R.drawable.circle);
						} else {

							img.get(i).setBackgroundResource(
									R.drawable.circle2);
						}
					}

					
				}
			});

			// Each new item starts unselected with the circle background.
			for (int i1 = 0; i1 < images.length; i1++) {
				iv.setBackgroundResource(R.drawable.circle);
			}
			topLinearLayout.addView(view);
		}

		// Handling back button
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 onBackPressed();
			}
		});

		Start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startCoinService(coin);
			}
		});

	}

	private void stop_coin_service() {

		Intent intent =  new Intent(getApplicationContext(), Evdenix_CoinService.class);
		intent.setAction("action_stop_foreground");
		startService(intent);
		
	}

	/**
	 * Starts the coin service with the selected coin, asking for the overlay permission first if it is missing.
	 * @param coin
	 */
	@SuppressLint("NewApi")
	private void startCoinService(int coin) {
		
		// From API 23 on, the overlay permission must be granted at run time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        // Without the permission, only the settings screen for this package opens and the
	        // service is not started. Pressing Start again after granting it takes the else
	        // branch.
	        if (!Settings.canDrawOverlays(this)) {
	            Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
	            startActivityForResult(intent1, 1001);
	        }
	        else
	        {
	        	Intent intent =  new Intent(this, Evdenix_CoinService.class);
	    		intent.setAction("action_start_foreground");
	    		intent.putExtra("coinresid", images[coin]);
	    		startService(intent);
	    		// The intent that started this screen is returned as the RESULT_OK data before the
	    		// screen closes.
	    		setResult(Activity.RESULT_OK, getIntent());
	    		finish();
	        }
	    }
	    else //permission is automatically granted on sdk<23 upon installation
	    {
	    	Intent intent =  new Intent(this, Evdenix_CoinService.class);
    		intent.setAction("action_start_foreground");
    		intent.putExtra("coinresid", images[coin]);
    		startService(intent);
    		setResult(Activity.RESULT_OK, getIntent());
    		finish();
	    }
	}

	@Override
	public void onBackPressed() {
		// finish runs first, so the ad, if loaded, shows as this screen closes; if it has not
		// loaded, the screen simply closes.
		finish();
	
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		} 
	}

}
