/*
 * Logs the device in away from the main thread and hands the outcome back to the login screen. It
 * first stores the screen's session key as the device ID. It then sends a probe POST to the
 * configured SOAP endpoint: an HTTP 200 selects the state and district login, and anything else
 * selects the plain device login. Both branches build a LoginInfo from the screen's mobile number,
 * password and session key. They parse the top-level elements of the returned document into a
 * DeviceLoginResponse, then post a LoginResultHandler to the main looper with that response, or
 * with null when the call fails or returns no element list.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.object.DeviceLoginResponse;
import com.rt.srs.mobile.object.LoginInfo;

import app.srs.ui.AppConfig;
import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import gdsoap.ApiRepository;
import app.util.SessionPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DeviceLoginTask implements Runnable {
    public final LoginUI loginUI;

    @Override
    public final void run() {
        LoginUI loginUI = this.loginUI;
        // The Handler is bound to the main looper, so the result runner posted at the end executes
        // on the UI thread whichever thread calls run.
        Handler handler = new Handler(Looper.getMainLooper());
        String sessionId = loginUI.sessionKey;
        // The session key is saved under sDeviceID and committed before any network work, so it is
        // stored even when both login calls fail.
        SessionPrefs.prefs.putString("sDeviceID", sessionId);
        SessionPrefs.prefs.commit();
        DeviceLoginResponse deviceLoginResponse = new DeviceLoginResponse();
        // Set when the service answers the probe with HTTP 200; selects the state/district login.
        boolean serverReachable = false;
        try {
            // Starts from the built-in fallback address, and a non-empty server URL saved in
            // SessionPrefs replaces it. A malformed address throws URISyntaxException, which skips
            // the probe and leaves serverReachable false.
            URI url = new URI(AppConfig.connectWsdlFallbackUrl);
            if (!TextUtils.isEmpty(SessionPrefs.getServerUrl())) {
                url = new URI(SessionPrefs.getServerUrl());
            }
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            url.getHost();
            String tag = AppConfig.tag;
            String urlMessage = "url " + url;
            // These headers mark the body as a UTF-8 SOAP message for the DeviceLoginStateDistrict
            // action, with Host taken from whichever URI was chosen above.
            httpPost.setHeader("Host", url.getHost());
            httpPost.setHeader("Content-Type", "text/xml;charset=utf-8");
            httpPost.setHeader("SOAPAction", "http://tempuri.org/DeviceLoginStateDistrict");
            StringEntity stringEntity = null;
            try {
                // The probe envelope is fixed and its reply body is never parsed; only the
                // response status code decides which login branch runs.
                String probeBody = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n   <soap:Body>\n      <DeviceLoginStateDistrictResponse xmlns=\"http://tempuri.org/\">\n         <DeviceLoginStateDistrictResult>true</DeviceLoginStateDistrictResult>\n         <sClientID>6</sClientID>\n         <bVerifyTac>false</bVerifyTac>\n         <sMasterID>0</sMasterID>\n         <sMerchantName>DEMO</sMerchantName>\n         <bUpdatePassword>false</bUpdatePassword>\n         <bUpdateLocation>false</bUpdateLocation>\n         <sFasspayID>13331133</sFasspayID>\n      </DeviceLoginStateDistrictResponse>\n   </soap:Body>\n</soap:Envelope>";
                stringEntity = new StringEntity(probeBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpPost.setEntity(stringEntity);
            try {
                // An IOException from the request, such as a failed connection, is printed and
                // leaves serverReachable false, so the plain device login is tried next.
                HttpResponse response = httpClient.execute(httpPost);
                System.out.println("Response Code : " + response.getStatusLine().getStatusCode());
                new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                // Only an exact 200 counts, so a 500, or a redirect code such as 302, falls
                // through to the plain login.
                if (response.getStatusLine().getStatusCode() == 200) {
                    serverReachable = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (serverReachable) {
            ApiRepository serviceManager = loginUI.service;
            String mobileNo = loginUI.mobileNo;
            String password = loginUI.password;
            String sessionKey = loginUI.sessionKey;
            // The state and district login adds location values read from SessionPrefs: AdminArea
            // becomes the state, Locality the district and PostalCode sParameter1, while
            // sParameter2 is sent empty.
            String adminArea = SessionPrefs.getPref("AdminArea");
            String locality = SessionPrefs.getPref("Locality");
            String postalCode = SessionPrefs.getPref("PostalCode");
            // A null service on the screen throws here, before the try block, so the exception
            // leaves run and no result is posted.
            Objects.requireNonNull(serviceManager);
            ApiClient apiClient = new ApiClient();
            deviceLoginResponse = new DeviceLoginResponse();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setsClientPassword(password);
            loginInfo.setsClientUserName(mobileNo);
            loginInfo.setsDeviceID(sessionKey);
            loginInfo.setsState(adminArea);
            loginInfo.setsDistrict(locality);
            loginInfo.setsParameter1(postalCode);
            loginInfo.setsParameter2("");
            try {
                // Elements are matched by name ignoring case, names not listed are skipped, and a
                // name that appears twice keeps its later value. A null document, a missing
                // element list or any exception from the call gives a null response.
                GDSoapDocument document = apiClient.deviceLoginDistrict(loginInfo);
                if (document != null && document.root.subElements != null) {
                    for (GDSoapElement result : document.root.subElements) {
                        if ("bVerifyTac".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setbVerifyTac(result.getBooleanValue());
                        }
                        // In this branch the success flag comes from
                        // DeviceLoginStateDistrictResult; the plain branch reads DeviceLoginResult
                        // instead.
                        if ("DeviceLoginStateDistrictResult".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setDeviceLoginResult(result.getBooleanValue());
                        }
                        if ("sClientID".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsClientID(result.getIntValue());
                        }
                        if ("bUpdatePassword".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setbUpdatePassword(result.getBooleanValue());
                        }
                        if ("bUpdateLocation".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setbUpdateLocation(result.getBooleanValue());
                        }
                        if ("sMerchantName".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsMerchantName(result.value);
                        }
                        if ("sFasspayID".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsFasspayID(result.value);
                        }
                        if ("sParameter1".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsParameter1(result.value);
                        }
                        if ("sParameter2".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsParameter2(result.value);
                        }
                    }
                } else {
                    deviceLoginResponse = null;
                }
            } catch (Exception e) {
                e.getMessage();
                String tag = AppConfig.tag;
                deviceLoginResponse = null;
            }
        } else {
            ApiRepository serviceManager = loginUI.service;
            String mobileNo = loginUI.mobileNo;
            String password = loginUI.password;
            String sessionKey = loginUI.sessionKey;
            Objects.requireNonNull(serviceManager);
            ApiClient apiClient = new ApiClient();
            deviceLoginResponse = new DeviceLoginResponse();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setsClientPassword(password);
            loginInfo.setsClientUserName(mobileNo);
            loginInfo.setsDeviceID(sessionKey);
            try {
                // The plain login sends only user name, password and device ID, and it reads fewer
                // fields than the state branch; sParameter1 and sParameter2 are not copied here.
                GDSoapDocument document = apiClient.deviceLogin(loginInfo);
                if (document != null && document.root.subElements != null) {
                    for (GDSoapElement result : document.root.subElements) {
                        if ("bVerifyTac".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setbVerifyTac(result.getBooleanValue());
                        }
                        if ("DeviceLoginResult".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setDeviceLoginResult(result.getBooleanValue());
                        }
                        if ("sClientID".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsClientID(result.getIntValue());
                        }
                        if ("bUpdatePassword".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setbUpdatePassword(result.getBooleanValue());
                        }
                        if ("bUpdateLocation".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setbUpdateLocation(result.getBooleanValue());
                        }
                        if ("sMerchantName".equalsIgnoreCase(result.name)) {
                            deviceLoginResponse.setsMerchantName(result.value);
                        }
                        // This runs for every sub-element whatever its name, so sFasspayID is
                        // empty whenever the list has at least one element, and is never touched
                        // when the list is empty.
                        deviceLoginResponse.setsFasspayID("");
                    }
                } else {
                    deviceLoginResponse = null;
                }
            } catch (Exception e) {
                e.getMessage();
                String tag = AppConfig.tag;
                deviceLoginResponse = null;
            }
        }
        // The LoginResultHandler receives the screen and either the filled response or null, and
        // it runs on the main thread through the handler.
        handler.post(new LoginResultHandler(loginUI, deviceLoginResponse));
    }

    public DeviceLoginTask(LoginUI loginUI) {
        this.loginUI = loginUI;
    }
}
