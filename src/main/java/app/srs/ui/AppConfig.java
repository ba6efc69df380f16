/*
 * Static, app-wide settings: server and SOAP service addresses, relative API paths, account
 * fields, product barcode strings, log tags and two mutable balance figures. Java runs the field
 * initializers and the static block in textual order, so the composite addresses are first built
 * from the original base address, and then each one is passed through local(). local() changes
 * nothing unless the srs.server system property is set; when it is, the ten rewritten addresses
 * point at that server and keep their paths. A new address field follows the setting only if it is
 * also added to the static block.
 */
package app.srs.ui;

import app.util.SpanHelper;

import my.srs.topup.R;

public class AppConfig {
	/**
	 * The relative paths here have no scheme, so local() would return them unchanged; only
	 * versionCheckUrl, built by SpanHelper.concat from the base address and a version-check path,
	 * is rewritten by the static block.
	 */
	public static String 
		versionCheckUrl = SpanHelper.concat("http://203.0.113.10/AzureOnlineReloadAPI/", "api/appctrl/VersionCheck/"),
		agentPath = "api/Agent",
		dPointsPath = "api/DPoints",
		txRequestPath = "api/Wallet/TxRequest",
		loginHistoryPath = "api/LoginHistory",
		supportEmail = "user@mail.example",
		apiPassword = "YOUR_PASSWORD",
		apiUserName = "YOUR_API_USER",
		apiSecret = "YOUR_API_SECRET",
		systemName = "YOUR_SYSTEM_NAME";
	public static int[] bannerDrawables = new int[]{
		R.drawable.newyear_b,
		R.drawable.njoi_b,
	};
	
	public static String baseUrl = "http://203.0.113.10/AzureOnlineReloadAPI/";
	/**
	 * Built from baseUrl's initial value when the class loads, not from the rewritten one; the
	 * static block rewrites this field separately, and since local() keeps the path, both routes
	 * give the same result.
	 */
	public static String productListUrl = baseUrl + "api/productlist";
	public static String itemPriceUrl = baseUrl + "api/itemprice/";
	public static String productsByCategoryUrl = baseUrl + "api/productlist/GetByCategory/";
	public static String appPrefix = "SRS";
	public static String connectWsdlUrl = "https://api.example/srsapi/connect.asmx?wsdl";
	public static String connectWsdlFallbackUrl = "https://api.example/srsapi/connect.asmx?wsdl";
	public static String astroQueryWsdlUrl = "http://203.0.113.10/ASTROQUERY/service.asmx?wsdl";
	public static String billQueryWsdlUrl = "http://203.0.113.10:8238/IIMMPactBILLQuery/Service.asmx?Wsdl";
	public static String emptyValue = "";
	public static String soapNamespace = "http://tempuri.org/";
	public static String submitSuccessCode = "SUBMIT_SUCCESS";
	public static int newlineKeyCode = 13;
	public static String platformName = "ANDROID";
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=my.srs.topup";
	public static String appCode = "SRS";
	public static String productCode9555045100051 = "9555045100051";
	public static String productCode9555045100105 = "9555045100105";
	public static String productCode9555045100303 = "9555045100303";
	public static String productCode9555045100501 = "9555045100501";
	public static String productCode9555045105001 = "9555045105001";
	public static String productCode9555045101003 = "9555045101003";
	public static String productCode9555059400321 = "9555059400321";
	public static String productCode9555059400383 = "9555059400383";
	public static String productCode9555059400123 = "9555059400123";
	public static String productCode9555059400024 = "9555059400024";
	public static String productCode9555059400031 = "9555059400031";
	public static String productCode9555055204602 = "9555055204602";
	public static String productCode9555055200291 = "9555055200291";
	public static String productCode9555055200277 = "9555055200277";
	public static String productCode9555055200208 = "9555055200208";
	public static String productCode9555055200215 = "9555055200215";
	public static String productCode9555055204497 = "9555055204497";
	public static String productCode9555483900008 = "9555483900008";
	public static String productCode9555483900015 = "9555483900015";
	public static String productCode9555483900022 = "9555483900022";
	public static String productCode9555483900046 = "9555483900046";
	public static String productCode9555000010012 = "9555000010012";
	public static String productCode9555000010029 = "9555000010029";
	public static String productCode9555397302202 = "9555397302202";
	public static String productCode9555055204862 = "9555055204862";
	public static String productCode9555055204879 = "9555055204879";
	public static String productCode9555055204886 = "9555055204886";
	public static String productCode9555397302349 = "9555397302349";
	public static String productCode9555055202257 = "9555055202257";
	public static String productCode9555397302431 = "9555397302431";
	public static String productCode9555055202264 = "9555055202264";
	public static String productCode9555055202486 = "9555055202486";
	public static String productCode9555055202455 = "9555055202455";
	public static String productCode9555055202462 = "9555055202462";
	public static String productCode9555397302622 = "9555397302622";
	public static String productCode9555397302639 = "9555397302639";
	public static String productCode9555397301106 = "9555397301106";
	public static String productCode9555397301113 = "9555397301113";
	public static String productCode9555397301120 = "9555397301120";
	public static String productCode9555397301137 = "9555397301137";
	public static String productCode9555397301144 = "9555397301144";
	public static String productCode9555055204657 = "9555055204657";
	public static String productCode9555055204664 = "9555055204664";
	public static String productCode9555055204671 = "9555055204671";
	public static String productCode9555055204688 = "9555055204688";
	/**
	 * Same value as productCode9555397302349, so a comparison against either field matches the
	 * same barcode.
	 */
	public static String productCode9555397302349Second = "9555397302349";
	public static String productCode9555397302356 = "9555397302356";
	public static String productCode9555397302363 = "9555397302363";
	public static String productCode9555397302370 = "9555397302370";
	public static String productCode9555397302387 = "9555397302387";
	public static String productCode9555397302394 = "9555397302394";
	public static String productCode9555397302400 = "9555397302400";
	public static String productCode9555397302417 = "9555397302417";
	public static String productCode9555397302455 = "9555397302455";
	public static String productCode9555397302462 = "9555397302462";
	public static String productCode9555397302479 = "9555397302479";
	public static String productCode9555397302332 = "9555397302332";
	public static String productCode9896015216113 = "9896015216113";
	public static String productCode9896015216120 = "9896015216120";
	public static String productCode9896215236225 = "9896215236225";
	public static String productCode9896025216127 = "9896025216127";
	public static String productCode9896035216124 = "9896035216124";
	public static String productCode9896045216121 = "9896045216121";
	public static String productCode9896055216128 = "9896055216128";
	public static String welcomeMessage = "Welcome";
	
