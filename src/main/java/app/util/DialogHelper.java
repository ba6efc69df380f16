/*
 * Shows alert dialogs whose buttons report back through the one listener given at construction.
 * Each press calls the matching listener method, so the caller handles every outcome in one
 * object. showDialog reuses a themed builder kept for the helper's lifetime. showDialogWithExtra
 * makes a fresh builder per dialog and adds a neutral third button.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import my.srs.topup.R;

public class DialogHelper {
    public Context context;
    public AlertDialog.Builder builder;
    public DialogListener listener;

    /**
     * These are callbacks for the three button kinds. onAlternative is reached only from the
     * neutral button in showDialogWithExtra.
     */
    public interface DialogListener {
        public void onPositive();
        public void onNegative();
        public void onAlternative();
    }


    public DialogHelper(Context c, DialogListener l)
    {
        this.context = c;
        listener =  l;
        // Wrapping the context applies the custom alert style to dialogs built by showDialog.
        builder = new AlertDialog.Builder(new ContextThemeWrapper(c, R.style.AlertDialogCustom));

    }

    public void showDialog (String title, String message, String positiveText, String negativeText)
    {
        builder.setTitle(title);
        builder.setMessage(message);

        // Each button is added only when its label passes SettingsUtil.isNotEmpty.
        if (SettingsUtil.isNotEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onPositive();
                }
            });
        }

        if (SettingsUtil.isNotEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showDialogWithExtra (String title, String message, String positiveText, String negativeText, String alternativeText)
    {
        // This is a plain builder on the stored context, so this dialog does not get the custom
        // style set up in the constructor.
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(title);
        b.setMessage(message);

        // The positive and neutral buttons are always added here. Only the negative one is still
        // checked with isNotEmpty.
        b.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositive();
            }
        });

        if (SettingsUtil.isNotEmpty(negativeText)) {
            b.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative();
                }
            });
        }

        b.setNeutralButton(alternativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onAlternative();
            }
        });



        AlertDialog alert = b.create();
        alert.show();
    }



}
