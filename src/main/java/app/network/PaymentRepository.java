/*
 * Moves remote API calls onto the supplied executor so that callers do not block. Each method
 * wraps the ApiRepository call's return value in a success Result, or any thrown exception in an
 * error Result, and hands it to the callback on the executor's thread. Both methods share one
 * ApiRepository instance, so a multi-threaded executor can run calls on it concurrently.
 */
package app.network;

import android.os.Handler;

import com.rt.srs.mobile.object.RequestInputResponse;

import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.listener.ResultCallback;
import app.location.Result;

import java.util.concurrent.Executor;

public class PaymentRepository {
    public ApiRepository apiClient = new ApiRepository();
    public String tag = "PaymentRepository";

    /**
     * Decides where the work runs. A direct executor would run both the API call and the callback
     * synchronously on the caller's thread.
     */
    public final Executor executor;

    public PaymentRepository(Executor executor, Handler resultHandler) {
        this.executor = executor;
    }

    /**
     * Queues one transaction submission and returns immediately. The callback later gets a success
     * Result with the repository's response or an error Result with the exception.
     */
    public void requestInput(String appId, String kpiType, String kpiCode, String srsCatCode, String vehicleNo, String vehicleType, String currency, String paymentDate, String paymentId, String paymentType, String prevRefNo, final ResultCallback<RequestInputResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result<RequestInputResponse> result;
                try {
                    RequestInputResponse reqInputResp = apiClient.submitTransaction(appId, kpiType, kpiCode, srsCatCode, vehicleNo, vehicleType, currency, paymentType, prevRefNo);
                    String str = AppConfig.activeStatus;
                    result = new Result.SuccessResult<>(reqInputResp);
                } catch (Exception e) {
                    // Catching Exception sends every checked or unchecked failure to the callback,
                    // so none is lost silently inside the executor thread.
                    result = new Result.ErrorResult<>(e);
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Sends one order (a device bought for a customer) as a sale on the agent's account. Returns
     * immediately; the callback later gets the server's response or the error, on the executor's
     * thread.
     */
    public void submitOrder(String mobileNo, String accountNumber, String amount, String productId, String shippingDetails,
            String transactionId, String orderSummary, String token, String signature, String parameter1, String parameter2,
            final ResultCallback<RequestInputResponse> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result<RequestInputResponse> result;
                try {
                    // The success Result is built only after the call returns, so a throw jumps
                    // straight to the error branch and the callback gets exactly one Result.
                    result = new Result.SuccessResult<>(apiClient.bookFlight(mobileNo, accountNumber, amount, productId, shippingDetails,
                            transactionId, orderSummary, token, signature, parameter1, parameter2));
                } catch (Exception e) {
                    result = new Result.ErrorResult<>(e);
                }
                callback.onResult(result);
            }
        });
    }
}
