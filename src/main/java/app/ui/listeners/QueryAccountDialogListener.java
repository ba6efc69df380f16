/*
 * Dialog click listener for QueryAcountUI; its constructor stores nothing and onClick takes no
 * action for any button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;

public class QueryAccountDialogListener implements DialogInterface.OnClickListener
{
    public QueryAccountDialogListener(QueryAcountUI activity)
    {
        super();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
    }
}
