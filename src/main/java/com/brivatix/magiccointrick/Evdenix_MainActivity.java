/*
 * Runs the home screen of a coin-trick app: four country tiles open the coin display screen, a
 * fifth opens a request screen, and a "more" button opens a share/rate/more/privacy popup. On each
 * create it sends a stop action to the coin service, loads interstitial and banner ads, and, when
 * online, fills a grid with other apps fetched in the background. The grid's package and name
 * lists live in static fields of Evdenix_Grid_Utils, so the AsyncTask fills them and SimpleAdapter
 * reads them by index. Most taps also show the interstitial once it has finished loading.
 */
package com.brivatix.magiccointrick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evdenix.magic_coin_trick.addicon.Evdenix_AppStatusBanner;
import com.evdenix.magic_coin_trick.addicon.Evdenix_ConstantsBanner;
import com.evdenix.magic_coin_trick.addicon.Evdenix_Request_clickcounter;
import com.evdenix.magic_coin_trick.addicon.Evdenix_URLsearchBanner;
import com.evdenix.magic_coin_trick.services.Evdenix_CoinService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Random;

public class Evdenix_MainActivity extends Activity implements View.OnClickListener {


    /**
     * The first four tiles set pos to 0..3 (US, Indian, British, Canadian) before opening the coin
     * display; Your opens the request screen instead.
     */
    ImageView Us,Indian,British, Canadian, Your;

    /**
     * Created anew on each tap of the more button; onClick(View) dismisses it, so the menu rows
     * can only fire after OnClickMore has built it.
     */
    PopupWindow pwindow;
    ImageView btnstart, favourit;
    /**
     * Last tile index chosen; showCountryCoins sends this field as the "selected_country" extra.
     */
    int pos;

    PopupWindow windows;
    PopupWindow pwindow1;
    protected Activity context;
    SimpleAdapter adapter;
    /**
     * Loaded once in onCreate; every handler shows it only when isLoaded() is true, so a tap
     * before loading finishes shows no ad.
     */
    InterstitialAd entryInterstitialAd;
    /**
     * Assigned only in the pre-Lollipop branch of onCreate, where the first-run flag is read and
     * written.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    private LongTask task;
    static int clickCount=0;

    ImageView btn_more;
    GridView gridViewapps;
    ProgressDialog pd;

    Boolean bool = true;

    ImageLoader imgLoader;
    DisplayImageOptions imgoptions;


    /**
     * Builds the overflow popup, wires its four rows to this activity's onClick, and shows
     * pop_bg_img behind it as a backdrop that is hidden again when the popup closes.
     */
    View.OnClickListener OnClickMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (entryInterstitialAd.isLoaded()) {
                entryInterstitialAd.show();
            }