	public static String activeStatus = "S";
	public static String inactiveStatus = "INACTIVE";
	/**
	 * Shared, mutable and static: every reader sees the last value written, and both start at 0.0
	 * until assigned.
	 */
	public static double lastBalance, lastAmount;
	
	public static String tag = "ANDROID";
	public static String appTag = "SRS";
	public static String logTag = "SRS";
	public static String LOG_TAG = "SRS";
	public static String debugTag = "SRS";
	public static String longMessage = "";
	public static String versionName = "1.0";
	public static String receiptBrand = "SRSMobile:";
	public static String sampleBarcode = "9555045100051";
	public static String serviceUrl = "https://api.example/srsapi/connect.asmx";
	public static String serverUrl = "";
	

	// The one setting: started with -Dsrs.server=http://127.0.0.1:PORT, every address above points
	// at that server (the stand-in in stubs/server) instead of the agent's servers.
	public static final String localServer = System.getProperty("srs.server");

	static {
		// This block must stay below the localServer declaration; in textual order, a block placed
		// earlier would read localServer as null and leave every address unchanged.
		versionCheckUrl = local(versionCheckUrl);
		baseUrl = local(baseUrl);
		productListUrl = local(productListUrl);
		itemPriceUrl = local(itemPriceUrl);
		productsByCategoryUrl = local(productsByCategoryUrl);
		connectWsdlUrl = local(connectWsdlUrl);
		connectWsdlFallbackUrl = local(connectWsdlFallbackUrl);
		astroQueryWsdlUrl = local(astroQueryWsdlUrl);
		billQueryWsdlUrl = local(billQueryWsdlUrl);
		serviceUrl = local(serviceUrl);
	}

	/**
	 * The address as given, or, when the setting is there, the same path on the local server. The
	 * main hosts (203.0.113.10 on any port, api.example) keep their path; another host's path goes
	 * under its first name, e.g. https://ticket-api.example/x becomes LOCAL/ticket-api/x.
	 */
	public static String local(String url) {
		// Without the setting, or for a null field, the address is returned as it is, so the
		// normal configuration is untouched.
		if (localServer == null || url == null) {
			return url;
		}
		// Group 1 is the host, group 2 an optional port that is dropped, and group 3 everything
		// after it, path and query, which may be empty.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^https?://([^/:]+)(:\\d+)?(.*)$").matcher(url);
		// Relative paths, empty strings and other schemes do not match and pass through unchanged.
		if (!m.matches()) {
			return url;
		}
		String host = m.group(1);
		// Only the part of the host before the first dot is kept; a host without dots becomes the
		// whole prefix, e.g. localhost gives /localhost.
		String prefix = host.equals("203.0.113.10") || host.equals("api.example") ? "" : "/" + host.split("\\.")[0];
		// Trailing slashes are stripped from the setting because group 3 begins with its own
		// slash; with srs.server set to LOCAL/ and a main-host address whose path is
		// /api/productlist, the result is LOCAL/api/productlist.
		return localServer.replaceAll("/+$", "") + prefix + m.group(3);
	}
}
