package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.CarQuotationList;

public class CarQuotationErrorListener implements e.a.c.q.a {

    public CarQuotationErrorListener(CarQuotationList transactionHistory) {

        super();
    }

    @Override
    public void a(e.a.c.u error) {

    }
}
