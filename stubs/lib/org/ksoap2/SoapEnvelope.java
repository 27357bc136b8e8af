// Replacement for kSOAP2's SoapEnvelope (not served by any registry here): the SOAP version
// constant and the envelope namespace, written from this app's callers. Only SOAP 1.1 is written,
// so the version is not kept.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public SoapEnvelope(int version) {
    }
}
