/*
 * Callback interface that reports a clicked view and its position index.
 */
package app.listener;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(View view, int position);
}
