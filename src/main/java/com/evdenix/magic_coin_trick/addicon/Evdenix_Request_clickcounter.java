package com.evdenix.magic_coin_trick.addicon;

import android.os.AsyncTask;

/**
 * Reports a tap on an advertised app to the ad server: the tapped package, this app's package and
 * where it was tapped. A report that fails is dropped.
 */
public class Evdenix_Request_clickcounter extends AsyncTask<Void, Void, Void> {

    private final String clickedPackage;
    private final String ownPackage;
    private final String type;

    public Evdenix_Request_clickcounter(String clickedPackage, String ownPackage, String type) {
        this.clickedPackage = clickedPackage;
        this.ownPackage = ownPackage;
        this.type = type;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Evdenix_URLsearchBanner.call("insert_clickcounter", new String[]{"clickpackagename", "packagename", "type"},
                    new String[]{clickedPackage, ownPackage, type});
        } catch (Exception e) {
        }
        return null;
    }
}
