/*
 * Performs one blocking GET to the ApiClient's url on the running thread, with no condition on its
 * inputs. A successful status has its headers printed to standard output and its body parsed by
 * Gson into a CarInfoRoadTaxResult, returned as a success Result. A non-success status or I/O
 * error gives an error Result holding null. Other exceptions, such as malformed JSON, give an
 * error Result holding the exception.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rt.srs.mobile.object.CarInfoRoadTaxResult;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import app.srs.ui.AppConfig;
import app.listener.ResultCallback;
import app.location.Result;

import java.io.IOException;

// A [Runnable] that fetches the road tax info over HTTP and passes the parsed result to the callback.
public class RoadTaxTask implements Runnable {

    public final ApiClient service;

    // Receives the road tax result
    public final ResultCallback<CarInfoRoadTaxResult> callback;

    public RoadTaxTask(ApiClient service, ResultCallback<CarInfoRoadTaxResult> callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result<CarInfoRoadTaxResult> result;
        try {
            Request request = new Request.Builder().url(service.url).build();
            // try-with-resources closes the response and frees the connection on both the success
            // path and the thrown non-success path.
            try (Response response = service.client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                Headers headers = response.headers();
                for (int i = 0; i < headers.size(); i++) {
                    System.out.println(headers.name(i) + ": " + headers.value(i));
                }
                Gson gson = new GsonBuilder().create();
                String str = AppConfig.activeStatus;
                // Nothing dereferences the parsed object afterwards, so an empty body, which Gson
                // turns into null, reaches the callback as a success Result wrapping null.
                CarInfoRoadTaxResult roadTaxResult = gson.fromJson(response.body().string(), CarInfoRoadTaxResult.class);
                result = new Result.SuccessResult<>(roadTaxResult);
            } catch (IOException e) {
                e.getMessage();
                String str = AppConfig.activeStatus;
                e.printStackTrace();
                result = new Result.ErrorResult<>(null);
            }
        } catch (Exception e) {
            e.getMessage();
            String str = AppConfig.activeStatus;
            result = new Result.ErrorResult<>(e);
        }
        // The callback runs on the same thread that executed the request, not on the main thread.
        callback.onResult(result);
    }
}
