/*
 * Application subclass that, at startup, configures the Universal Image Loader singleton and opens
 * the private "cdemo" shared preferences into static fields. The static accessors read and write
 * named int and boolean keys there, and each setter commits synchronously. Because the fields are
 * set only in onCreate, any accessor called before the application starts would meet a null field.
 */
package com.evdenix.magic_coin_trick.callcounterdemo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

public class Evdenix_PreferenceManager extends Application {

	/**
	 * Shared by every static accessor; assigned once in createPreference.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor prefEditor;

	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		try {
			createPreference();
		} catch (IOException e) {
		}
	}

	public static void initImageLoader(Context context) {

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// NORM_PRIORITY minus 2 gives the loader threads priority 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		// LIFO starts the most recently queued image load first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	private void createPreference() throws IOException {
		preferences = getSharedPreferences("cdemo", Context.MODE_PRIVATE);
		prefEditor = preferences.edit();
		prefEditor.commit();

	}

	public void onTerminate() {
		super.onTerminate();
	}

	public static int getFixParam1() {
		// Returns 0 until a server reply stores a value.
		return preferences.getInt("fixparam1", 0);

	}

	public static void setFixParam1(int value) {
		prefEditor.putInt("fixparam1", value);
		prefEditor.commit();
	}

	public static int getFixParam2() {
		return preferences.getInt("fixparam2", 0);

	}

	public static void setFixParam2(int value) {
		prefEditor.putInt("fixparam2", value);
		prefEditor.commit();
	}

	public static int getFixVariant() {
		// Defaults to 1, unlike the int keys that default to 0.
		return preferences.getInt("fixvariant", 1);

	}

	public static void setFixVariant(int value) {
		prefEditor.putInt("fixvariant", value);
		prefEditor.commit();
	}

	public static int getFixPriority() {
		return preferences.getInt("fixpriority", 0);

	}

	public static void setFixPriority(int value) {
		prefEditor.putInt("fixpriority", value);
		prefEditor.commit();
	}

	public static int getVarParam1() {
		return preferences.getInt("varparam1", 0);

	}

	public static void setVarParam1(int value) {
		prefEditor.putInt("varparam1", value);
		prefEditor.commit();
	}

	public static int getVarParam2() {
		return preferences.getInt("varparam2", 0);

	}

	public static void setVarParam2(int value) {
		prefEditor.putInt("varparam2", value);
		prefEditor.commit();
	}

	/**
	 * Keys "var1" and "var2" hold count1 and count2 as Evdenix_ParamCounter advances them.
	 */
	public static int getVarV1() {
		return preferences.getInt("var1", 0);

	}

	public static void setVarV1(int value) {
		prefEditor.putInt("var1", value);
		prefEditor.commit();
	}

	public static int getVarV2() {
		return preferences.getInt("var2", 0);

	}

	public static void setVarV2(int value) {
		prefEditor.putInt("var2", value);
		prefEditor.commit();
	}

	public static boolean getVReset() {
		// Defaults to true before anything is stored.
		return preferences.getBoolean("vreset", true);

	}

	public static void setVReset(boolean value) {
		prefEditor.putBoolean("vreset", value);
		prefEditor.commit();
	}

}
