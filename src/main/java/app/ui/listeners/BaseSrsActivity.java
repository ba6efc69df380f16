/*
 * Base activity for the app's screens. onCreate inflates the layout that a subclass names through
 * getLayoutId, installs the tool_bar view as the action bar, and stores the activity as context
 * and the launching intent's extras. It then calls initViews followed by initData, so both hooks
 * can rely on the content view and toolbar already existing. The public fields, such as
 * loadingCard, messageView, imageView, progressBar and apiClient, are shared state that subclasses
 * and helper tasks read and assign directly. showLoading toggles a loading card, showSnackbar
 * shows a message with an OK action, and getFasspayInfo moves work onto a background thread.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.RequestQueue;
import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import gdsoap.ApiRepository;
import app.network.PaymentRepository;
import app.util.DialogHelper;
import my.srs.topup.R;

public abstract class BaseSrsActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public RequestQueue requestQueue;
    public AlertDialog alertDialog;
    public AlertDialog.Builder dialog;
    public String responseStatus;
    public Bundle intentExtras;
    public ImageView imageView;
    public CardView loadingCard;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public ViewFlipper viewFlipper;
    public String requestToken;
    public String deviceId;
    /**
     * This is evaluated when the instance is built, so it holds the runtime subclass's name rather
     * than BaseSrsActivity.
     */
    public String className = getClass().getName();
    public TextView messageView;
    public ApiRepository apiClient = new ApiRepository();
    public String amountText = "";
    public String requestId = "";
    public String authToken = "";
    public String title = "";
    public Toolbar toolbar;
    public Context context;
    public PaymentRepository helper;

    public BaseSrsActivity() {
        new OkHttpClient.Builder().build();
    }

    /**
     * This needs loadingCard, messageView, imageView and context to be set first, normally in
     * initViews and onCreate. If any of them is null, the exception is caught and the call has no
     * visible effect.
     */
    public void showLoading(boolean loading, String message) {
        try {
            if (loading) {
                loadingCard.setVisibility(View.VISIBLE);
                messageView.setText(message);
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_anim);
                // The one-second duration replaces whatever duration the progress_anim resource
                // declares.
                myFadeInAnimation.setDuration(1000);
                imageView.startAnimation(myFadeInAnimation);
            } else {
                loadingCard.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow reports android.R.id.home and is handled like the back button.
        // Every other item goes to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    // Dialog listener that ignores every button.
    public class NoOpButtonListener implements DialogHelper.DialogListener {

        @Override
        public void onPositive() {
        }

        @Override
        public void onAlternative() {
        }

        @Override
        public void onNegative() {
        }

    }

    public abstract void initViews();

    public abstract int getLayoutId();
    public abstract void initData();

    public void showSnackbar(View view, String message, int duration) {
        // The snackbar is attached to the window's root view, so it appears over the whole screen.
        // Its OK action closes it.
        final Snackbar snackbar =
                Snackbar.make(getWindow().getDecorView().getRootView(), message, duration);
        snackbar.setActionTextColor(getResources().getColor(R.color.primary));
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must run before findViewById, and both must run before initViews, because
        // the subclass hooks look up views in this layout.
        setContentView(getLayoutId());

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // context and intentExtras are set before the hooks run, so initViews, initData and the
        // tasks they start can use them.
        context = this;

        intentExtras = getIntent().getExtras();

        initViews();
        initData();
    }

    /**
     * Each call creates a new single-thread executor and runs a FasspayInfoRunnable with this
     * activity and the view. The method returns at once, and the work runs off the UI thread.
     */
    public void getFasspayInfo(View view) {

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        FasspayInfoRunnable runnable = new FasspayInfoRunnable(this, view);
        executorService.execute(runnable);
    }
}
