/*
 * Builds the account menu screen, where each row either starts another activity or runs a
 * background task when tapped. onCreateView inflates the layout, stores the host activity in
 * context and sends every row's clicks to onClick, while the careline label gets its own listener.
 * Logout, share-credit and location updates run as AsyncTasks that share the fragment's public
 * fields progressDialog, token, signature, msisdn, amount and openTxAfterLocation. A contact
 * returned for request code 101 feeds showShareDialog, whose Submit starts ShareCreditTask. The
 * check-transaction row may first run UpdateLocationTask, which opens the status screen only when
 * the server accepts the location.
 */
package app.account.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.AccountInfoUI;
import com.rt.srs.mobile.activity.ui.AgentBIList;
import com.rt.srs.mobile.activity.ui.AgentInfoUI;
import com.rt.srs.mobile.activity.ui.BankInListUI;
import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;
import com.rt.srs.mobile.activity.ui.FasspaySettingUI;
import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.activity.ui.ReportListUI;
import com.rt.srs.mobile.activity.ui.SettingUI;
import com.rt.srs.mobile.activity.ui.TutorialUI;
import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

import gdsoap.ApiRepository;
import app.util.SpanHelper;
import app.permission.PermissionHelper;
import app.util.LastLocationHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;
import my.srs.topup.R;

import java.util.ArrayList;

