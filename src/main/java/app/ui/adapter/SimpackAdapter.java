/*
 * Shows printer and SIM pack cards with a title, an image and a card colour. The title comes from
 * titles when it has the same size as items, and otherwise from items. The selectedPrinter field
 * is shared by all rows and changes during binding whenever a title matches one of three printer
 * names. Because image and colour are taken from that field, a row whose title does not match
 * shows the printer bound most recently, or the printerCode passed in before any match. Selection
 * works as in the other adapters, with the red drawable put on the whole item view.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.srs.ui.AppConfig;
import app.listener.OnItemClickListener;
import app.util.ProductImageHelper;
import app.util.SpanHelper;
import my.srs.topup.R;

public class SimpackAdapter extends RecyclerView.Adapter {
    public String                   logTag = SimpackAdapter.class.getName();

    public List<String>             items;
    public List<String>             titles;
    public Context                  context;
    public OnItemClickListener      listener;
    public String                   mode;
    public String                   selectedPrinter;

    public int selectedPosition = RecyclerView.NO_POSITION;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpackViewHolder itemHolder = (SimpackViewHolder) holder;

        boolean bSelected = selectedPosition == position;
        itemHolder.itemView.setSelected(bSelected);

        // The else branch sets the background to transparent so a recycled row loses the red
        // drawable of an earlier selection.
        if( selectedPosition == position ) {
            itemHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rounder_corner_red));
        } else {
            itemHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        try {
            // A null titles list is replaced with an empty one, so the size check below falls back
            // to items unless items is empty too.
            if (this.titles == null) this.titles = new ArrayList<>();

            // For example, three items with three titles show the titles, but three items with two
            // titles show the item strings on every row. The text is trimmed in both cases.
            if( items.size() == titles.size() ) itemHolder.titleView.setText(titles.get(position).trim());
            else itemHolder.titleView.setText(items.get(position).trim());
            String productDisplayName = itemHolder.titleView.getText().toString();

            String appTag = AppConfig.appTag;
            // The text is compared against the three printer names ignoring case, and a match
            // changes the printer used by this row and by later binds.
            if( itemHolder.titleView.getText().toString().equalsIgnoreCase("SRS.BTPrinter") || itemHolder.titleView.getText().toString().equalsIgnoreCase("rm120 bigprinter") || itemHolder.titleView.getText().toString().equalsIgnoreCase("rm160 mobileprinter") ) {
                selectedPrinter = itemHolder.titleView.getText().toString().trim();
            }

            productDisplayName = itemHolder.titleView.getText().toString();

            itemHolder.coverImageView.setImageResource(ProductImageHelper.getProductImageRes(selectedPrinter, "ORTHERS", context));

            // mode must not be null, because the exception would be swallowed by the catch and the
            // colour steps skipped. The same card colour is set again after the PRODUCT check in
            // every mode.
            if( mode.equalsIgnoreCase("HOME") ) {
                itemHolder.cardView.setCardBackgroundColor(context.getResources().getColor(ProductImageHelper.getBackgroundColorRes(selectedPrinter)));
            }

            // In PRODUCT mode the inner row is made transparent, and in other modes it keeps the
            // layout's own background.
            if( mode.equalsIgnoreCase("PRODUCT") ) {
                itemHolder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }

            itemHolder.cardView.setCardBackgroundColor(context.getResources().getColor(ProductImageHelper.getBackgroundColorRes(selectedPrinter)));
        }
        catch( Exception e ) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = SpanHelper.inflate(parent, R.layout.recycle_items_home_simpack, parent, false);
        return new SimpackViewHolder(v);
    }

    /**
     * printerCode sets the initial selectedPrinter, which rows use until a bound title matches a
     * printer name.
     */
    public SimpackAdapter(List<String> items, List<String> titles, String printerCode, Context context, OnItemClickListener listener, String mode) {
        this.titles = titles;
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.selectedPrinter = printerCode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SimpackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView coverImageView;
        public LinearLayout rowLayout;
        public CardView cardView;

        @Override
        public void onClick(View v) {
            String tag = logTag;
            String appTag = AppConfig.appTag;
            // The old position is refreshed before the field is overwritten, and then the new
            // position is refreshed.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            listener.onItemClick(v, getAdapterPosition());
        }

        public SimpackViewHolder(View itemView) {
            super(itemView);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.llrecycle);
            titleView = (TextView)itemView.findViewById(R.id.titleTextView);
            coverImageView = (ImageView) itemView.findViewById(R.id.coverImageView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
        }
    }

}
