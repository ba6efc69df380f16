/*
 * Stand-in for the phone: the small driver that boots the app under Robolectric, the app's host
 * here, and does the device's part: it shows the foreground screen, types into views, clicks,
 * picks list rows, signs on a pad, presses back, chooses menu items, answers permission requests,
 * delivers push messages and saves screenshots. A finger reaches only what is shown and enabled in
 * the window in front. It starts the activities that the app asks for and hands results back, as
 * Android would. Nothing more.
 */
package driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {

    /** Activities from the bottom of the back stack to the foreground, with the intent that opened each. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Intent> openedBy = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    private int toastsSeen;
    private final Map<DrawerLayout, int[]> drawers = new WeakHashMap<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Starts the app as the launcher does: the manifest's launcher activity, in a new task. */
    public Activity start() throws Exception {
        if (System.getProperty("srs.server") != null) {
            // Each start finds the stand-in server as its data file describes it.
            new java.net.URL(System.getProperty("srs.server") + "/standin/reset").openStream().close();
        }
        Camera.install();
        QrScan.install();
        Providers.install();
        Gps.fix(3.139, 101.687);
        // The phone holds a paired receipt printer, the card terminal app and the Play Store.
        Printer.pair();
        MposTerminal.install();
        PlayStoreStandIn.install(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        events.add("open " + intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        openedBy.add(intent);
        controller.setup();
    }

    /** Runs the main looper and waits for background work until the app is quiet; opens and closes screens. */
    public void settle() throws Exception {
        // On a phone the app keeps running on its own; here time moves only inside settle. It
        // stops after six passes in a row with no screen change, no due main-looper task and both
        // executors idle, or after 15 seconds of wall time even while still busy.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 6) {
            runDue();
            boolean changed = followScreens();
            boolean busy = busy();
            quiet = (changed || busy) ? 0 : quiet + 1;
            Thread.sleep(busy ? 20 : 40);
        }
        slideDrawers();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen > toasts.size() ? 0 : toastsSeen; i < toasts.size(); i++) {
            java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            events.add("toast " + text.get(Shadow.extract(toasts.get(i))));
        }
        toastsSeen = toasts.size();
        String printed = Printer.paper().replaceAll("\n+$", "");
        if (!printed.isEmpty()) {
            events.add("printed:\n" + printed);
        }
    }

    /** Runs the main looper's work that is due, a bounded number of tasks: a screen that keeps animating does not hold the command. */
    static void runDue() {
        // Unlike the phone's main looper, which keeps taking messages, this runs at most 1000
        // tasks per call.
        for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Lets a drawer that slides (opening or closing) finish, frame by frame, as the phone's screen draws it. */
    private void slideDrawers() {
        View root = top() == null ? null : top().getWindow().getDecorView();
        List<int[]> states = new ArrayList<>();
        for (View view : root == null ? new ArrayList<View>() : all(root)) {
            if (view instanceof DrawerLayout) {
                states.add(drawers.computeIfAbsent((DrawerLayout) view, layout -> {
                    int[] state = {DrawerLayout.STATE_IDLE};
                    layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                        @Override
                        public void onDrawerStateChanged(int newState) {
                            state[0] = newState;
                        }
                    });
                    return state;
                }));
            }
        }
        Bitmap frame = null;
        for (int i = 0; i < 100 && states.stream().anyMatch(state -> state[0] != DrawerLayout.STATE_IDLE); i++) {
            // Each frame advances the looper by 16 ms and draws the window, for at most 100
            // frames, so a drawer still sliding after that is left mid-way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            frame = frame != null ? frame : Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frame));
        }
    }

    private boolean busy() {
        boolean busy = false;
        if (AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        }
        if (com.rt.srs.mobile.SRSApp.executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) com.rt.srs.mobile.SRSApp.executor;
            busy = busy || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        }
        return busy || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    private boolean followScreens() throws Exception {
        boolean changed = false;
        Activity top = top();
        if (top == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(top);
        Intent next = shadow.getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
            if (MposTerminal.take(this, next)) {
                events.add("card terminal answered");
            } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system's permission dialog: screen shows the request, allow or deny answers it
            } else if (next.getComponent() != null) {
                open(next);
            } else if (!Camera.take(top, next)) {
                events.add("intent " + next.getAction() + " " + next.getDataString());
            }
            changed = true;
        }
        top = top();
        // Only the top screen is checked in each pass, whereas Android also destroys a finishing
        // activity below the top. Such a screen stays on this stack until it reaches the top.
        if (top.isFinishing() && stack.size() > 0) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            openedBy.remove(openedBy.size() - 1);
            ShadowActivity doneShadow = shadowOf(done.get());
            done.pause().stop().destroy();
            events.add("close " + done.get().getClass().getSimpleName());
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                // The result reaches the caller before its restart and start, whereas Android
                // calls onActivityResult after onStart, just before onResume.
                deliverResult(back.get(), done.get(), doneShadow);
                back.restart().start().resume();
            }
            changed = true;
        }
        return changed;
    }

    private void deliverResult(Activity caller, Activity finished, ShadowActivity finishedShadow) {
        Intent request = finished.getIntent();
        try {
            shadowOf(caller).receiveResult(request, finishedShadow.getResultCode(), finishedShadow.getResultIntent());
        } catch (RuntimeException notForResult) {
            // The finished screen was not started for a result.
        }
    }

    /** The newest dialog still on the screen: showing, and its screen not closed (a closed screen's dialog goes with it). */
    Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        boolean closed = owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed());
        return dialog != null && dialog.isShowing() && !closed ? dialog : null;
    }

    /** The window in front: a showing dialog, else the foreground activity. */
    public View frontWindow() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity top = top();
        return top == null ? null : top.getWindow().getDecorView();
    }

    public View find(String idName) {
        View root = frontWindow();
        if (idName.startsWith("text:")) {
            return findByText(root, idName.substring(5));
        }
        android.content.Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(idName, "id", "android");
        }
        View view = id == 0 || root == null ? null : root.findViewById(id);
        int androidId = context.getResources().getIdentifier(idName, "id", "android");
        if (view == null && root != null && androidId != 0) {
            view = root.findViewById(androidId);
        }
        if (view == null && id != 0 && top() != null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describeTop());
        }
        return view;
    }

    private View findByText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a finger can reach: shown in the window in front (no permission request, dialog or open drawer over it). */
    View reach(String idName) throws Exception {
        if (pendingPermission() != null) {
            throw new IllegalStateException("a permission request is in front: allow or deny");
        }
        View view = idName.equals("nav") ? navButton() : find(idName);
        View root = view;
        while (root.getParent() instanceof View) {
            View parent = (View) root.getParent();
            if (parent instanceof DrawerLayout && ((DrawerLayout.LayoutParams) root.getLayoutParams()).gravity == Gravity.NO_GRAVITY
                    && (((DrawerLayout) parent).isDrawerVisible(Gravity.START) || ((DrawerLayout) parent).isDrawerVisible(Gravity.END))) {
                // the finger lands on the shade beside the drawer, which closes it
                ((DrawerLayout) parent).closeDrawers();
                settle();
                throw new IllegalStateException(idName + " is under the open drawer: the tap on its shade closed the drawer");
            }
            root = parent;
        }
        if (!view.isShown() || root != frontWindow()) {
            throw new IllegalStateException(idName + " is not shown" + (shownDialog() != null ? " (a dialog is in front)" : ""));
        }
        return view;
    }

    private static View enabled(View view, String idName) {
        if (!view.isEnabled()) {
            throw new IllegalStateException(idName + " is disabled");
        }
        return view;
    }

    /** The toolbar's navigation button (the drawer's or the up button). */
    private View navButton() {
        for (View view : all(frontWindow())) {
            if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getNavigationIcon() != null) {
                for (View part : all(view)) {
                    if (part instanceof ImageButton && ((ImageButton) part).getDrawable() == ((Toolbar) view).getNavigationIcon()) {
                        return part;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no navigation button on " + describeTop());
    }

    /** Types TEXT in place of what the field holds, as a keyboard does: through its input connection, which clears its error. */
    public void type(String idName, String text) throws Exception {
        TextView field = (TextView) enabled(reach(idName), idName);
        // no keyboard comes up for a field without a key listener, as for a pick-only dropdown (inputType none)
        InputConnection keyboard = field.getKeyListener() == null ? null : field.onCreateInputConnection(new EditorInfo());
        if (keyboard == null) {
            throw new IllegalStateException(idName + " takes no typing");
        }
        keyboard.setSelection(0, field.getText().length());
        // The whole text arrives in one commit, so text watchers see one change where a real
        // keyboard sends a key at a time.
        keyboard.commitText(text, 1);
        settle();
    }

    /** Taps the view, or the clickable view it lies in; a CheckBox is toggled once. */
    public void click(String idName) throws Exception {
        View view = reach(idName);
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        enabled(view, idName).performClick();
        settle();
    }

    public void item(String idName, int position) throws Exception {
        View view = enabled(reach(idName), idName);
        // A Spinner's selection is set without opening its pop-up list.
        if (view instanceof Spinner) {
            ((Spinner) view).setSelection(position);
        } else if (view instanceof AutoCompleteTextView) {
            // the suggestion at this row of what was typed, as its drop-down shows it
            AutoCompleteTextView field = (AutoCompleteTextView) view;
            Object suggestion = field.getAdapter().getItem(position);
            field.setText(field.getAdapter() instanceof android.widget.Filterable
                    ? ((android.widget.Filterable) field.getAdapter()).getFilter().convertResultToString(suggestion) : suggestion.toString(), false);
            if (field.getOnItemClickListener() != null) {
                // The listener receives null as the parent view, whereas on Android it receives
                // the drop-down's list view.
                field.getOnItemClickListener().onItemClick(null, field, position, field.getAdapter().getItemId(position));
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The row on screen where there is one (a row's own listeners may need its parent).
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row == null) {
                row = list.getAdapter().getView(position, null, list);
            }
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(position);
            // The list is laid out at a fixed 1080 pixels wide and up to 20000 tall, not at the
            // window's size.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException(idName + " has no row " + position);
            }
            if (!holder.itemView.performClick()) {
                for (View part : all(holder.itemView)) {
                    if (part.isClickable() && part.performClick()) {
                        break;
                    }
                }
            }
        } else {
            throw new IllegalArgumentException(idName + " is not a list");
        }
        settle();
    }

    /** Draws a stroke across the view, as a finger signs on a signature pad. */
    public void sign(String idName) throws Exception {
        View pad = enabled(reach(idName), idName);
        int w = pad.getWidth();
        int h = pad.getHeight();
        long t = SystemClock.uptimeMillis();
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 10, 60}, {MotionEvent.ACTION_MOVE, 30, 30}, {MotionEvent.ACTION_MOVE, 50, 70},
                {MotionEvent.ACTION_MOVE, 70, 40}, {MotionEvent.ACTION_UP, 90, 55}};
        for (int[] point : stroke) {
            // The stroke is given as percents of the pad's size and its events are 20 ms apart, so
            // every signature is the same stroke.
            MotionEvent event = MotionEvent.obtain(t, t += 20, point[0], w * point[1] / 100f, h * point[2] / 100f, 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Delivers a push message (title and body) to the app's messaging service, as Firebase Cloud Messaging does. */
    public void push(String title, String body) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ServiceInfo service : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services) {
            Class<?> type;
            try {
                type = Class.forName(service.name);
            } catch (ClassNotFoundException notBuilt) {
                continue;
            }
            if (FirebaseMessagingService.class.isAssignableFrom(type)) {
                // Only the title and message keys are sent, and every service in the manifest that
                // extends FirebaseMessagingService receives the message.
                Bundle data = new Bundle();
                data.putString("title", title);
                data.putString("message", body);
                Robolectric.setupService(type.asSubclass(FirebaseMessagingService.class)).onMessageReceived(new RemoteMessage(data));
            }
        }
        settle();
    }

    /** The foreground screen's runtime permission request not answered yet, if any. */
    public ShadowActivity.PermissionsRequest pendingPermission() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : request;
    }

    /** Answers the permission request in front as its system dialog does: allow grants, deny refuses. */
    public void answerPermission(boolean allow) throws Exception {
        ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request == null) {
            throw new IllegalStateException("no permission request");
        }
        answered.add(request);
        // Allowing leaves every result at 0, which is PERMISSION_GRANTED.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public void back() throws Exception {
        Dialog dialog = shownDialog();
        if (pendingPermission() != null) {
            // Back while a permission request is pending counts as denying it.
            answerPermission(false);
            return;
        }
        if (dialog != null) {
            dialog.cancel();
        } else if (top() == null) {
            throw new IllegalStateException("no screen left: the app is closed");
        } else {
            // the phone's back key: down then up, as the activity receives it
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Chooses a menu item: the drawer's or the bottom bar's where one holds it, else the options menu. */
    public void menu(String idName) throws Exception {
        if (pendingPermission() != null || shownDialog() != null) {
            throw new IllegalStateException(idName + " is not shown (" + (shownDialog() != null ? "a dialog" : "a permission request") + " is in front)");
        }
        android.content.Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View root = top().getWindow().getDecorView();
        for (View v : all(root)) {
            Menu menu = v instanceof NavigationView ? ((NavigationView) v).getMenu()
                    : v instanceof BottomNavigationView ? ((BottomNavigationView) v).getMenu() : null;
            if (menu != null && menu.findItem(id) != null) {
                if (v instanceof BottomNavigationView) {
                    ((BottomNavigationView) v).setSelectedItemId(id);
                } else {
                    menu.performIdentifierAction(id, 0);
                }
                settle();
                return;
            }
        }
        shadowOf(top()).clickMenuItem(id);
        settle();
    }

    static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(all(group.getChildAt(i)));
            }
        }
        return views;
    }

    public String describeTop() {
        Activity top = top();
        return top == null ? "(no screen)" : top.getClass().getName();
    }

    /** The foreground screen: its activity, then each shown view with its id name and text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (String event : events) {
            out.append("* ").append(event.replace("\n", "\n*   ")).append('\n');
        }
        events.clear();
        out.append("screen: ").append(describeTop()).append('\n');
        ShadowActivity.PermissionsRequest asked = pendingPermission();
        if (asked != null) {
            out.append("permission request:");
            for (String permission : asked.requestedPermissions) {
                out.append(' ').append(permission.replace("android.permission.", ""));
            }
            out.append(" (allow or deny)\n");
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), out, 1);
            out.append("under the dialog:\n");
        }
        if (top() != null) {
            describe(top().getWindow().getDecorView(), out, 1);
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, int depth) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                id = "";
            }
        }
        String text = "";
        if (view instanceof EditText) {
            text = "[" + ((EditText) view).getText() + "]" + (((EditText) view).getHint() == null ? "" : " hint=" + ((EditText) view).getHint());
        } else if (view instanceof TextView) {
            text = "\"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            text = ((AdapterView<?>) view).getAdapter().getCount() + " rows";
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            text = ((RecyclerView) view).getAdapter().getItemCount() + " rows";
        } else if (view instanceof WebView) {
            text = "page " + (shadowOf((WebView) view).getLastLoadedUrl() != null ? shadowOf((WebView) view).getLastLoadedUrl()
                    : shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().baseUrl
                    : shadowOf((WebView) view).getLastLoadData() != null ? "(data)" : "(none)");
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            text += " error=\"" + ((TextView) view).getError() + "\"";
        }
        if (!view.isEnabled()) {
            text += " (disabled)";
        }
        boolean leaf = !(view instanceof ViewGroup) || view instanceof AdapterView || view instanceof RecyclerView || view instanceof WebView;
        if (!id.isEmpty() || (leaf && !text.isEmpty() && !text.equals("\"\""))) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (!id.isEmpty()) {
                out.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                out.append(' ').append(text);
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + 1);
            }
        }
    }

    /** Draws the front window into a PNG file. */
    public void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // The picture is always 720 by 1280, whatever the configured screen. A showing dialog is
        // drawn 40 pixels in from the sides and centred vertically over a dimmed window.
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View front = dialog.getWindow().getDecorView();
            front.measure(View.MeasureSpec.makeMeasureSpec(width - 80, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            front.layout(0, 0, front.getMeasuredWidth(), front.getMeasuredHeight());
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(40, (height - front.getMeasuredHeight()) / 2f);
            front.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
