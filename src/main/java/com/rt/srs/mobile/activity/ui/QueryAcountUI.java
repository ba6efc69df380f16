/*
 * Runs a bill payment screen built on a ViewFlipper whose pages go from account entry to payment
 * details to confirmation. Launch extras set the product name, description, id, allowed amounts
 * and account length limits. While accountMode is true, proceed sends the account to a query task;
 * otherwise it checks the amount and the account length locally before moving to the next page.
 * Checkout, the initial load and pay-another-bill each hand the activity itself to a background
 * task, which can then reach its public fields and views. The up and cancel buttons step one page
 * back, or on the first page ask before closing, and separate buttons print a Bluetooth receipt in
 * a narrow or wide layout or open a share screen.
 */
package com.rt.srs.mobile.activity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.CustomerTxStatusInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import my.srs.topup.R;

import gdsoap.ApiRepository;
import app.payment.PrinterPicker;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.util.ProductImageHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.util.ViewFlipperHelper;
import app.client.main.core.task.billpay.AirPahangQueryTask;
import app.client.main.core.task.billpay.AstroQueryTask;
import app.ui.listeners.QueryAccountDialogListener;
import app.client.main.core.task.billpay.QueryAccountInitTask;
import app.ui.listeners.QueryAccountPayTask;
import app.ui.listeners.QueryAccountTask;

import java.util.Collection;
import java.util.List;

public class QueryAcountUI extends AppCompatActivity
{

	
	/**
	 * Index of the first flipper page. Comparing the displayed child against it decides whether
	 * cancel, up and back step back a page or ask to close.
	 */
	public static final int defaultIndex = 0;

	public Toolbar toolbar;
	
	public String className = getClass().getName();
	
	public ApiRepository apiClient = new ApiRepository();
	/**
	 * Set in onCreate when SRSApp.deviceId is a valid address, and replaced with a new instance on
	 * every print press that reaches a printer.
	 */
	public BluetoothPrinter printer=null;
	public int suggestedAmount;	
	public Context context;
	public Button cancelButton, checkOutButton,payAnotherBillButton,backHomeButton,checkOutCancelButton;
	
	public TextView productNameView, totalPriceView,titleView,descriptionView,billNoLabel,accountLabel;
	public TextView accountNumberView,productDescrView,accountNameView,accountBalanceView,statementDateView,outstandingBalanceView,lastPaymentView,successMsgView;

	public LinearLayout accountInfoLayout;
	public EditText accountEdit, amountEdit, billNoEdit;
	/**
	 * Holds the account text once local validation passes, as does accountNo; the receipt and the
	 * share info read this one.
	 */
	public String accountNumber;
	public Button proceedButton,printButton,shareButton;
	public ProgressDialog progressDialog;
	/**
	 * Allowed amounts as strings, parsed from the Denomination extra. The first entry serves as
	 * the minimum, and the hint shows the first and last entries.
	 */
	public List<String> denominations;
	public String denomination, productId, productName, description, amount, accountNo,refNo,remark,billNo;
	/**
	 * Chooses what proceed does: true sends the account to a query task, false validates the
	 * amount and account on this screen. It starts true.
	 */
	public boolean accountMode = true;
	public ViewFlipperHelper flipperHelper;

	public ViewFlipper productViewFlipper;
	public ImageView productImage,coverImage;
	public ImageButton scanButton;
	/**
	 * Account length limits from the MaxLen and MinLen extras; each stays 0 when its extra is
	 * absent. A valid account must have exactly one of these two lengths.
	 */
	public int maxLength=0;
	public int minLength=0;
	
	/**
	 * Builds a non-cancelable message dialog titled with the product name, whose OK button goes to
	 * a QueryAccountDialogListener built with the activity. Being static, it takes the activity as
	 * an argument rather than using this.
	 */
	public static AlertDialog createMessageDialog(QueryAcountUI ui, String msg)
	{
		return (new AlertDialog.Builder(
        		new ContextThemeWrapper(ui, R.style.AlertDialogCustom)).setTitle(ui.productName).setMessage(msg).setCancelable(false)
            	.setPositiveButton(R.string.title_ok, new QueryAccountDialogListener(ui)).create());
	}
	
