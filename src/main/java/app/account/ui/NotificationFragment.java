/*
 * Shows the stored push notifications in a vertical list and opens a detail screen for a tapped
 * row. Its menu offers top-up, sharing credit, marking all read and deleting all. The list comes
 * from a NotificationDatabase created in onCreateView. It is reloaded in onResume, after
 * delete-all, and on each local "GCM_PUSH" broadcast while the fragment is started. The receiver
 * is built in onCreateView, registered in onStart and unregistered in onStop, so onCreateView must
 * run before onStart. Each reload replaces the notifications field and hands it to the adapter,
 * and the click listener reads rows from that field by position.
 */
package app.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.NotificationDatabase;
import app.listener.OnItemClickListener;
import app.ui.adapter.PushNotificationAdapter;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.BankInListUI;
import com.rt.srs.mobile.activity.ui.ShareCreditUI;
import com.rt.srs.mobile.gcm.GCMNotificationActivity;
import com.rt.srs.mobile.object.PushNotifcationObj;

import java.util.List;
import java.util.Objects;

import my.srs.topup.R;

public class NotificationFragment extends Fragment {
    public String tag = getClass().getName();

    /**
     * Copies the tapped row's three descriptions, image URL and title into extras for
     * GCMNotificationActivity. pos indexes the notifications field, so that field must be the list
     * the adapter was last given.
     */
    public class NotificationClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View v, int pos) {
            Intent intent = new Intent(getActivity(), GCMNotificationActivity.class);
            intent.putExtra("message", notifications.get(pos).getmDescr());
            intent.putExtra("message1", notifications.get(pos).getmDescr1());
            intent.putExtra("message2", notifications.get(pos).getmDescr2());
            intent.putExtra("imageURL", notifications.get(pos).getmImageURL());
            intent.putExtra("title", notifications.get(pos).getmTitle());
            startActivity(intent);
        }
    }

    public RecyclerView recyclerView;
    public PushNotificationAdapter adapter;
    public List<PushNotifcationObj> notifications;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreateView and read by every reload of notifications.
     */
    public NotificationDatabase notificationStore;
    /**
     * Created in onCreateView and registered only between onStart and onStop.
     */
    public BroadcastReceiver receiver;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.notification, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_add_credit) {
            startActivity(new Intent(getActivity(), BankInListUI.class));
            return true;
        } else if (itemId == R.id.action_share_love) {
            startActivity(new Intent(getActivity(), ShareCreditUI.class));
            return true;
        } else if (itemId == R.id.action_mark_all) {
            // requireNonNull throws if SRSApp.notificationDatabase is unset. The shown list is not
            // reloaded here; it changes on the next onResume or broadcast.
            Objects.requireNonNull(SRSApp.notificationDatabase).markAllRead();
            return true;
        } else if (itemId == R.id.action_delete_all) {
            // The table is cleared through SRSApp.notificationDatabase, but the list is reloaded from
            // notificationStore. The list only comes back empty if both use the same database.
            SQLiteOpenHelper helper = Objects.requireNonNull(SRSApp.notificationDatabase);
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // A null where clause deletes every row. Any failure while opening or deleting is
                // swallowed, and the list is still reloaded below.
                db.delete("Notification", null, null);
                db.close();
            } catch (Exception ignored) {
            }
            notifications = notificationStore.loadNotifications();
            this.adapter.setItems(notifications);
            this.adapter.notifyDataSetChanged();
            return true;
        } else {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, viewGroup, false);
        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);

        this.recyclerView = view.findViewById(R.id.my_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.notificationStore = new NotificationDatabase(getActivity());
        this.notifications = this.notificationStore.loadNotifications();
        this.adapter = new PushNotificationAdapter(this.notifications, getActivity(), new NotificationClickListener());
        this.recyclerView.setAdapter(this.adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        this.recyclerView.addItemDecoration(decoration);
        // Reloads the whole list on each broadcast without reading the intent. Errors are printed,
        // not thrown.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    notifications = notificationStore.loadNotifications();
                    adapter.setItems(notifications);
                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so changes made while the fragment was not in front, such as
        // mark-all-read, appear.
        this.notifications = this.notificationStore.loadNotifications();
        this.adapter.setItems(this.notifications);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only in-process broadcasts with action "GCM_PUSH" reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, new IntentFilter("GCM_PUSH"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
    }
}