public class AccountFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
	public String tag = getClass().getName();

	/**
	 * Host activity, set in onCreateView. onClick casts it to Activity and the tasks build their
	 * dialogs on it, so none of them may run before the view is created.
	 */
	public Context context;
	public LinearLayout llVerifyAccount, llAccountInfo, llHowSRSWorks, llTopupCredit, llAgentInfo, llCheckTransaction,
			llSalesReport, llSetting, llLogout, llBIList, carelineLayout,fasspayLayout, locationLayout;
	public TextView tvCareline;
	public LayoutInflater inflater;
	/**
	 * Shared by LogoutTask and ShareCreditTask: each replaces it in onPreExecute and dismisses it
	 * in onPostExecute if it is still showing.
	 */
	public ProgressDialog progressDialog;
	public ApiRepository api;
	/**
	 * Request state that the tasks read: showShareDialog sets msisdn and amount, and each task
	 * generates a new token and signature before its call, overwriting the previous values.
	 */
	public String token, signature, msisdn, amount;
	/**
	 * Read by UpdateLocationTask when it finishes: true opens the transaction status screen on
	 * success, false shows only a success toast.
	 */
	public boolean openTxAfterLocation=false;

	/**
	 * Creates the ApiRepository that ShareCreditTask calls to send the share request.
	 */
	public AccountFragment() {
		new ArrayList<>();
		api = new ApiRepository();
	}

	/**
	 * Creates a themed message dialog on the fragment's context. Its OK listener does nothing, so
	 * pressing OK only closes the dialog, as AlertDialog buttons do by default.
	 */
	public static AlertDialog buildMessageDialog(AccountFragment fragment, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(fragment.context,R.style.AlertDialogCustom));
		AlertDialog dialog = SpanHelper.withMessage(builder, message, false)
				.setPositiveButton(R.string.title_ok, new DialogOkListener(fragment)).create();
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myaccount, container, false);
		// Stored before any listener is attached, so the casts to Activity in onClick act on the
		// host activity.
		context = getActivity();
		SessionPrefs.getLoginId();
		SessionPrefs.getLoginPassword();

		llVerifyAccount = (LinearLayout) view.findViewById(R.id.llVerifyAccount);
		llAccountInfo = (LinearLayout) view.findViewById(R.id.llAccountInfo);
		llHowSRSWorks = (LinearLayout) view.findViewById(R.id.llHowSRSWorks);
		llTopupCredit = (LinearLayout) view.findViewById(R.id.llTopupCredit);
		llAgentInfo = (LinearLayout) view.findViewById(R.id.llAgentInfo);
		llCheckTransaction = (LinearLayout) view.findViewById(R.id.llCheckTransaction);
		llSalesReport = (LinearLayout) view.findViewById(R.id.llSalesReport);
		llSetting = (LinearLayout) view.findViewById(R.id.llSetting);
		llLogout = (LinearLayout) view.findViewById(R.id.llLogout);
		llBIList = (LinearLayout) view.findViewById(R.id.llBIList);
		carelineLayout=(LinearLayout) view.findViewById(R.id.llcareline);
		tvCareline=(TextView)view.findViewById(R.id.tvCareline);
		fasspayLayout=(LinearLayout) view.findViewById(R.id.llfasspay);
		locationLayout=(LinearLayout) view.findViewById(R.id.lllocation);
		// The label reads the careline number once here, while the tap handler below reads it
		// again on each click.
		tvCareline.setText("Careline "+SessionPrefs.getCarelineNumber());
		tvCareline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a chat link from 60 followed by the stored careline number plus a fixed
				// greeting, then opens it with ACTION_VIEW.
				String url = "https://api.whatsapp.com/send?phone=60"+SessionPrefs.getCarelineNumber()+"&text=Hi";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
		// Every row, including llcareline, reports to onClick below, and ids that have no case
		// there are ignored.
		locationLayout.setOnClickListener(this);
		carelineLayout.setOnClickListener(this);
		llVerifyAccount.setOnClickListener(this);
		llAccountInfo.setOnClickListener(this);
		llHowSRSWorks.setOnClickListener(this);
		llTopupCredit.setOnClickListener(this);
		llAgentInfo.setOnClickListener(this);
		llCheckTransaction.setOnClickListener(this);
		llSalesReport.setOnClickListener(this);
		llSetting.setOnClickListener(this);
		llLogout.setOnClickListener(this);
		llBIList.setOnClickListener(this);
		fasspayLayout.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only an OK result for request code 101 is handled; any other result is dropped without
		// feedback.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {

			// The picked contact's number is read from the first row of the returned URI and
			// prefilled into the share dialog. A null intent or an empty cursor throws, the
			// exception is printed, and no dialog appears.
			try {
				// getData() method will have the content of the URI returned.
				Uri uri = data.getData();

				// query() method returns the content of a uri
				Cursor cursor = context.getContentResolver().query(uri, null, null, null,
						null);
				// Moving cursor to first
				cursor.moveToFirst();
				// Fetch the phone number column
				int phoneIndex = cursor.getColumnIndex(Phone.DATA1);

				// Fetch the display name column
				int nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);

				String contactData = cursor.getString(phoneIndex);
				String contactDisplayName = cursor.getString(nameIndex);

				showShareDialog(contactData).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		// Each case either sets intent and breaks to the shared startActivity at the end, or
		// handles the click itself and returns (logout, the location paths and unknown ids).
		switch (v.getId()) {
			case R.id.llAccountInfo:
				intent = new Intent(context, AccountInfoUI.class);
				break;
			case R.id.llVerifyAccount:
				intent = new Intent(context, VerifyAccountUI.class);
				break;
			case R.id.llHowSRSWorks:
				intent = new Intent(context, TutorialUI.class);
				break;
			case R.id.llAgentInfo:
				intent = new Intent(context, AgentInfoUI.class);
				break;
			case R.id.llCheckTransaction:

				// When the LocationUpdate flag is on, the status screen opens only after a
				// location upload succeeds. If no preferences are loaded, the flag counts as off
				// and the screen opens directly.
				SharedPreferences preferences = SessionPrefs.preferences;
				boolean loadstatus = preferences != null ? preferences.getBoolean("LocationUpdate", false) : false;
				if (loadstatus == true) {
					LastLocationHelper locationHelper = new LastLocationHelper(context, new EmptyLocationListener());
					// Without fine-location permission, the permission is requested with code
					// 99002 and nothing opens from this tap.
					if (PermissionHelper.hasPermission((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {
						if(locationHelper.isLocationEnabled(context)) {
							// The request's result goes to EmptyLocationListener, so
							// UpdateLocationTask sends whatever coordinate is already stored under
							// LocationCoordinate.
							locationHelper.requestLocation(context);
							// Set before the task starts so that its onPostExecute opens
							// CheckCustomerTxStatusUI instead of showing a toast.
							openTxAfterLocation = true;
							new UpdateLocationTask(this).execute();
						}else{
							Toast.makeText(context,"Please enable GPS to continue",Toast.LENGTH_SHORT).show();
						}
						// Returning in both sub-branches keeps the shared startActivity from
						// running with a null intent.
						return;

					} else {
						String[] permission={Manifest.permission.ACCESS_FINE_LOCATION};
						PermissionHelper.requestPermissions((Activity) context,permission ,99002);
						return;
					}
				}
				else{
					intent = new Intent(context, CheckCustomerTxStatusUI.class);
				}
				break;
			case R.id.llTopupCredit:
				intent = new Intent(context, BankInListUI.class);
				break;
			case R.id.llSalesReport:
				intent = new Intent(context, ReportListUI.class);
				break;
			case R.id.llSetting:
				intent = new Intent(context, SettingUI.class);
				break;
			case R.id.llLogout:

				// Logout navigates from its own onPostExecute, so the return skips the shared
				// startActivity.
				new LogoutTask().execute();
				return;
			case R.id.llBIList:

				intent = new Intent(context, AgentBIList.class);
				break;
			case R.id.llfasspay:
				intent = new Intent(context, FasspaySettingUI.class);
				break;
			case R.id.lllocation:
				// Uses the same permission and GPS checks as the check-transaction row, but sets
				// openTxAfterLocation to false, so a success only shows a toast.
				LastLocationHelper locationHelper = new LastLocationHelper(context,new EmptyLocationListener());
				if (PermissionHelper.hasPermission((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {
				   if(locationHelper.isLocationEnabled(context)) {
					   locationHelper.requestLocation(context);
					   openTxAfterLocation = false;
					   new UpdateLocationTask(this).execute();
				   }else{
					    Toast.makeText(context,"Please enable GPS to continue",Toast.LENGTH_SHORT).show();
				   }
				   return;

				} else {

					String[] permission={Manifest.permission.ACCESS_FINE_LOCATION};
					PermissionHelper.requestPermissions((Activity) context,permission ,99002);
					return;
				}
			default:
				return;
		}

		// Reached only from the cases that break, and each of those sets intent.
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Clears the session off the UI thread behind a non-cancelable dialog, then sends the user to
	 * LoginUI and finishes the host activity. It writes the shared progressDialog field.
	 */
	public class LogoutTask extends AsyncTask<String, Void, Boolean> {
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog = new ProgressDialog(context);
			SpannableString spn = new SpannableString(
					context.getString(R.string.pleasewait));
			// The title is the please-wait string, colored green across its full length.
			spn.setSpan(SpanHelper.sizeSpan(spn, new RelativeSizeSpan(1f),0, 0, 1), 0,
					spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spn.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0,
					spn.length(), 0);

			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(spn);
			progressDialog.setMessage("Logout ...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		public Boolean doInBackground(String... params) {
			try {
				// Waits 2000 ms before clearing; if interrupted, the stack trace is printed and
				// logout still goes ahead.
				Thread.sleep(2000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Empties the in-memory user id and session token, then passes null to both stored
			// credential setters.
			SRSApp.userId = "";
			SRSApp.sessionToken = "";
			SessionPrefs.setLoginId(null);
			SessionPrefs.setLoginPassword(null);
			return true;
		}

		@Override
		public void onPostExecute(Boolean result) {
			// The dialog is dismissed before the host activity is finished below.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// getActivity() must still be non-null here. Finishing the host removes this screen,
			// so Back from LoginUI does not return to it.
			Intent intent = new Intent(getActivity(), LoginUI.class);
			getActivity().startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * Builds the share-credit dialog without showing it, so callers must call show(). The incoming
	 * number is kept in msisdn, and it is formatted and prefilled only when StringUtils accepts it
	 * as a phone number.
	 */
	public final AlertDialog showShareDialog(String msisdn) {
		this.msisdn = msisdn;
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_share_love, null);

		final BootstrapEditText msisdnInput = (BootstrapEditText) view
				.findViewById(R.id.edCustMSISDN);
		final BootstrapEditText amountInput = (BootstrapEditText) view
				.findViewById(R.id.edAmount);

		if (StringUtils.isPhoneNumber(this.msisdn)) {
			this.msisdn = StringUtils.formatPhoneNumber(this.msisdn);

			msisdnInput.setText(this.msisdn);
		}

		// Cancel has an empty handler, so it only closes the dialog and leaves msisdn and amount
		// as they were.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context,R.style.AlertDialogCustom));
		builder.setTitle("Share Credit")
				.setView(view)
				.setCancelable(false)
				.setNegativeButton(R.string.title_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setPositiveButton(R.string.Submit,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Checks run in this order: amount present, number present, then
								// number length. Each failure shows a toast and opens a fresh
								// dialog, because the button click has already closed this one.
								if (!TextUtils.isEmpty(amountInput.getText())) {

									// Amount is stored before the number is checked, so a rejected
									// number still leaves it set, although the reopened dialog
									// starts with an empty amount field.
									amount = amountInput.getText().toString();

									if (!TextUtils.isEmpty(msisdnInput.getText())) {

										// Fewer than 10 characters is rejected: 012345678 (9
										// characters) reopens the dialog, while 0123456789 (10
										// characters) passes. No other format check is made here.
										if (msisdnInput.getText().length() < 10) {
											Toast.makeText(context,
													"Please enter valid Mobile No.",
													Toast.LENGTH_SHORT).show();

											// Reopens with the previously stored msisdn rather
											// than the rejected text, so what the user typed is
											// discarded.
											showShareDialog(AccountFragment.this.msisdn).show();
											return;
										}

										// The typed text replaces msisdn without formatting, and
										// ShareCreditTask then reads msisdn and amount from the
										// fragment.
										AccountFragment.this.msisdn = msisdnInput.getText().toString();

										new ShareCreditTask(AccountFragment.this).execute();
									} else {
										Toast.makeText(context,
												"Please enter valid Mobile No.",
												Toast.LENGTH_SHORT).show();

										showShareDialog(AccountFragment.this.msisdn).show();
										return;
									}

								} else {
									Toast.makeText(context, "Please enter valid Amount",
											Toast.LENGTH_SHORT).show();

									showShareDialog(AccountFragment.this.msisdn).show();
									return;
								}
							}
						});
		return builder.create();
	}

	/**
	 * Callback that ignores both results. It exists only to construct LastLocationHelper.
	 */
	public class EmptyLocationListener implements LastLocationHelper.LocationCallback {

		@Override
		public void onLocation(Location location) {

		}

		@Override
		public void onLocationFailure() {

		}
	}
}