	@Override
	@SuppressLint("MissingSuperCall")
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		// parseActivityResult returns null for results that did not come from the scanner request,
		// so other results leave the account field untouched. A cancelled scan has no contents and
		// ends in the empty catch.
		IntentResult qrcode = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		// A non-null result puts its contents into the account field. Any exception while reading
		// it is swallowed, which leaves the field unchanged.
		if (qrcode != null) 
		{
			try{
				accountEdit.setText(qrcode.getContents().toString());
			}catch(Exception e){}

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept as a field for the listeners below, which pass it to the printer, the picker and
		// the share intent.
		context=this;
		
		setContentView(R.layout.activity_query_acount_ui);
		
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		setTitle("BILL PAYMENT");
		
		accountBalanceView = (TextView) findViewById(R.id.tvAccountBalance);
		statementDateView = (TextView) findViewById(R.id.tvStatementDate);
		outstandingBalanceView = (TextView) findViewById(R.id.tvOutstandingBalance);
		lastPaymentView = (TextView) findViewById(R.id.tvLastPaymentAmout);
		accountNameView = (TextView) findViewById(R.id.tvAccountName);
		
		
		// The extras are read without a null check, so the launching intent must carry them. Name
		// must be present as well, since equalsIgnoreCase is called on it below.
		Bundle extras = getIntent().getExtras();
		
		denomination = extras.getString("Denomination");
		
		successMsgView=(TextView) findViewById(R.id.tvSuccessMsg);

		accountInfoLayout=(LinearLayout) findViewById(R.id.llAccountInfo1);
		accountInfoLayout.setVisibility(View.GONE);
		
		printButton=(Button) findViewById(R.id.btnPrint); 
		printButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick (View v) { 
				// An empty deviceId means no printer has been chosen yet, so the press opens the
				// picker and prints nothing.
				if(SRSApp.deviceId.length()<1) {
                	// The assignment inside the argument runs first, so PrinterPicker.context is
                	// set before show runs.
                	PrinterPicker.launch(PrinterPicker.context=context);
				}else {
					// When the printer is not connected, this press only tries to connect and
					// prints nothing. A failed connect opens PrinterPicker instead.
					if(!BluetoothPrinter.connected) {
	                	printer = new BluetoothPrinter(context,SRSApp.deviceId);
	                	if(!printer.connect()) {
	                		PrinterPicker.launch(PrinterPicker.context=context);
	                	}
					}else if(StringUtils.isNarrowPrinter(SessionPrefs.getPrinterType())) {
						// narrow receipt layout
						printer = new BluetoothPrinter(context,SRSApp.deviceId);
						// ESC M 0: select font A
						printer.printBytes(new byte[]{27}) ;
						printer.printBytes(new byte[]{77});
						printer.printBytes(new byte[]{0 }) ;
						
						printer.sendCommand(0x15);
						printer.sendCommand(0x04);
						printer.sendCommand(0x15); 
						printer.printText(SessionPrefs.getReceiptHeader());
						printer.sendCommand(0x04);
						
						printer.sendCommand(0x03);
						
						
						printer.sendCommand(0x14); 
					
						printer.printText("\n");
						printer.printText("\n");
		    			printer.printText("** Pay Bill **");
		    			printer.sendCommand(0x23); 
		    			printer.sendCommand(0x24); 
		    			printer.sendCommand(0x25); 
						printer.printText("\n");
						
						printer.printText(SessionPrefs.getReceiptSubHeader());
						printer.printText("\n");
						printer.sendCommand(0x03);
						
						// Each detail row prints the label, then padding that padNarrow computes
						// from the label and the value, then the value itself.
						printer.printText("Merchant ID :");
						printer.printText(StringUtils.padNarrow("Merchant ID :",SessionPrefs.getMerchantId()));
						printer.printText(SessionPrefs.getMerchantId());
						printer.printText("\n");
						printer.printText("Terminal:");
						printer.printText(StringUtils.padNarrow("Terminal:",SessionPrefs.getTerminalId()));
						printer.printText(SessionPrefs.getTerminalId());
						printer.printText("\n");
						printer.printText("Date:");
						printer.printText(StringUtils.padNarrow("Date:",StringUtils.getCurrentDateTime()));
						printer.printText(StringUtils.getCurrentDateTime());
						printer.printText("\n");
						printer.printText("Ref No:");
						printer.printText(StringUtils.padNarrow("Ref No:",refNo));
						printer.printText(refNo);
						printer.printText("Status:");
						printer.printText(StringUtils.padNarrow("Status:","Accepted"));
						
						printer.printText("Accepted");
						printer.printText("\n");
						printer.printText("\n");
						
						printer.sendCommand(0x16);
						printer.sendCommand(0x03);
						printer.sendCommand(0x04);
						printer.sendCommand(0x15);
						
						// The account number, then the product name with the amount; an amount of
						// "30" ends that line in " RM30".
						printer.printText(accountNumber);
						printer.printText("\n");
						printer.printText(productName+" RM"+amount);
						
						printer.printText("\n");
						printer.sendCommand(0x14); 
						printer.sendCommand(0x03);
						
						printer.printText("\n");
						printer.printText("*Please check all detail before you leave counter");
						printer.printText("\n");
						printer.printText("\n");

						
						printer.sendCommand(0x15); 
						printer.printText("--------------------------------");
						printer.printText("Customer Care Line: ");
						printer.printText("\n");
						printer.printText("9AM - 10PM (Monday - Friday)");							
						printer.printText("\n");
						printer.printText("Thank You V"+SRSApp.appVersion);
						printer.printText("\n");
						printer.printText("\n");
						printer.printText("\n");
					}else {
						// wide receipt layout
						printer = new BluetoothPrinter(context,SRSApp.deviceId);
						printer.sendCommand(0x15);
						printer.sendCommand(0x04);
						printer.sendCommand(0x15); 
						printer.printText(SessionPrefs.getReceiptHeader());
						printer.sendCommand(0x04);
						printer.sendCommand(0x03);
							
						printer.sendCommand(0x14); 

						printer.printText("\n");
						printer.printText("\n");
		    			printer.printText("** Pay Bill **");
		    			printer.sendCommand(0x23); 
		    			printer.sendCommand(0x24); 
		    			printer.sendCommand(0x25); 
						printer.printText("\n");
							
						printer.printText(SessionPrefs.getReceiptSubHeader());
						printer.printText("\n");
						printer.sendCommand(0x03);
						printer.sendCommand(0x02);
							
						// The wide layout pads the merchant row with padWide and the later rows
						// with buildPaddingSpaces, which works toward a fixed 41-character width.
						printer.printText("Merchant ID :");
						printer.printText(StringUtils.padWide("Merchant ID :",SessionPrefs.getMerchantId()));
						printer.printText(SessionPrefs.getMerchantId());
						printer.printText("\n");
						printer.printText("Terminal:");
						printer.printText(buildPaddingSpaces("Terminal:",SessionPrefs.getTerminalId()));
						printer.printText(SessionPrefs.getTerminalId());
						printer.printText("\n");
						printer.printText("Date:");
						printer.printText(buildPaddingSpaces("Date:",StringUtils.getCurrentDateTime()));
						printer.printText(StringUtils.getCurrentDateTime());
						printer.printText("\n");
						printer.printText("Ref No:");
						printer.printText(buildPaddingSpaces("Ref No:",refNo));
						printer.printText(refNo);
						printer.printText("Status:");
						printer.printText(buildPaddingSpaces("Status:","Accepted"));
						printer.printText("Accepted");
						printer.printText("\n");
						printer.printText("\n");
							
							
						printer.sendCommand(0x02);
						printer.sendCommand(0x16);
						printer.sendCommand(0x03);
						printer.sendCommand(0x04);
						printer.sendCommand(0x15);
							
						printer.printText(accountNumber);
						printer.printText("\n");
						printer.printText(productName+" RM"+amount);
							
						printer.printText("\n");
						printer.sendCommand(0x02);
						printer.sendCommand(0x16); 
						printer.sendCommand(0x03);
							
						printer.printText("\n");
						printer.printText("*Please check all detail before you leave counter");
						printer.printText("\n");
						printer.printText("\n");



						printer.sendCommand(0x15); 
						printer.printText("------------------------------------------");
						printer.printText("Customer Care Line: ");
						printer.printText("\n");
						printer.printText("9AM - 10PM (Monday - Friday)");							
						printer.printText("\n");
						printer.printText("Thank You V"+SRSApp.appVersion);
						printer.printText("\n");
						printer.printText("\n");
						printer.printText("\n");							
					}
				}
			}
		});
		
		shareButton=(Button) findViewById(R.id.btnShare); 
		shareButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick (View v) { 
				// Records the transaction in SessionPrefs before the share screen opens; the
				// intent itself carries only the product name.
				CustomerTxStatusInfo customerTxStatusInfo = new CustomerTxStatusInfo();		
				customerTxStatusInfo.setStatus("Completed");
				customerTxStatusInfo.setAmount(amount);
				customerTxStatusInfo.setProduct(productName);
				customerTxStatusInfo.setDateTime(StringUtils.getCurrentDateTime());
				customerTxStatusInfo.setsReloadMSISDN(accountNumber);
				SessionPrefs.saveTxStatusInfo(customerTxStatusInfo);
   
				Intent intent = new Intent(context, ShareViaUI.class);
				intent.putExtra("mName", productName);
				context.startActivity(intent);
			}
		});	

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// On a later page the button steps back one page. On the first page it asks for
				// confirmation, and only the dialog's OK closes the screen.
				if (productViewFlipper.getDisplayedChild() > defaultIndex)
				{
					productViewFlipper.showPrevious();
				} 
				else 
				{
					createConfirmDialog(getString(R.string.canceltx)).show();
				}
			}
		});
		checkOutButton = (Button) findViewById(R.id.btnProcessCheckOut);
		checkOutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Payment runs in QueryAccountPayTask, which receives the activity itself.
				new QueryAccountPayTask(QueryAcountUI.this).execute();
			
			}
		});
		checkOutCancelButton = (Button) findViewById(R.id.btnCheckOutCancel);
		checkOutCancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// Same rule as the cancel button above.
				if (productViewFlipper.getDisplayedChild() > defaultIndex)
				{
					productViewFlipper.showPrevious();
				} 
				else 
				{
					createConfirmDialog(getString(R.string.canceltx)).show();
				}
			}
		});
		
		payAnotherBillButton = (Button) findViewById(R.id.btnPayAnotherBill);
		payAnotherBillButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				
				amountEdit.setEnabled(false);
				amountEdit.setText("");
				billNoEdit.setText(""); 
				// Returns to the first page with the amount cleared and disabled, ready to check
				// the next bill. The account field keeps its text.
				productViewFlipper.setDisplayedChild(defaultIndex);
				// Runs the same init task that onCreate starts as its last step.
				new QueryAccountInitTask(QueryAcountUI.this).execute();
			}
		});	
		backHomeButton = (Button) findViewById(R.id.btnBackTOHome);
		backHomeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				finish();
			}
		});		
		accountNumberView = (TextView) findViewById(R.id.ctvAccountNumber);
		
		titleView = (TextView) findViewById(R.id.titleTextView);
		totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);
		descriptionView = (TextView) findViewById(R.id.tvDescr);
		productDescrView = (TextView) findViewById(R.id.tvProductDescr);
		
		productViewFlipper = (ViewFlipper) findViewById(R.id.productViewFlipper);
		flipperHelper = new ViewFlipperHelper(productViewFlipper);
	
		// Integer.parseInt throws on a non-numeric MaxLen or MinLen, which would end onCreate with
		// an exception.
		if(extras.getString("MaxLen")!=null)
			maxLength=Integer.parseInt(extras.getString("MaxLen"));

		if(extras.getString("MinLen")!=null)
			minLength=Integer.parseInt(extras.getString("MinLen"));

		denominations = StringUtils.parseDenominations(denomination);
		productName = extras.getString("Name");
		description = extras.getString("Description"); 
		
		descriptionView.setText(description); 
		productDescrView.setText(description);
		productId = extras.getString("pId"); 
		productImage = (ImageView) findViewById(R.id.productImage);
		
		// Both images use the same resource, looked up by product name.
		productImage.setImageResource(ProductImageHelper.getImageResource(productName, "", context));

		coverImage = (ImageView) findViewById(R.id.coverImageView);
		
		coverImage.setImageResource(ProductImageHelper.getImageResource(productName, "", context));
		
		accountEdit = (EditText) findViewById(R.id.edAccount);
		billNoEdit = (EditText) findViewById(R.id.edBillNo);
		amountEdit = (EditText) findViewById(R.id.edAmount);
		accountLabel = (TextView) findViewById(R.id.tvAcc);
		billNoLabel = (TextView) findViewById(R.id.tvBillNo);

		// For these three product names the account field is labeled and hinted as a mobile
		// number. The validation rules stay the same.
		if(productName.equalsIgnoreCase("XOXBILL") || productName.equalsIgnoreCase("MAXISBILL") || productName.equalsIgnoreCase("CELCOMBILL"))
		{
			accountLabel.setText("Mobile No.");
			accountEdit.setHint("Mobile No.");
		}
		
		scanButton = (ImageButton) findViewById(R.id.btnScan);
		scanButton.setEnabled(true);
		scanButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				IntentIntegrator scanIntegrator = new IntentIntegrator(QueryAcountUI.this);
				scanIntegrator.setPrompt("Sample Telecom Company");
				Collection<String> allCodeTypes = IntentIntegrator.ALL_CODE_TYPES;
				scanIntegrator.setDesiredBarcodeFormats(allCodeTypes);
				scanIntegrator.initiateScan();
			}

		});	
		
		// With denominations 10, 30 and 50 the hint reads "RM 10 - RM 50". An empty list leaves
		// the hint unset.
		if (denominations.size() > 0)
		{
			amountEdit.setHint("RM " + denominations.get(0) + " - RM "
					+ denominations.get(denominations.size() - 1));
		}
		
			// The bill number row is hidden for every product here. For two product names, the
			// validation below still copies its text into billNo.
			billNoEdit.setVisibility(View.GONE);
                        billNoLabel.setVisibility(View.GONE);

		// The filter caps typing at maxLength; the exact-length check happens only when proceed is
		// pressed.
		accountEdit.setFilters(new InputFilter[]{
			    new InputFilter.LengthFilter(maxLength)
			});
		
		productNameView = (TextView) findViewById(R.id.tvProductName);
			productNameView.setText(productName);
			titleView.setText(productName);
		
		proceedButton = (Button) findViewById(R.id.btnProceed);
		proceedButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// While accountMode is true, proceed only checks that the account is non-empty,
				// then hands it to a query task chosen by product name.
				if(accountMode)
				{
					if(TextUtils.isEmpty(accountEdit.getText()))
					{
						accountEdit.setError("Please enter valid Account No.");
					}
					else
					{
						if(productName.equalsIgnoreCase("ASTROBILL")) 
						{
							new AstroQueryTask(QueryAcountUI.this,accountEdit.getText().toString()).execute();

						}
						else if(productName.equalsIgnoreCase("AIRPAHANGBILL")) 
						{
							new AirPahangQueryTask(QueryAcountUI.this,accountEdit.getText().toString()).execute();

						}
						else 
						{
		    				// A product that matches neither name above and fails
		    				// supportsAccountQuery gets no task, so the press does nothing
		    				// visible.
		    				if(StringUtils.supportsAccountQuery(productName))
							{
		    					new QueryAccountTask(QueryAcountUI.this,accountEdit.getText().toString()).execute();
							}
						}
					}
				}	
				else
				{
						// ret holds the outcome: 0 passes, 1 means the amount is below the first
						// denomination, 2 means the account length matches neither limit, 4 means
						// the amount is not in the list. The checks run in that order, so the
						// first one that fails decides the code.
						int ret = 0;
						try
						{
							// The minimum is the first denomination, compared as a number. With
							// denominations 10, 30 and 50, an amount of 5 gives code 1, and 20
							// passes here but, not being in the list, gives code 4 further down.
							// An empty or non-numeric amount makes parseInt throw, and the catch
							// turns that into code 1 or 4.
							if (Integer.parseInt(amountEdit.getText().toString()) >= Integer.parseInt(denominations.get(defaultIndex)))
							{
								// The length must equal minLength or maxLength exactly. With
								// limits 10 and 12, an 11-character account gives code 2.
								if (accountEdit.getText().length() == minLength || accountEdit.getText().length() == maxLength)
								{
									accountNo = accountEdit.getText().toString();
									accountNumber=accountEdit.getText().toString();
									remark = "";
									if (!TextUtils.isEmpty(amountEdit.getText()))
									{
										amount = amountEdit.getText().toString();

										// contains compares strings, so the text must match a list
										// entry exactly; "030" does not match "30".
										if (denominations.contains(amount))
										{
											if(productName.equalsIgnoreCase("AKSBBILL") || productName.equalsIgnoreCase("LAPBILL")) 
											{
												billNo=billNoEdit.getText().toString();
											}
											
											ret = 0;
											
										}
										else
										{
											ret = 4;
										}
									}
									else
									{
										ret = 4;
									}									
								}
								else
								{
									ret = 2;
								}
								
							}
							else
							{
								ret = 1;
							}
						}
						catch(Exception e)
						{
							// With no denominations there is no minimum to show and no amount
							// is allowed, so that is code 4.
							ret = denominations.isEmpty() ? 4 : 1;
						}
		
						switch (ret)
						{
							// The minimum is shown both as a field error and in a message dialog.
							case 1:
								amountEdit.requestFocus();
								amountEdit.setError("Min RM " + denominations.get(defaultIndex));
								createMessageDialog(QueryAcountUI.this, "Min RM " + denominations.get(defaultIndex)).show();
								break;
					
							case 2:
								accountEdit.requestFocus();
								accountEdit.setError("Invalid Account No.");
								break;
					
							case 3:
								createMessageDialog(QueryAcountUI.this, "Pengesahan null tidak sepadan").show();
								break;
							case 4:
								amountEdit.requestFocus();
								amountEdit.setError("Invalid Amount.");
								break;
							// Success copies the amount and account onto the details page, moves
							// forward one page and then retitles the action bar for the new index.
							case 0:
								totalPriceView.setText(amountEdit.getText());
								accountNumberView.setText(accountEdit.getText());
								flipperHelper.showNextHorizontal();
								updateTitle();
								break;
					}
				}
			}
		});	
		
		// A printer object is prepared at start only when the saved device address is valid.
		if (StringUtils.isValidDeviceAddress(SRSApp.deviceId))
		{
          	printer = new BluetoothPrinter(context,SRSApp.deviceId);
        }
		// The init task starts last, after every view and field above has been set.
		new QueryAccountInitTask(QueryAcountUI.this).execute();
	}

	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{ 
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            // Same rule as the cancel buttons: step back on a later page, otherwise go up to the
            // parent screen.
            if (productViewFlipper.getDisplayedChild() > defaultIndex)
            {
            	productViewFlipper.showPrevious();
            } 
            else
            {
                // navigateUpFromSameTask needs a parent activity declared for this screen in the
                // manifest.
                NavUtils.navigateUpFromSameTask(this);
            }
            

	            return true;  
         }
        
	        return super.onOptionsItemSelected(item);  
	}
	
	/**
	 * Confirmation dialog shown before closing. OK finishes the activity; Cancel has no listener,
	 * so it only dismisses the dialog.
	 */
	public final AlertDialog createConfirmDialog(String message)
	{
		return new AlertDialog.Builder(new ContextThemeWrapper(this,
						R.style.AlertDialogCustom)).setTitle(productName).setMessage(message).setCancelable(false)
				.setNegativeButton(R.string.title_cancel, null).setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
	}

	/**
	 * The action bar title follows the flipper index: indices 0, 1 and 2 each have a title, and
	 * any other index keeps the current one.
	 */
	public void updateTitle()
	{
		int index = productViewFlipper.getDisplayedChild();
		if (index == defaultIndex)
		{
			getSupportActionBar().setTitle("Ultility Bill");
		}
		if (index == 1)
		{
			getSupportActionBar().setTitle("Payment Details");
		}
		if (index == 2)
		{
			getSupportActionBar().setTitle("Payment Confirmation");
		}
	}
	
	/**
	 * Returns the spaces between a label and a value on a wide receipt row, with null counted as
	 * empty. The loop runs paddingLength + 1 times, so label, spaces and value come to 42
	 * characters when they fit. For example, "Date:" (5 characters) with a 19-character date gives
	 * end 24, padding 17 and 18 spaces. If label and value together reach exactly 41 characters
	 * the result is one space, and anything longer gets none.
	 */
	public final String buildPaddingSpaces(String label,String value) 
	{	  
		String spaces="";

		String text=value;
		if(value==null) {
			text="";
		}
		int end=label.length()+text.length();
		int paddingLength=41-end;

		
		for(int i=0;i<=paddingLength;i++) {
			spaces=spaces+" ";
		}
		
		return spaces;
	  		  
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			int viewChildIndex = productViewFlipper.getDisplayedChild();
			// The cancel prompt appears only on the first page, and there the key is consumed so
			// that only the prompt's OK closes the screen. Other pages pass it to the superclass.
			if (viewChildIndex == defaultIndex)
			{
				createConfirmDialog(getString(R.string.canceltx)).show();
				return true;
			}
			break;

		}
		// Keys other than back go straight to the superclass.
		return super.onKeyDown(keyCode, event);
	}

}
