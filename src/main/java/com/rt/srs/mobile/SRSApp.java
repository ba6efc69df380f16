/*
 * Application subclass whose onCreate runs once per process before any activity is created and
 * fills public static fields: system services, a notification database, a 4-thread executor, a
 * main-thread handler, and fixed lists of ProductPrice entries, each pairing a display label with
 * a value string. onCreate also turns on Crashlytics collection and compares the installed version
 * name with the one stored in SessionPrefs, flagging a version change when they differ. The lists
 * have no initialiser, so they are null until onCreate assigns them, and they are plain ArrayLists
 * shared by the whole process.
 */
package com.rt.srs.mobile;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.os.HandlerCompat;
import androidx.multidex.MultiDex;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rt.srs.mobile.object.AgentProductDiscount;
import com.rt.srs.mobile.object.FasspayTxObj;
import com.rt.srs.mobile.object.ProductPrice;
import app.storage.NotificationDatabase;
import app.util.SessionPrefs;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SRSApp extends Application
{

	public Context context;
	public String TAG = "SRSApp";
	/**
	 * Set in onCreate, so it is null for code that runs earlier in the process.
	 */
	public static Resources resources;
	public static String deviceId = "";

	/**
	 * Created with HandlerCompat.createAsync on the main looper, so its messages are asynchronous
	 * and are not held back by synchronisation barriers.
	 */
	public static Handler mainHandler;



	public static IInAppBillingService appServices;
	public static List<ProductPrice> sgAmounts;
	public static List<ProductPrice> cheapAmounts;
	public static List<ProductPrice> rm15Amounts;
	public static List<ProductPrice> rm15AmountsAlt;
	public static List<ProductPrice> rm15AmountsExtra;

	public static List<ProductPrice> rmAmountsWide;
	public static List<ProductPrice> rmAmountsSmall;
	public static List<ProductPrice> rmDenominations;
	public static List<ProductPrice> reserveAmounts;
	public static List<ProductPrice> rm30To80Amounts;
	public static List<ProductPrice> kAmounts;
	public static List<ProductPrice> tkAmounts;
	public static List<ProductPrice> rpAmounts;
	public static List<ProductPrice> smallAmounts;
	public static List<ProductPrice> topUpAmounts500To5000;

	public static List<ProductPrice> topUpAmounts10To200;
	public static List<ProductPrice> amounts25To100;




	/**
	 * Shared pool of 4 worker threads created in onCreate; results meant for the UI can be posted
	 * back through mainHandler.
	 */
	public static ExecutorService executor;

	public static PackageInfo packageInfo;
	public static String appVersion = "";
	public static NotificationDatabase notificationDatabase;
	public static List<AgentProductDiscount> agentDiscounts;

	/**
	 * Initialised at class load rather than in onCreate, so it is non-null even before onCreate
	 * runs.
	 */
	public static HashMap<String, AgentProductDiscount> agentProductDiscountMap = new HashMap<>();
	public static FasspayTxObj fasspayTransaction = new FasspayTxObj();
	public static String userId;
	public static String sessionToken;
	public static LocationManager locationManager;



	@Override
	public void attachBaseContext(Context base)
	{
		java.lang.String activeStatus = BuildConfig.activeStatus;

		super.attachBaseContext(base);

		MultiDex.install(this);
	}

	@Override
	public void onCreate(){
		super.onCreate();


		context = this;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		notificationDatabase = new NotificationDatabase(this);
		executor = Executors.newFixedThreadPool(4);
		mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

		// Explicitly enabling collection overrides any manifest default, so crash reports are
		// sent.
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		FirebaseCrashlytics.getInstance();


		// Built with the application context before the static SessionPrefs calls at the end of
		// onCreate; the instance itself is not kept.
		SessionPrefs sessionPrefs = new SessionPrefs(getApplicationContext());
		this.context = this;

		// Registers Android Bootstrap's default icon fonts here so it happens before any activity
		// inflates views.
		TypefaceProvider.registerDefaultIconSets();

		TelephonyManager myTelephony = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		resources = getResources();

		rmAmountsSmall = new ArrayList<>();
		rm15AmountsAlt = new ArrayList<>();
		rmAmountsWide = new ArrayList<>();

		rm15AmountsExtra = new ArrayList<>();

		rm15Amounts = new ArrayList<>();

		sgAmounts = new ArrayList<>();
		amounts25To100 = new ArrayList<>();

		topUpAmounts10To200 = new ArrayList<>();
		topUpAmounts500To5000 = new ArrayList<>();
		// In these plain-number lists label and value are identical; the labelled lists below
		// differ.
		topUpAmounts500To5000.add(new ProductPrice("500","500"));
		topUpAmounts500To5000.add(new ProductPrice("1000","1000"));
		topUpAmounts500To5000.add(new ProductPrice("2000","2000"));
		topUpAmounts500To5000.add(new ProductPrice("3000","3000"));
		topUpAmounts500To5000.add(new ProductPrice("4000","4000"));
		topUpAmounts500To5000.add(new ProductPrice("5000","5000"));

		smallAmounts = new ArrayList<>();
		smallAmounts.add(new ProductPrice("8","8"));
		smallAmounts.add(new ProductPrice("18","18"));
		smallAmounts.add(new ProductPrice("38","38"));
		smallAmounts.add(new ProductPrice("48","48"));
		smallAmounts.add(new ProductPrice("68","68"));


		topUpAmounts10To200.add(new ProductPrice("10","10"));
		topUpAmounts10To200.add(new ProductPrice("20","20"));
		topUpAmounts10To200.add(new ProductPrice("30","30"));
		topUpAmounts10To200.add(new ProductPrice("50","50"));
		topUpAmounts10To200.add(new ProductPrice("100","100"));
		topUpAmounts10To200.add(new ProductPrice("200","200"));

		amounts25To100.add(new ProductPrice("25","25"));
		amounts25To100.add(new ProductPrice("50","50"));
		amounts25To100.add(new ProductPrice("100","100"));

		// The value is three times the number in the label for every entry, e.g. "SG 5" gives 15
		// and "SG 28" gives 84.
		sgAmounts.add(new ProductPrice("SG 5","15"));
		sgAmounts.add(new ProductPrice("SG 10","30"));
		sgAmounts.add(new ProductPrice("SG 15","45"));
		sgAmounts.add(new ProductPrice("SG 18","54"));
		sgAmounts.add(new ProductPrice("SG 20","60"));
		sgAmounts.add(new ProductPrice("SG 28","84"));

		// Three separate lists with the same single entry; each is its own ArrayList, so changing
		// one leaves the others as they are.
		rm15Amounts.add(new ProductPrice("RM 15","15"));
		rm15AmountsAlt.add(new ProductPrice("RM 15","15"));
		rm15AmountsExtra.add(new ProductPrice("RM 15","15"));

		rmAmountsWide.add(new ProductPrice("RM 5","5"));
		rmAmountsWide.add(new ProductPrice("RM 10","10"));
		rmAmountsWide.add(new ProductPrice("RM 30","30"));
		rmAmountsWide.add(new ProductPrice("RM 50","50"));
		rmAmountsWide.add(new ProductPrice("RM 100","100"));
		// This row pairs an "other denomination" label with the value -1 instead of an amount;
		// rm30To80Amounts and rmDenominations end the same way.
		rmAmountsWide.add(new ProductPrice("Lain nilai/other denomination","-1"));


		rmAmountsSmall.add(new ProductPrice("RM 5","5"));
		rmAmountsSmall.add(new ProductPrice("RM 20","20"));
		rmAmountsSmall.add(new ProductPrice("RM 30","30"));
		rmAmountsSmall.add(new ProductPrice("RM 50","50"));
		rmAmountsSmall.add(new ProductPrice("RM 100","100"));


		rmDenominations = new ArrayList<>();
		reserveAmounts = new ArrayList<>();
		rm30To80Amounts = new ArrayList<>();
		tkAmounts = new ArrayList<>();
		kAmounts = new ArrayList<>();
		rpAmounts = new ArrayList<>();


		rm30To80Amounts.add(new ProductPrice("RM 30","30"));
		rm30To80Amounts.add(new ProductPrice("RM 40","40"));
		rm30To80Amounts.add(new ProductPrice("RM 50","50"));
		rm30To80Amounts.add(new ProductPrice("RM 60","60"));
		rm30To80Amounts.add(new ProductPrice("RM 70","70"));
		rm30To80Amounts.add(new ProductPrice("RM 80","80"));
		rm30To80Amounts.add(new ProductPrice("Lain nilai/other denomination","-1"));

		rmDenominations.add(new ProductPrice("RM 5","5"));
		rmDenominations.add(new ProductPrice("RM 10","10"));
		rmDenominations.add(new ProductPrice("RM 20","20"));
		rmDenominations.add(new ProductPrice("RM 30","30"));
		rmDenominations.add(new ProductPrice("RM 50","50"));
		rmDenominations.add(new ProductPrice("RM 100","100"));
		rmDenominations.add(new ProductPrice("Lain nilai/other denomination","-1"));

		// The value is the label with its suffix removed, e.g. "100tk" gives 100; rpAmounts and
		// kAmounts follow the same pattern ("10k" gives 10).
		tkAmounts.add(new ProductPrice("100tk","100"));
		tkAmounts.add(new ProductPrice("200tk","200"));
		tkAmounts.add(new ProductPrice("300tk","300"));
		tkAmounts.add(new ProductPrice("400tk","400"));
		tkAmounts.add(new ProductPrice("500tk","500"));

		rpAmounts.add(new ProductPrice("100rp","100"));
		rpAmounts.add(new ProductPrice("200rp","200"));


		kAmounts.add(new ProductPrice("10k","10"));
		kAmounts.add(new ProductPrice("25k","25"));
		kAmounts.add(new ProductPrice("50k","50"));
		kAmounts.add(new ProductPrice("100k","100"));



		cheapAmounts  = new ArrayList<>();
		cheapAmounts.add(new ProductPrice("1","1"));
		cheapAmounts.add(new ProductPrice("2","2"));
		cheapAmounts.add(new ProductPrice("3","3"));
		cheapAmounts.add(new ProductPrice("5","5"));
		cheapAmounts.add(new ProductPrice("6","6"));
		cheapAmounts.add(new ProductPrice("20","20"));

		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = packageInfo.versionName;

			// A stored version under "APPVESION" that differs from the running one sets the
			// version-changed flag; the current version is then stored so the next launch compares
			// against it. The key string must stay as written, since values saved on earlier
			// launches live under it.
			if (!SessionPrefs.getString("APPVESION").equals(appVersion)){
				SessionPrefs.setVersionChanged(true);
			}

			SessionPrefs.putString("APPVESION",appVersion);


		} catch (PackageManager.NameNotFoundException e)
		{
			// When the version cannot be read, appVersion is left empty and the launch is treated
			// as a version change.
			appVersion = "";
			SessionPrefs.setVersionChanged(true);
			e.printStackTrace();
		}
	}

}
