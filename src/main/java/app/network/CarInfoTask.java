/*
 * Runs one blocking GET against the ApiClient's url on whatever thread executes it, but only when
 * the vehicle type equals "01" ignoring case. A successful response has its headers printed to
 * standard output and its body parsed by Gson into a CarInfoResp, which is delivered as a success
 * Result. A non-success status or an I/O failure yields an error Result holding null. Any other
 * exception, such as malformed JSON, yields an error Result holding that exception.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rt.srs.mobile.object.CarInfoResp;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import app.srs.ui.AppConfig;
import app.listener.ResultCallback;
import app.location.Result;

import java.io.IOException;

// A [Runnable] that fetches the car info over HTTP for vehicle type "01" and passes the parsed result to the callback.
public class CarInfoTask implements Runnable {

    public final ApiClient service;

    public final String vehicleType;

    // Receives the car info result
    public final ResultCallback<CarInfoResp> callback;

    public CarInfoTask(ApiClient service, String vehicleType, ResultCallback<CarInfoResp> callback) {
        this.service = service;
        this.vehicleType = vehicleType;
        this.callback = callback;
    }

    @Override
    public void run() {
        String str = AppConfig.activeStatus;
        // Any other vehicle type skips the request entirely, so the callback is not invoked at all
        // for it.
        if(vehicleType.equalsIgnoreCase("01"))
        {
            Result<CarInfoResp> result;
            try {
                Request request = new Request.Builder().url(service.url).build();
                // try-with-resources closes the response and releases its connection on every
                // path, including the thrown non-success exception.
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
                    CarInfoResp carInfoResp = gson.fromJson(response.body().string(), CarInfoResp.class);
                    // This read dereferences the parsed object. An empty body makes Gson return
                    // null, so the NullPointerException reaches the outer catch and becomes an
                    // error Result carrying it.
                    String respVehicleRegNo = carInfoResp.respVehicleRegNo;
                    result = new Result.SuccessResult<>(carInfoResp);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = new Result.ErrorResult<>(null);
                }
            } catch (Exception e1) {
                e1.getMessage();
                String str1 = AppConfig.activeStatus;
                result = new Result.ErrorResult<>(e1);
            }
            callback.onResult(result);
        }
    }
}
