package com.evdenix.magic_coin_trick.addicon;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Fetches the advertised apps for Evdenix_ConstantsBanner.PACKAGE_NAME from the ad server by
 * SOAP. Each list is null on any failure.
 */
public class Evdenix_URLsearchBanner {

    static final String NAMESPACE = "ns_advmanagement";
    static final String URL = "http://www.advserver.example/advmanagement/ws_advmanagement.asmx";

    /** The advertised apps' package names. */
    public String[] get_app_packagename_listbanner_icon() {
        return get_list("get_app_packagename_listbanner_icon");
    }

    /** The advertised apps' names, in the order of their package names. */
    public String[] get_app_name_listbanner() {
        return get_list("get_app_packagename_listbanner");
    }

    private String[] get_list(String method) {
        try {
            SoapObject result = (SoapObject) call(method, new String[]{"packagename"},
                    new String[]{Evdenix_ConstantsBanner.PACKAGE_NAME});
            String[] list = new String[result.getPropertyCount()];
            for (int i = 0; i < list.length; i++) {
                list[i] = result.getProperty(i).toString();
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls method on the ad server with the named parameters and gives its result element. */
    static Object call(String method, String[] names, String[] values) throws IOException, XmlPullParserException {
        SoapObject request = new SoapObject(NAMESPACE, method);
        for (int i = 0; i < names.length; i++) {
            request.addProperty(names[i], values[i]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        new HttpTransportSE(URL).call(NAMESPACE + "/" + method, envelope);
        return envelope.getResponse();
    }
}
