/*
 * Fetches an insurer's quotation with one blocking GET on the running thread, but only when the
 * quotation type equals "00" ignoring case; otherwise the callback is not called. The request URL
 * is the ApiClient's url with the placeholder text "reqInsurerCode" replaced by the insurer code.
 * A successful body is parsed by Gson into a CarInfoQuotationResp and passed on as a success
 * Result. A non-success status or I/O error gives an error Result holding null, and any other
 * exception gives an error Result holding that exception.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rt.srs.mobile.object.CarInfoQuotationResp;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import app.srs.ui.AppConfig;
import app.listener.ResultCallback;
import app.location.Result;

import java.io.IOException;

// A [Runnable] that fetches an insurer's quotation over HTTP for quotation type "00" and passes the parsed result to the callback.
public class CarQuotationTask implements Runnable {

    public final ApiClient service;

    public final String insurerCode;
    public final String quotationType;

    // Receives the quotation result
    public final ResultCallback<CarInfoQuotationResp> callback;

    public CarQuotationTask(ApiClient service, String quotationType, String insurerCode, ResultCallback<CarInfoQuotationResp> callback) {
        this.service = service;
        this.quotationType = quotationType;
        this.insurerCode = insurerCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result<CarInfoQuotationResp> result;
        if (quotationType.equalsIgnoreCase("00")) {
            try {
                String url = service.url;
                String str = AppConfig.activeStatus;
                // String.replace substitutes every occurrence, e.g. "q?ins=reqInsurerCode" with
                // code "ABC" becomes "q?ins=ABC". A URL without the placeholder is used unchanged,
                // and a null insurer code throws into the outer catch.
                String requestUrl = url.replace("reqInsurerCode", insurerCode);
                Request request = new Request.Builder().url(requestUrl).build();
                // The response is closed by try-with-resources on success and on the thrown
                // non-success exception alike.
                try (Response response = service.client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Headers headers = response.headers();
                    for (int i = 0; i < headers.size(); i++) {
                        System.out.println(headers.name(i) + ": " + headers.value(i));
                    }
                    Gson gson = new GsonBuilder().create();
                    String str1 = AppConfig.activeStatus;
                    CarInfoQuotationResp quotationResp = gson.fromJson(response.body().string(), CarInfoQuotationResp.class);
                    // An empty body parses to null, so this dereference throws and the outer catch
                    // reports that exception as the error.
                    String respVehicleRegNo = quotationResp.respVehicleRegNo;
                    result = new Result.SuccessResult<>(quotationResp);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    result = new Result.ErrorResult<>(null);
                }
            } catch (Exception e) {
                e.getMessage();
                String str = AppConfig.activeStatus;
                result = new Result.ErrorResult<>(e);
            }
            callback.onResult(result);
        }
    }
}
