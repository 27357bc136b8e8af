// Replacement for kSOAP2's SoapFault: a soap:Fault answer, its faultstring as the message.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
