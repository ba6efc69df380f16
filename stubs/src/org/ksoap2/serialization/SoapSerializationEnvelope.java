// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2-android is not served): writes bodyOut
// (a SoapObject) as a SOAP request envelope and reads a response envelope into bodyIn as
// SoapObject/SoapPrimitive trees. Own code, written from the callers in this project.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: parameters are written in the method's namespace and without type attributes. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the response object, as ksoap2 returns it. */
    public Object getResponse() {
        SoapObject in = (SoapObject) bodyIn;
        // With several properties only the first comes back, unlike ksoap2, which returns them all
        // in a Vector.
        return in == null || in.getPropertyCount() == 0 ? null : in.getProperty(0);
    }

    /** The request envelope as XML text. */
    public String write() {
        SoapObject out = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"")
                .append(envelopeNamespace()).append("\"><v:Header /><v:Body>");
        writeObject(xml, out, true);
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    private void writeObject(StringBuilder xml, SoapObject object, boolean top) {
        String tag = dotNet || !top ? object.getName() : "n0:" + object.getName();
        xml.append('<').append(tag);
        if (top) {
            xml.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(object.getNamespace())).append('"');
        }
        xml.append('>');
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            object.getPropertyInfo(i, info);
            Object value = info.getValue();
            if (value instanceof SoapObject) {
                writeObject(xml, (SoapObject) value, false);
            } else if (value == null) {
                xml.append('<').append(info.name).append(" i:nil=\"true\" />");
            } else {
                xml.append('<').append(info.name);
                if (!dotNet) {
                    // Only Integer and Boolean get their own xsd type; any other value, a Long
                    // included, is typed string, where ksoap2 writes long.
                    xml.append(" i:type=\"d:").append(value instanceof Integer ? "int" : value instanceof Boolean ? "boolean" : "string").append('"');
                }
                xml.append('>').append(escape(value.toString())).append("</").append(info.name).append('>');
            }
        }
        xml.append("</").append(tag).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a response envelope: the first element of the Body becomes bodyIn; a Fault is thrown. */
    public void parse(InputStream in) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Not a SOAP envelope: " + e.getMessage(), e);
        }
        Element body = firstChild(envelope, "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (content == null) {
            throw new IOException("SOAP envelope without a body");
        }
        // A fault ends parsing with an IOException, unlike ksoap2, which keeps a SoapFault in
        // bodyIn and throws it from getResponse.
        if ("Fault".equals(content.getLocalName())) {
            Element reason = firstChild(content, "faultstring");
            throw new IOException(reason != null ? reason.getTextContent() : content.getTextContent());
        }
        bodyIn = read(content);
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** An element with element children becomes a SoapObject, any other a SoapPrimitive. */
    private static Object read(Element element) {
        if (firstChild(element, null) == null) {
            // A nil leaf becomes a SoapPrimitive with a null value, unlike ksoap2, which reads it
            // as plain null.
            boolean nil = "true".equals(element.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), nil ? null : element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return object;
    }
}
