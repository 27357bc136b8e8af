// Replacement for kSOAP2's SoapSerializationEnvelope: writes the request as a SOAP 1.1 body and
// reads the answer back into SoapObjects; dotNet qualifies the parameters with the method's
// namespace, as an .asmx service expects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The first property of the answer's body element, normally the method's result element. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    public void write(XmlSerializer xs) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        xs.setPrefix("soap", ENV);
        xs.setPrefix("n0", request.namespace);
        xs.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(request.namespace, request.name);
        String parameterNamespace = dotNet ? request.namespace : "";
        for (PropertyInfo property : request.properties) {
            xs.startTag(parameterNamespace, property.name).text(String.valueOf(property.value))
                    .endTag(parameterNamespace, property.name);
        }
        xs.endTag(request.namespace, request.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
    }

    public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
        while (xp.next() != XmlPullParser.END_DOCUMENT) {
            if (xp.getEventType() == XmlPullParser.START_TAG && xp.getName().equals("Body")) {
                xp.nextTag();
                boolean fault = xp.getName().equals("Fault");
                Object body = read(xp);
                bodyIn = fault ? new SoapFault(String.valueOf(((SoapObject) body).getProperty("faultstring"))) : body;
                return;
            }
        }
        throw new XmlPullParserException("no SOAP body");
    }

    /** Reads the element at the parser's start tag: a leaf's text, or a SoapObject of its children. */
    private Object read(XmlPullParser xp) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(xp.getNamespace(), xp.getName());
        StringBuilder text = new StringBuilder();
        while (xp.next() != XmlPullParser.END_TAG) {
            if (xp.getEventType() == XmlPullParser.START_TAG) {
                String name = xp.getName();
                element.addProperty(name, read(xp));
            } else if (xp.getEventType() == XmlPullParser.TEXT) {
                text.append(xp.getText());
            }
        }
        return element.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : element;
    }
}
