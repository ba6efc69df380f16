package app.client.main.core.task.billpay;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;

import app.ui.listeners.QueryAccountTask;

/**
 * Looks up an Astro account; ApiClient.queryAccount sends Astro products to the Astro query
 * service, and the reply fills the screen as for other bills.
 */
public class AstroQueryTask extends QueryAccountTask {

    public AstroQueryTask(QueryAcountUI accountUi, String accountNumber) {
        super(accountUi, accountNumber);
    }
}
