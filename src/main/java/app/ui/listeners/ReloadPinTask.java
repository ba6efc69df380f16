/*
 * Background task that requests a reload PIN for one local MOID over SOAP, then shares, prints or
 * reports the outcome on the PIN detail screen. doInBackground waits two seconds, builds and sends
 * the request itself with ksoap2, and copies the named response elements into a
 * RequestReloadPinObject. onPostExecute stores that object on the screen as pinObject. It then
 * either opens the share screen, prints through the Bluetooth printer, or shows a failure alert.
 * The screen's progressDialog, moid and pinObject fields are the state shared with PinDetailUI.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.activity.ui.PinDetailUI;
import com.rt.srs.mobile.activity.ui.ShareViaUI;
import com.rt.srs.mobile.object.RequestReloadPinObject;

import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import gdsoap.HttpTransport;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.util.SessionPrefs;
import app.util.StringUtils;

import app.util.SpanHelper;

import java.util.Collection;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import my.srs.topup.R;

public class ReloadPinTask extends AsyncTask<Void, Void, RequestReloadPinObject> {
    /**
     * The MOID the PIN is requested for. It is also written onto the screen and onto the saved
     * object in share mode.
     */
    public final String localMoid;
    public final PinDetailUI pinScreen;
    public final String userName;
    public final String password;

    public ReloadPinTask(PinDetailUI pinScreen, String localMoid, String userName, String password) {
        this.pinScreen = pinScreen;
        this.localMoid = localMoid;
        this.userName = userName;
        this.password = password;
    }

    public RequestReloadPinObject doInBackground(Void... voidArr) {
        try {
            // A fixed two-second pause before the request. If the wait is interrupted, the stack
            // trace is printed and the request still goes ahead.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Sets the screen's moid from the worker thread before the request is sent.
        this.pinScreen.moid = this.localMoid;
        ApiClient apiClient = new ApiClient();
        RequestReloadPinObject reloadPinObject = new RequestReloadPinObject();
        // The request carries three properties: the client user name, password and local MOID,
        // under the names the service expects.
        SoapObject request = new SoapObject(apiClient.namespace, apiClient.reloadPinMethod);
        request.addProperty("sClientUserName", this.userName);
        request.addProperty("sClientPassword", this.password);
        request.addProperty("sLocalMOID", this.localMoid);
        // VER10 is ksoap2's SOAP 1.0 envelope version. dotNet makes ksoap2 encode the request for a
        // .NET-style service.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = request;
        envelope.bodyOut = request;
        HttpTransport transport = new HttpTransport(apiClient.url);
        GDSoapDocument document;
        try {
            // the SOAP action is the namespace followed by the method name
            transport.call(apiClient.namespace + apiClient.reloadPinMethod, envelope);
            Object response = envelope.bodyIn;
            // Only a SoapObject body is converted. Any other response type leaves document null.
            if (response instanceof SoapObject) {
                SoapObject responseObject = (SoapObject) response;
                document = new GDSoapDocument();
                // Each top-level response property is parsed by ApiClient.parseProperty into its
                // own GDSoapElement and added to the document.
                for (int i = 0; i < responseObject.getPropertyCount(); i++) {
                    PropertyInfo info = new PropertyInfo();
                    responseObject.getPropertyInfo(i, info);
                    GDSoapElement element = new GDSoapElement();
                    apiClient.parseProperty(responseObject.getProperty(i), info, element);
                    document.addElement(element);
                }
            } else {
                document = null;
            }
            document.toString();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            document = null;
        }
        // If no document was built, reloadPinObject is returned as newly constructed, with no
        // fields set from the response.
        if (document != null) {
            try {
                Collection children = document.root.subElements;
                if (children != null) {
                    // Elements are matched by name, ignoring case. An element whose name fits none
                    // of the nine names is ignored. A repeated name overwrites the earlier value.
                    for (GDSoapElement element : (Collection<GDSoapElement>) children) {
                        if ("GetReloadPINImmediateResult".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setGetReloadPINResult(element.getBooleanValue());
                        }
                        if ("sSerialNumber".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsSerialNumber(element.value);
                        }
                        if ("sReloadPin".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsReloadPin(element.value);
                        }
                        if ("sExpiryDate".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsExpiryDate(element.value);
                        }
                        if ("sReloadTelco".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsReloadTelco(element.value);
                        }
                        if ("sAmount".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsAmount(element.value);
                        }
                        if ("sInstruction".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsInstruction(element.value);
                        }
                        if ("sDescription".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsDescription(element.value);
                        }
                        if ("sDNReceivedID".equalsIgnoreCase(element.name)) {
                            reloadPinObject.setsDNReceivedID(element.value);
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                // A failure while reading elements returns null, which onPostExecute treats as a
                // failed transaction.
                reloadPinObject = null;
            }
        }
        return reloadPinObject;
    }

    public void onPreExecute() {
        super.onPreExecute();
        // The progress title is green text. The message comes from the verifying string resource.
        this.pinScreen.progressDialog = new ProgressDialog(this.pinScreen.context);
        SpannableString spannableString = new SpannableString("Get PIN ... ");
        spannableString.setSpan(SpanHelper.prepareTitleSpan(spannableString, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spannableString.length(), 0);
        this.pinScreen.progressDialog = new ProgressDialog(this.pinScreen.context);
        this.pinScreen.progressDialog.setTitle(spannableString);
        this.pinScreen.progressDialog.setMessage(this.pinScreen.context.getString(R.string.verifying));
        this.pinScreen.progressDialog.setCancelable(false);
        this.pinScreen.progressDialog.show();
    }

    public void onPostExecute(RequestReloadPinObject rrObject) {
        super.onPostExecute(rrObject);
        if (this.pinScreen.progressDialog != null && this.pinScreen.progressDialog.isShowing()) {
            this.pinScreen.progressDialog.dismiss();
        }
        // The screen's pinObject is replaced even when the result is null or failed.
        this.pinScreen.pinObject = rrObject;
        // The result counts as failed unless there is one (reading the fields did not throw), the
        // server reported success and a PIN came back.
        if (rrObject == null || !rrObject.isGetReloadPINResult() || rrObject.getsReloadPin() == null) {
            PinDetailUI pinDetailUI = this.pinScreen;
            PinDetailUI.createAlertDialog(pinDetailUI, "Transaction Failed. Please try again later.").show();
        } else if (this.pinScreen.shareMode) {
            Intent intent = new Intent(this.pinScreen.context, ShareViaUI.class);
            intent.putExtra("mName", this.pinScreen.shareName);
            intent.putExtra("mType", "NEW PIN");
            this.pinScreen.pinObject.setsLocalMOID(this.localMoid);
            SessionPrefs.savePinObject(this.pinScreen.pinObject);
            this.pinScreen.context.startActivity(intent);
        } else {
            rrObject.getsReloadPin();
            rrObject.getsSerialNumber();
            // Printing only happens when the Bluetooth printer reports connected. With no saved
            // printer address the default print path is used; otherwise the saved printer is used.
            if (BluetoothPrinter.connected) {
                if (StringUtils.isEmpty(SessionPrefs.getPrinterAddress())) {
                    PinDetailUI.printPinDefault(this.pinScreen, "NEW PIN");
                } else {
                    PinDetailUI.printPinToSavedPrinter(this.pinScreen, "NEW PIN");
                }
            } else {
                PinDetailUI.createAlertDialog(this.pinScreen, "Printer connecting failed!!!!").show();
            }
        }
    }
}
