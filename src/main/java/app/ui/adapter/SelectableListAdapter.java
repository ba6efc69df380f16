package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.srs.mobile.object.GlobalObj;

import java.util.List;

import my.srs.topup.R;

/**
 * A grid of option names (a phone's grades or memory sizes, tagged by type) where the row at
 * selectedPosition is highlighted. getItem hands back the whole list; its callers index into it
 * with the same position.
 */
public class SelectableListAdapter<T extends GlobalObj> extends BaseAdapter {

    public final LayoutInflater inflater;
    public final List<T> items;
    public final String type;
    public int selectedPosition = 0;

    public SelectableListAdapter(Context context, List<T> items, String type) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_selectable_option, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tvOption);
        name.setText(items.get(position).getmName());
        boolean selected = position == selectedPosition;
        convertView.setSelected(selected);
        name.setTextColor(selected ? Color.WHITE : Color.BLACK);
        convertView.setBackgroundColor(selected ? Color.parseColor("#3F51B5") : Color.parseColor("#EEEEEE"));
        return convertView;
    }
}
