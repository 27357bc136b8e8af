/*
 * Runs a request form with two text fields whose live counters show their lengths against limits
 * of 50 and 150. An interstitial ad starts loading when the screen is created. Submit checks that
 * neither field is empty: if either is, it marks the empty ones and shows a message; if both have
 * text, it clears them, confirms and leaves. The back button, cancel and a successful submit all
 * leave through onBackPressed, which shows the ad only if it has finished loading.
 */
package com.brivatix.magiccointrick;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Evdenix_Request_country_coin extends Activity{
	ImageView Back,submit,cancel;
	TextView txt1,txt2;
	InterstitialAd entryInterstitialAd;
	EditText edit_txt1,edit_txt2;
	Boolean flag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.evdenix_reques_country_coin);
	// Loading starts here so that the ad may be ready by the time the user leaves; onBackPressed
	// checks isLoaded and never waits for it.
	entryInterstitialAd = new InterstitialAd(this);
	entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
	AdRequest adRequest = new AdRequest.Builder().build();
	entryInterstitialAd.loadAd(adRequest);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	Back=(ImageView)findViewById(R.id.btn_back);
	submit=(ImageView)findViewById(R.id.btn_ok);
	cancel=(ImageView)findViewById(R.id.btn_cancel);
	edit_txt1=(EditText)findViewById(R.id.edit_con);
	edit_txt2=(EditText)findViewById(R.id.edit_con2);
	txt1=(TextView)findViewById(R.id.txt_ch1);
	txt2=(TextView)findViewById(R.id.txt_ch2);
	// These match the empty fields; the limits 50 and 150 are only shown, and nothing here stops
	// longer input.
	txt1.setText("0/50");
	txt2.setText("0/150");
	Back.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			onBackPressed();	
		}
	});
	edit_txt1.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The length is read after each change, so typing "Paris" shows "5/50".
			int ln=edit_txt1.length();
			txt1.setText(""+ln+"/50");
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	});
	edit_txt2.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			int ln=edit_txt2.length();
			txt2.setText(""+ln+"/150");	
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {	
		}
	});
	submit.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
		// If both fields are empty, both get an error, and focus ends on the second because it
		// asks for focus last.
		if(edit_txt1.getText().toString().length()==0)
		{
		    edit_txt1.setError("Error");	
			edit_txt1.requestFocus();
			flag = true;
		}
		else
		{
			// The flag is a field that lasts across clicks, so it must be cleared here or an
			// earlier failed submit would block a later valid one.
			flag = false;
		}
		if(edit_txt2.getText().toString().length()==0)
		{
			edit_txt2.setError("Error");
			edit_txt2.requestFocus();
			flag = true;
		}
		if (flag) {
			Toast.makeText(Evdenix_Request_country_coin.this,"Enter valid Data", Toast.LENGTH_SHORT).show();
			}
		else
		{
		// Clearing the text fires the watchers, which put both counters back to 0.
		edit_txt1.setText("");
		edit_txt2.setText("");
		Toast.makeText(getApplicationContext(),"Request send successfully", Toast.LENGTH_SHORT).show();
		onBackPressed();
		}
		}
	});
	cancel.setOnClickListener(new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
		 onBackPressed();
		}
	});
}
	/**
	 * Back, cancel and a successful submit all exit through here: the activity finishes, then the
	 * ad is shown only if it has loaded.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		if(entryInterstitialAd.isLoaded())
		{
			entryInterstitialAd.show();
		}
		
	}
}
