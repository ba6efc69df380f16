package app.network;

import android.os.Handler;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import app.srs.ui.AppConfig;

/**
 * One REST address with the executor its tasks run on and the HTTP client they use. The address
 * goes through AppConfig.local, so the srs.server setting points it at the local server. The type
 * parameters name the responses the tasks on this address parse.
 */
public class ApiClient<A, B> {

    public final Executor executor;
    public final Handler resultHandler;
    public final String url;
    public final OkHttpClient client = new OkHttpClient();

    public ApiClient(Executor executor, Handler resultHandler, String url) {
        this.executor = executor;
        this.resultHandler = resultHandler;
        this.url = AppConfig.local(url);
    }
}
