/*
 * Lays out receipts on a Bluetooth printer as an ordered stream of numbered commands and text, so
 * the order of calls is the order on paper. printTransaction builds a whole payment receipt from a
 * TransactionResult and a FasspayTxObj: a header read from session preferences, a body that
 * depends on the status, an optional receipt URL, and a care-line footer. The static printHeader,
 * printFooter and printCareline let other receipts reuse the same blocks with any printer. The
 * receipt title, subtitle and care-line number come from SessionPrefs at print time.
 */
package app.util;

import android.content.Context;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.FasspayTxObj;

import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import mpos.launcher.model.TransactionResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Each sendCommand call passes its code straight to the printer. Text is sent in order, with line
 * breaks sent as separate "\n" writes.
 */
public class ReceiptFormatter {

    /**
     * Every instance method writes through this printer, so it must be non-null before
     * printTransaction runs.
     */
    public BluetoothPrinter printer = null;

    public ReceiptFormatter(Context context, BluetoothPrinter printer) {
        this.printer = printer;
    }


    /**
     * tx is read only when the status is not "0", so on that path it may be null. result must
     * always be non-null.
     */
    public void printTransaction(TransactionResult result, FasspayTxObj tx) {
        printer.sendCommand(21);
        printer.sendCommand(4);

        printer.printText(SessionPrefs.getReceiptTitle());
        printer.printText("\n");
        printer.printText("\n");
        printer.sendCommand(3);
        printer.printText("SALES");
        printer.printText("\n");

        printer.printText(SessionPrefs.getReceiptSubtitle());
        printer.printText("\n");

        printer.sendCommand(3);
        printer.printText("\n");
        printer.printText("** MyDebit **");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("Date :" + StringUtils.getDateString());
        printer.printText("\n");

        printer.sendCommand(33);
        printer.sendCommand(21);


        // status must be non-null. Code "0" prints only status and reference. Any other code
        // also prints card, approval, TxID, description and amount.
        if(result.status.equals("0")) {


            printer.printText("Status : " + result.statusMessage);
            printer.sendCommand(3);
            printer.printText("\n");
            printer.printText("\n");
            printer.printText("ReferenceNo : " + result.referenceNo);

            printer.printText("\n");
            printer.printText("\n");

        }else{
            printer.printText("Status : " + result.statusMessage);
            printer.sendCommand(3);
            printer.printText("\n");
            printer.printText("\n");

            printer.printText("CardNo. : " + result.cardNo);

            printer.printText("\n");


            printer.printText("ReferenceNo : " + result.referenceNo);

            printer.printText("\n");


            printer.printText("ApprovalCode : " + result.approvalCode);

            printer.printText("\n");


            printer.printText("TxID : " + result.transactionId);
            printer.printText("\n");

            // The description prints alone, with no label. Concatenating with "" turns a null
            // description into the text "null".
            printer.printText("" + tx.getDescrValue());

            printer.printText("\n");
            printer.printText("Amount(RM) : " + tx.getAmount());

        }


        // Runs only when at least one custom field exists. receipt_url, when there, is URL-decoded
        // so percent escapes print as plain text.
        if (result.customFields != null && result.customFields.size() > 0) {

            // This prints the entry count, for example "customfield size 2", with no line break
            // before the URL text that follows.
            printer.printText("customfield size " + result.customFields.size());
            try {
                String receiptUrl = result.customFields.get("receipt_url");
                // Decoding turns escapes such as "a%20b" into "a b". A malformed escape, such as a
                // lone "%", throws IllegalArgumentException, which the catch below does not
                // handle.
                if (receiptUrl != null)
                    printer.printText("ReceiptURL(RM) : " + URLDecoder.decode(receiptUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // decode(String, String) declares this checked exception. Every Java platform must
                // support UTF-8, so it is not expected here.
                e.printStackTrace();
            }
        }

        // The footer has the same text as printFooter, but with a shorter dash rule followed by a
        // line break. The five trailing breaks advance the paper past the last line.
        printer.printText("\n");
        printer.sendCommand(2);
        printer.sendCommand(21);
        printer.printText("-------------------");
        printer.printText("\n");
        printer.printText("Customer Care Line: " + SessionPrefs.getCareLineNumber());
        printer.printText("\n");
        printer.printText("9AM - 10PM (Monday - Friday)");
        printer.printText("\n");
        printer.printText("Thank You V" + SRSApp.appVersion);
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");

    }

    /**
     * Prints the session title, two blank lines, the given title and then the session subtitle,
     * with numbered commands between them. Unlike printTransaction, it adds no date and no "SALES"
     * line.
     */
    public static void printHeader(String title, BluetoothPrinter printer) {

        printer.sendCommand(21);
        printer.sendCommand(4);
        printer.sendCommand(21);

        printer.printText(SessionPrefs.getReceiptTitle());

        printer.sendCommand(4);
        printer.sendCommand(3);
        printer.sendCommand(20);
        printer.printText("\n");
        printer.printText("\n");

        printer.printText(title);
        printer.sendCommand(35);
        printer.sendCommand(36);
        printer.sendCommand(37);
        printer.printText("\n");

        printer.printText(SessionPrefs.getReceiptSubtitle());
        printer.printText("\n");

        printer.sendCommand(3);

    }


    /**
     * No line break follows the dash rule, so the care-line text comes straight after it in the
     * stream.
     */
    public static void printFooter(BluetoothPrinter printer) {

        printer.printText("\n");
        printer.sendCommand(21);

        printer.printText("--------------------------------");
        printer.printText("Customer Care Line: " + SessionPrefs.getCareLineNumber());
        printer.printText("\n");
        printer.printText("9AM - 10PM (Monday - Friday)");
        printer.printText("\n");
        printer.printText("Thank You V" + SRSApp.appVersion);
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");

    }

    /**
     * serviceProvider must be non-null. Matching ignores case and accepts either the operator name
     * or its PIN variant; for example "maxispin" prints the MAXIS line. UMOBILE and UMOBILEPIN
     * print different lines. The names are all distinct, so at most one line prints, with no line
     * break after it, and an unknown name prints nothing.
     */
    public static void printCareline(String serviceProvider, BluetoothPrinter printer){

        if(serviceProvider.equalsIgnoreCase("CELCOM") || serviceProvider.equalsIgnoreCase("CELCOMPIN")){
            printer.printText("CELCOM Careline : +6019 6011 111 atau 1111");
        }

        if(serviceProvider.equalsIgnoreCase("MAXIS") || serviceProvider.equalsIgnoreCase("MAXISPIN")){
            printer.printText("MAXIS Careline : 1300-820-120 atau 123");
        }

        if(serviceProvider.equalsIgnoreCase("DIGI") || serviceProvider.equalsIgnoreCase("DIGIPIN")){
            printer.printText("DiGi Careline : +6016 2211 800");
        }

        if(serviceProvider.equalsIgnoreCase("UMOBILE")){
            printer.printText("UMOBILE Careline : +6018 388 1318");
        }

        if(serviceProvider.equalsIgnoreCase("UMOBILEPIN") || serviceProvider.equalsIgnoreCase("UMOBILEPIN")){
            printer.printText("Pin Careline : +6010 5515 417");
        }

        if(serviceProvider.equalsIgnoreCase("TUNETALK") || serviceProvider.equalsIgnoreCase("TUNETALKPIN")){
            printer.printText("TUNETALK Careline : +603-27720000 atau 13100");
        }

        if(serviceProvider.equalsIgnoreCase("XOX") || serviceProvider.equalsIgnoreCase("XOXPIN")){
            printer.printText("XOX Careline : +603-7962 8000 atau 12273");
        }

        if(serviceProvider.equalsIgnoreCase("MOL") || serviceProvider.equalsIgnoreCase("MOLPIN")){
            printer.printText("MOL Careline : +03 2148 3777");
        }
    }
}
