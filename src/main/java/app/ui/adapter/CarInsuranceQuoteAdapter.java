/*
 * Shows one card per car insurance quotation, reading the amounts and insurer code from each
 * entry's respData. Tapping a card marks it as the single selected card. The click handler
 * refreshes the old and new positions, so onBindViewHolder redraws them with the red rounded or
 * the plain border, and then passes the view and position to the listener. The insurer code picks
 * both the icon and the card colour through ProductImageHelper.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.CarInfoQuotationResp;
import com.rt.srs.mobile.object.CarInfoQuotationRespData;

import java.util.List;

import app.srs.ui.AppConfig;
import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import app.util.SpanHelper;
import my.srs.topup.R;

public class CarInsuranceQuoteAdapter  extends RecyclerView.Adapter{
    public String                         logTag = CarInsuranceQuoteAdapter.class.getName();

    public List<CarInfoQuotationResp>     items;
    public Context                        context;
    public OnItemClickListener            listener;

    /**
     * Starts at NO_POSITION, so no card is drawn as selected until the first tap.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuoteViewHolder itemHolder = (QuoteViewHolder) holder;

        boolean bSelected = selectedPosition == position;
        itemHolder.itemView.setSelected(bSelected);

        // The border is set on every bind because card views are recycled, and the else branch
        // clears the red border from a reused card that was selected earlier.
        if( selectedPosition == position ) {
            itemHolder.cardView.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_red));
        } else {
            itemHolder.cardView.setBackground(context.getResources().getDrawable(R.drawable.rounder_border));
        }

        // An exception anywhere in here, for example a null respData, stops the filling and is
        // swallowed, so the remaining views keep whatever a recycled card showed before.
        try {
            CarInfoQuotationRespData item = items.get(position).respData;
            itemHolder.totalContributionView.setText(context.getString(R.string.total) + " RM " + item.getFinalAmount());
            itemHolder.sumInsuredView.setText("SI RM " + item.getSuggestSumInsured());
            itemHolder.finalAmountView.setText("RM " + item.getTotalContribution() );
            itemHolder.contributionView.setText("Base RM " + item.getContribution());
            // The flag is OR-ed into the existing paint flags, so the base amount is drawn struck
            // through while keeping the other flags.
            itemHolder.contributionView.setPaintFlags(itemHolder.contributionView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemHolder.iconView.setImageResource(ProductImageHelper.getInsurerIconRes(item.getReqInsurerCode()));
            itemHolder.cardView.setCardBackgroundColor(context.getResources().getColor(ProductImageHelper.getBackgroundColorRes(item.getReqInsurerCode())));
        } catch( Exception e ) {
            e.getMessage();
            String appTag = AppConfig.appTag;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = SpanHelper.inflate(parent, R.layout.adapter_carinsurance_price, parent, false);
        return new QuoteViewHolder(v);
    }

    /**
     * The list is kept by reference, so any later change to it needs a notify call before the rows
     * show it.
     */
    public CarInsuranceQuoteAdapter(List<CarInfoQuotationResp> data, Context context, OnItemClickListener listener) {
        this.items = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView finalAmountView;
        public TextView sumInsuredView;
        public TextView contributionView;
        public TextView totalContributionView;
        public ImageView iconView;
        public CardView cardView;

        /**
         * The old position is refreshed before it is overwritten so that it redraws unselected,
         * and then the new one is refreshed so it redraws with the red border.
         */
        @Override
        public void onClick(View v) {
            String tag = logTag;
            String appTag = AppConfig.appTag;
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(v, getAdapterPosition());
        }

        /**
         * Only the card is registered as the click target, so only taps on the card change the
         * selection.
         */
        public QuoteViewHolder(View itemView) {
            super(itemView);
            finalAmountView = (TextView)itemView.findViewById(R.id.tvFinalAmount);
            sumInsuredView = (TextView)itemView.findViewById(R.id.tvSumInsured);
            contributionView = (TextView)itemView.findViewById(R.id.tvContribution);
            totalContributionView = (TextView)itemView.findViewById(R.id.tvtotalcontribute);
            iconView = (ImageView) itemView.findViewById(R.id.imgIcon);

            LinearLayout rowLayout = (LinearLayout) itemView.findViewById(R.id.llrecycle);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
        }
    }
}
