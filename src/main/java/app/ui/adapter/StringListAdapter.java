/*
 * ListView adapter that shows a list of strings, one text per row, with a product image and an
 * arrow that can each be hidden for the whole list. Each row's views are found once, cached in a
 * StringViewHolder stored as the tag, and reused on recycled rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class StringListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list and may store null, which getCount and getItem
     * treat as an empty list.
     */
    public List<String> items = new ArrayList<String>();
    public LayoutInflater inflater;
    public boolean showArrow = true;
    public boolean showImage = true;

    public class StringViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView arrowView;
    }

    public StringListAdapter(Context context, List<String> items, boolean showArrow, boolean showImage ) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.showArrow = showArrow;
        this.showImage = showImage;
    }

    @Override
    public int getCount() {
        if( items == null ) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null here, and otherwise the string at that position is returned.
        if( items == null ) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringViewHolder holder = null;

        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = inflater.inflate(R.layout.adapter_listview_string_data, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgProduct);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.imgArrow);
            holder.textView = (TextView) convertView.findViewById(R.id.tvProduct);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position).toString());
        // Views are only ever hidden here, never shown again. Every row uses the same flags set by
        // the constructor, so recycled rows already have the same visibility.
        if( !showImage ) holder.imageView.setVisibility(View.GONE);

        if( !showArrow ){
            // The arrow is made INVISIBLE and keeps its space, while the image is GONE and frees
            // its width for the text.
            holder.arrowView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
