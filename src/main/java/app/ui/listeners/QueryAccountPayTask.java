/*
 * Submits a bill payment for the account shown on a QueryAcountUI screen. onPreExecute shows a
 * non-cancelable progress dialog, and doInBackground builds the account string and a new reference
 * number, then calls ApiRepository.submitTransaction. onPostExecute dismisses the dialog and
 * either moves the product view to the success page or shows a failure dialog with the returned
 * status. The inputs and the generated refNo live in the activity's fields, so those fields must
 * be set before execute.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.util.StringUtils;
import app.util.SpanHelper;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import my.srs.topup.R;

public class QueryAccountPayTask extends AsyncTask<Void, Void, Object>
{
    public final QueryAcountUI activity;

    public QueryAccountPayTask(QueryAcountUI activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        this.activity.progressDialog = new ProgressDialog(this.activity.context);
        SpannableString msg = new SpannableString(this.activity.context.getString(R.string.pleasewait));
        msg.setSpan(SpanHelper.createSpan(msg,new RelativeSizeSpan(1.0f),0,0,1),0, msg.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, msg.length(), 0);
        this.activity.progressDialog = new ProgressDialog(this.activity.context);
        this.activity.progressDialog.setTitle(msg);
        this.activity.progressDialog.setMessage(this.activity.context.getString(R.string.verifying));
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
    }

    @Override
    public Object doInBackground(Void... params)
    {
        ApiRepository lookupHelper = new ApiRepository();
        // these products take the account number and the bill number joined by '@'
        if(this.activity.productName.equalsIgnoreCase("AKSBBILL") || this.activity.productName.equalsIgnoreCase("LAPBILL")){
            // The joined value replaces accountNo on the activity and also appears in the success
            // message; for example, account 123 and bill 456 give 123@456.
            this.activity.accountNo = this.activity.accountNo + "@" + this.activity.billNo;
        }
        // refNo is kept on the activity before the call, so the reference stays available after
        // the submission.
        this.activity.refNo = StringUtils.generateRefNo();
        Object response = lookupHelper.submitTransaction(this.activity.accountNumber, this.activity.accountNo,
                this.activity.amount, this.activity.productId, "ANDROID_T", this.activity.refNo, this.activity.remark, "","" );
        return response;
    }

    @Override
    public void onPostExecute(Object codeRes)
    {
        RequestInputResponse responeResult;
        responeResult = (RequestInputResponse)codeRes;
        super.onPostExecute(responeResult);
        this.activity.progressDialog.dismiss();
        // Success needs a non-null reply whose status matches AppConfig.submitSuccessCode,
        // ignoring case. Anything else, including a null reply, goes to the failure dialog.
        if((responeResult != null) && (AppConfig.submitSuccessCode.equalsIgnoreCase(responeResult.getsResponseStatus()))) {

            // The flipper advances one page before the message view is filled and the title
            // updated.
            this.activity.productViewFlipper.showNext();
            // show what was paid and to which account
            SpanHelper.setSpannedText(
                    SpanHelper.newBuilder("You've have paid ").append(this.activity.productName).append(" RM ").append(this.activity.amount).append(" to "),
                    this.activity.accountNo,
                    this.activity.successMsgView
            );

            this.activity.updateTitle();

        }else{
            QueryAcountUI.createMessageDialog(this.activity,
                    SpanHelper.newBuilder("Transaction Failed. Please try again later. Error : ")
                            .append(responeResult != null ? responeResult.getsResponseStatus() : null).toString()).show();

        }
    }
}