            pwindow = new PopupWindow(Evdenix_MainActivity.this);
            // A non-null background lets outside touches and the back key dismiss a PopupWindow on
            // older platform versions.
            pwindow.setBackgroundDrawable(new BitmapDrawable());
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.evdenix_photo_art_solutions_pop_window, null);

            pwindow.setContentView(layout);

            LinearLayout rlSetting = (LinearLayout) layout.findViewById(R.id.llSetting);
            LinearLayout rlRate = (LinearLayout) layout.findViewById(R.id.llRate);
            LinearLayout rlMore = (LinearLayout) layout.findViewById(R.id.llMore);
            LinearLayout rlprivacy = (LinearLayout) layout.findViewById(R.id.llprivacy);
            rlSetting.setOnClickListener(Evdenix_MainActivity.this);
            rlRate.setOnClickListener(Evdenix_MainActivity.this);
            rlMore.setOnClickListener(Evdenix_MainActivity.this);
            rlprivacy.setOnClickListener(Evdenix_MainActivity.this);


            pwindow.setFocusable(true);
            pwindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pwindow.setOutsideTouchable(true);
            // Anchors the popup under the tapped more button, shifted 20 pixels down.
            pwindow.showAsDropDown(v, 0, 20);


            pop_bg_img.setVisibility(View.VISIBLE);
            pwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    pop_bg_img.setVisibility(View.GONE);
                }
            });
        }

    };

    ImageView pop_bg_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evdenix_activity_main);

        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        AdView banAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        banAdView.loadAd(adRequest1);


        // Keeps the display awake while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // ----------------------------------Shared Preferences
        // -------------------------------------------------------------------------------------------
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // On Lollipop and later this block is skipped, so pref and editor stay null and the
        // permission dialog never appears.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        // A missing key returns the default "false", so the dialog appears on the first launch
        // only.
        if (pref.getString("first", "false").equals("false")) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.evdenix_window_check);
            dialog.setTitle("Permission Manager");

            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            ImageView Yes = (ImageView) dialog.findViewById(R.id.btn_yes);
            ImageView No = (ImageView) dialog.findViewById(R.id.btn_no);

            dialog.show();

            Yes.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    dialog.dismiss();
                    // Yes opens this app's details page in system settings through
                    // permission_manager.
                    permission_manager();
                    Toast.makeText(Evdenix_MainActivity.this, "pemission_manager > On Display pop-up window",Toast.LENGTH_LONG).show();

                }

            });

            // if "NO" button is clicked, close the dialog
            No.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            // The flag is saved right after the dialog is shown, not when a button is pressed, so
            // even a dialog closed without choosing will not come back.
            editor.putString("first", "true");
            editor.commit();

        }
      }

        // Each creation of this screen sends the "action_stop_foreground" action to the coin
        // service.
        stop_coin_service();
        Us = (ImageView) findViewById(R.id.us);
        Indian = (ImageView) findViewById(R.id.indian);
        British = (ImageView)findViewById(R.id.british);
        Canadian = (ImageView) findViewById(R.id.canadian);
        Your = (ImageView) findViewById(R.id.your);
        pop_bg_img = (ImageView) findViewById(R.id.pop_bg_img);

        btn_more = (ImageView) findViewById(R.id.btn_more);
        btn_more.setOnClickListener(OnClickMore);




        // Each country tile stores its index in pos, then opens the display through the overlay
        // check in showCountryCoins.
        Us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 0;
                showCountryCoins(pos);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        Indian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 1;
                showCountryCoins(pos);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        British.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 2;
                showCountryCoins(pos);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });

        Canadian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 3;
                showCountryCoins(pos);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        Your.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request screen opens directly, without the overlay permission check the
                // country tiles go through.
                Intent intent = new Intent(getApplicationContext(),Evdenix_Request_country_coin.class);
                startActivity(intent);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });







        // Tapping the backdrop hides it; the popup has its own outside-touch dismissal.
        pop_bg_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pop_bg_img.setVisibility(View.GONE);
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

            }
        });


        gridViewapps = (GridView) findViewById(R.id.gridViewapps);


        // When offline, only a toast appears and the grid stays without an adapter.
        if (Evdenix_AppStatusBanner.getInstance(this).isOnline(this)) {

            try {

                // Evdenix_Grid_Utils.load is static, so it lasts for the whole process. Once set,
                // a later onCreate builds the adapter at once from the lists already fetched.
                if (Evdenix_Grid_Utils.load) {
                    adapter = new SimpleAdapter();
                    gridViewapps.setAdapter(adapter);
                } else {
                    // The flag is set just after the task starts, before it completes, so a later
                    // onCreate builds the adapter from whatever lists exist at that moment.
                    new GetImagebennerIcon().execute();
                    Evdenix_Grid_Utils.load = true;
                }


                // The adapter may be attached before this call, but getView only runs on a later
                // layout pass after onCreate returns, so imgLoader is assigned by then.
                initImageLoader(this);
            } catch (Exception ex) {

            }


        } else {

            Toast.makeText(this, "Please connect to Internet",
                    Toast.LENGTH_SHORT).show();
        }






    }




    /**
     * Opens the system app-details settings page for this package through a "package:" URI.
     */
    private void permission_manager() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    public void showCountryCoins(int position){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // ask for setting
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent(this, Evdenix_Display_coin.class);
                intent.putExtra("selected_country", pos);
                // Request code 1002 is the one onActivityResult acts on.
                startActivityForResult(intent, 1002);
            }
        } else {
            Intent intent = new Intent(this, Evdenix_Display_coin.class);
            intent.putExtra("selected_country",pos);
            startActivityForResult(intent, 1002);
        }
    }

    /**
     * Delivers the stop action through startService; the service decides what the action does.
     */
    private void stop_coin_service(){
        Intent intent = new Intent(this, Evdenix_CoinService.class);
        intent.setAction("action_stop_foreground");
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the coin display returns RESULT_OK, this screen closes too. Any other result, or
        // request code 1001 from the overlay settings, leaves it open.
        if(requestCode == 1002 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llSetting:
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "Try this awesome application "
                                + getResources().getString(R.string.app_name)
                                + " .click the link to download now http://play.google.com/store/apps/details?id="
                                + getPackageName());
                // A chooser lets the user pick the sharing app every time instead of using a
                // default.
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                pwindow.dismiss();
                break;
            case R.id.llRate:
                pwindow.dismiss();
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
                break;
            case R.id.llprivacy:
                pwindow.dismiss();
                Uri uri = Uri
                        .parse("");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                // No app opens an empty link, so this tap says so instead of crashing.
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    // Catches the case where no installed activity can handle the link, so the tap
                    // shows a toast instead of crashing.
                    Toast.makeText(this, "No application can open this link", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llMore:
                pwindow.dismiss();
                Uri uri1 = Uri
                        .parse("https://play.google.com/store/apps/developer?id=Sample+Studio.");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent);
                break;
            default:
                break;
        }



        pwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop_bg_img.setVisibility(View.GONE);
            }
        });
    }

    /**
     * getPackageInfo throws when the package is not installed. Any exception is counted as "not
     * installed", so a failing lookup hides nothing from the grid.
     */
    private boolean checkPackageExist(String pkgname) {

        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(pkgname,
                    PackageManager.GET_META_DATA);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }

        return installed;
    }

    public void initImageLoader(Context context) {
        // Loader threads run two steps below normal priority. Only one decoded size per image is
        // kept in memory, disc cache files are named by MD5 of the URL, and LIFO order loads the
        // most recently requested images, usually the visible rows, first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }

    /**
     * Reads the static lists in Evdenix_Grid_Utils. The row count comes from packArr, and namearr
     * is read at the same index, so the two lists must be at least equal in length.
     */
    class SimpleAdapter extends BaseAdapter {


        private SimpleAdapter() {
            // Sets the outer activity's imgoptions field. Rows show a transparent placeholder
            // while loading, cache in memory and on disc, and decode as RGB_565, at 2 bytes per
            // pixel against 4 for ARGB_8888.
            imgoptions = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent)
                    .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return Evdenix_Grid_Utils.packArr.size();
        }

        @Override
        public Object getItem(int arg0) {
            return Evdenix_Grid_Utils.packArr.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // nextInt(3) gives 0, 1 or 2, so the frame is resolved by name as drawable frm0, frm1
            // or frm2. A new one is drawn on every bind, so a row can change frame when it scrolls
            // back into view.
            Random rand = new Random();

            String packageName = getPackageName();
            int  res2 = getResources().getIdentifier(packageName+":drawable/frm" + rand.nextInt(3)    , null, null);
            final Bitmap icon = BitmapFactory.decodeResource(getResources(), res2);



            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a row only when there is no recycled view; recycled rows keep their found
            // child views in the tag holder.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.evdenix_row_online_applist_home , null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
                holder.btndownload = (Button) convertView.findViewById(R.id.btn_install);
                holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The icon URL is the addUrl1icon string plus the package name plus ".png", for
            // example base + "com.example.app.png".
            String url1 = getResources().getString(R.string.addUrl1icon)
                    + Evdenix_Grid_Utils.packArr.get(position) + ".png";
            imgLoader.displayImage(url1, holder.imageView, imgoptions);
            holder.tvTitle.setText("" + Evdenix_Grid_Utils.namearr.get(position));
            holder.img.setImageBitmap(icon);

            // Listeners are set again on every bind so the captured position matches the row's
            // current item, not the one it showed before recycling.
            holder.btndownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A market: URI is handled by a store app. If none is installed,
                        // startActivity throws and the catch drops the tap silently.
                        intent.setData(Uri.parse("market://details?id="
                                + Evdenix_Grid_Utils.packArr.get(position)));


                        // The click counter is started before the store opens, so the click is
                        // reported even if the launch then fails.
                        new Evdenix_Request_clickcounter(Evdenix_Grid_Utils.packArr.get(position), getPackageName(), "icon").execute();


                        startActivity(intent);
                    } catch (Exception ex) {

                    }

                }

            });

            // A tap anywhere on the row does the same as the install button.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id="
                                + Evdenix_Grid_Utils.packArr.get(position)));

                        new Evdenix_Request_clickcounter(Evdenix_Grid_Utils.packArr.get(position), getPackageName(), "icon").execute();


                        startActivity(intent);
                    } catch (Exception ex) {

                    }

                }

            });


            return convertView;
        }

        private class ViewHolder {
            ImageView imageView, img;
            TextView tvTitle;
            Button btndownload;
            LinearLayout ll_row;

        }
    }

    @Override
    public void onBackPressed() {

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Fetches the promoted apps off the UI thread, keeps only those not installed on this device,
     * and attaches the adapter if any are left.
     */
    class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the package name is set
            // before the fetch.
            Evdenix_ConstantsBanner.PACKAGE_NAME = getResources().getString(R.string.packagename2);
        }

        @Override
        public Boolean doInBackground(Void... params) {

            Evdenix_URLsearchBanner ourlsearch = new Evdenix_URLsearchBanner();

            Evdenix_ConstantsBanner.apppackagenamelistbanner = ourlsearch
                    .get_app_packagename_listbanner_icon();

            Evdenix_ConstantsBanner.appnamelistbanner = ourlsearch
                    .get_app_name_listbanner();

            // Each run replaces both static lists, so rows from an earlier fetch never mix with
            // new ones.
            Evdenix_Grid_Utils.namearr = new ArrayList<String>();
            Evdenix_Grid_Utils.packArr = new ArrayList<String>();

            if (Evdenix_ConstantsBanner.apppackagenamelistbanner != null) {
                for (int i = 0; i < Evdenix_ConstantsBanner.apppackagenamelistbanner.length; i++) {
                    // Installed apps are dropped: fetched packages [a, b, c] with b installed give
                    // packArr [a, c].
                    if (!checkPackageExist(Evdenix_ConstantsBanner.apppackagenamelistbanner[i])) {
                        Evdenix_Grid_Utils.packArr.add(Evdenix_ConstantsBanner.apppackagenamelistbanner[i]);
                    }
                }

                for (int i = 0; i < Evdenix_ConstantsBanner.appnamelistbanner.length; i++) {
                    // A name is kept exactly when the package at the same index is kept, so with
                    // fetched arrays in matching order, namearr lines up with packArr.
                    if (!checkPackageExist(Evdenix_ConstantsBanner.apppackagenamelistbanner[i])) {
                        Evdenix_Grid_Utils.namearr.add(Evdenix_ConstantsBanner.appnamelistbanner[i]);
                    }
                }

                // True only when at least one promoted app is not installed; an empty grid is
                // never attached.
                return Evdenix_Grid_Utils.packArr.size() > 0;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {


            // The result is stored statically, and the adapter is attached only when there is
            // something to show.
            Evdenix_Grid_Utils.packageisLoad = result;
            if (result) {
                adapter = new SimpleAdapter();
                gridViewapps.setAdapter(adapter);
            }
        }
    }

    static class LongTask extends AsyncTask<Void, Void, String>{
        Activity activity;
        public LongTask(Evdenix_MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        protected String doInBackground(Void... params) {
            for(int i =0; i<Integer.MAX_VALUE;i++){
                /* do nothing */
            }
            return "Hello";
        }

        @Override
        protected void onPostExecute(String result) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(result);
            alertDialog.setMessage("On post execute");

            alertDialog.setCancelable(false);

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {


                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

        }

    }
}
