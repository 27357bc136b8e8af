/*
 * Runs one SOAP lookup keyed by the app's package name and turns the reply into counter settings.
 * onPreExecute copies the package name from resources into the shared
 * Evdenix_Constants.PACKAGE_NAME. doInBackground sends that value as the "packagename" parameter
 * of a SOAP 1.1 call and returns each reply property as a string. onPostExecute, on the main
 * thread, applies the first three entries. Any transport, parse or fault error yields null, which
 * onPostExecute ignores; the writes go through Evdenix_PreferenceManager, so its preferences must
 * already be open.
 */
package com.evdenix.magic_coin_trick.callcounterdemo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import com.evdenix.magic_coin_trick.adsbanner.Evdenix_Constants;
import com.brivatix.magiccointrick.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches a list of strings from the SOAP service for this app's package name. When the first two
 * values differ from the stored ones, it stores the new values and resets the counter state in
 * Evdenix_PreferenceManager.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Evdenix_GetImageBanner extends AsyncTask<Void, Void, String[]> {

    /**
     * Permits everything; it is applied to the worker thread in doInBackground before the network
     * call.
     */
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    Context ctx;

	public Evdenix_GetImageBanner(Context ctx){
		this.ctx=ctx;
	}

	@Override
	protected void onPreExecute() {
		try {
			// Runs on the UI thread before doInBackground, which reads this static field.
			Evdenix_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
		} catch (Exception e) {
			Evdenix_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);			
		}
	}

	@Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String[] doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);
        String[] values;
		String SOAP_ACTION = "ns_advmanagement/get_advdetail";
		String METHOD_NAME = "get_advdetail";
		String NAMESPACE = "ns_advmanagement";
		String URL = "http://www.advserver.example/advmanagement/ws_advmanagement.asmx";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		PropertyInfo piPackageName = new PropertyInfo();
		piPackageName.setName("packagename");
		piPackageName.setValue(Evdenix_Constants.PACKAGE_NAME);

		request.addProperty(piPackageName);
		envelope.setOutputSoapObject(request);
		// Sets the ksoap2 flag for .NET-style encoding of the request.
		envelope.dotNet = true;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try {
			// Blocking call on the worker thread; a timeout or any other I/O or XML parse error
			// ends the task with null.
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (SocketTimeoutException e) {
			return null;
		} catch (IOException | XmlPullParserException e) {
            return null;
        }
		try {
			// A reply that is not a SoapObject throws ClassCastException, which the generic catch
			// below turns into null. Example: properties "5", "3", "1" give {"5", "3", "1"}; an
			// empty reply gives an empty array, which onPostExecute skips.
			SoapObject result = (SoapObject) envelope.getResponse();
			values = new String[result.getPropertyCount()];
			for (int i = 0; i < result.getPropertyCount(); i++) {
				values[i] = result.getProperty(i).toString();
			}
			return values;

		} catch (SoapFault fault) {
			return null;
		} catch (Exception e) {
			return null;
		}


    }

    @Override
    protected void onPostExecute(String[] result) {
        if (result != null && result.length >= 3) {
            // Entries 0, 1 and 2 are parsed as ints: param1, param2 and variant. Fewer entries or a
            // value that is not a number leave everything as it is.
            int param1, param2, variant;
            try {
                param1 = Integer.parseInt(result[0]);
                param2 = Integer.parseInt(result[1]);
                variant = Integer.parseInt(result[2]);
            } catch (NumberFormatException e) {
                return;
            }
            // Only the first two values are compared, so a changed variant alone is not stored.
            // Example: stored 5 and 3, received 5, 4, 1: param2 differs, so both limits, the
            // working limits, the variant and the counters are rewritten, and the reset flag ends
            // true. Each setter commits on its own.
            if (Evdenix_PreferenceManager.getFixParam1() != param1 || Evdenix_PreferenceManager.getFixParam2() != param2) {
                Evdenix_PreferenceManager.setFixParam1(param1);
                Evdenix_PreferenceManager.setVarParam1(param1);
                Evdenix_PreferenceManager.setVarV1(0);
                Evdenix_PreferenceManager.setVarV2(0);
                Evdenix_PreferenceManager.setVReset(true);

                Evdenix_PreferenceManager.setFixParam2(param2);
                Evdenix_PreferenceManager.setVarParam2(param2);
                Evdenix_PreferenceManager.setVarV1(0);
                Evdenix_PreferenceManager.setVarV2(0);
                Evdenix_PreferenceManager.setVReset(true);

                Evdenix_PreferenceManager.setFixVariant(variant);
                Evdenix_PreferenceManager.setVarV1(0);
                Evdenix_PreferenceManager.setVarV2(0);
                Evdenix_PreferenceManager.setVReset(true);

            }
        }
    }

}
