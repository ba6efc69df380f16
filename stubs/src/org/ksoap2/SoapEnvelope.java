// Stand-in for ksoap2's SoapEnvelope (ksoap2-android is not served): holds the outgoing and the
// incoming body of one SOAP call. Own code, written from the callers in this project.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The envelope namespace: SOAP 1.2 for VER12, else SOAP 1.1 (ksoap2 writes 1.0 the same way). */
    public String envelopeNamespace() {
        return version == VER12 ? ENV2003 : ENV;
    }
}
