package app.client.main.core.task.billpay;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;

import app.ui.listeners.QueryAccountTask;

/**
 * Looks up an Air Pahang account at the bill query service; the reply fills the screen as for
 * other bills.
 */
public class AirPahangQueryTask extends QueryAccountTask {

    public AirPahangQueryTask(QueryAcountUI accountUi, String accountNumber) {
        super(accountUi, accountNumber);
    }
}
