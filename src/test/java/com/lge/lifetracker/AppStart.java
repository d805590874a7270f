package com.lge.lifetracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: runs an app under Robolectric as a device would and prints its screen as text.
 *
 * <pre>
 * mvn -q test -Dtest=AppStart [-Dapp=APPLICATION_CLASS] [-Dactivity=ACTIVITY_CLASS]
 *     [-Dfeatures=FEATURE,FEATURE] [-Dsteps="click:ID;type:ID=TEXT;menu:ID;back;wait:MS"]
 * </pre>
 *
 * The Application is the manifest's unless {@code app} names another. The first screen is the
 * manifest's launcher activity unless {@code activity} names one. Each step clicks a view or types
 * into it, named by its id or else by the text it shows (a dialog shown is searched first, lists
 * are scrolled to it; a tap lands on the clickable view around it and does nothing on a disabled
 * one; typing goes key by key, and into a spinner picks the item of that text), picks a menu item,
 * or presses back;
 * activities that a screen starts are followed. After the start and after each step every visible
 * view is printed: class, id name, text; then the dialog shown and a new toast. A screen that
 * finishes hands its result (or, started with FLAG_ACTIVITY_FORWARD_RESULT, its starter's) to the
 * one below it, which comes back unless it finishes on that result.
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Takes the Application from {@code -Dapp} when given, else the manifest's. */
    public static class Runner extends RobolectricTestRunner {
        static {
            String app = System.getProperty("app", "");
            if (!app.isEmpty()) {
                try {
                    Class<? extends Application> cls = Class.forName(app).asSubclass(Application.class);
                    Field global = Class.forName(RobolectricTestRunner.class.getName()
                            + "$DeprecatedTestRunnerDefaultConfigProvider").getDeclaredField("globalConfig");
                    global.setAccessible(true);
                    global.set(null, new Config.Builder().setApplication(cls).build());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("cannot start application " + app, e);
                }
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    private Activity current;
    private boolean started;
    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
    /** The request a screen's result answers: with FLAG_ACTIVITY_FORWARD_RESULT, its starter's. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device with free storage (1 GB on /data)
        ShadowStatFs.registerStats("/data", 262144, 262144, 262144);
        // The device features that -Dfeatures names (android.hardware.sensor.stepcounter, ...)
        for (String feature : System.getProperty("features", "").split(",")) {
            if (!feature.isEmpty()) {
                shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
            }
        }
        // A device creates the process's content providers before its first screen
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            ContentProviderClient client = app.getContentResolver()
                    .acquireContentProviderClient(provider.authority.split(";")[0]);
            if (client != null) {
                client.close();
            }
        }
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity; give -Dactivity=");
        }
        launch(intent);
        print("start");

        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            run(step);
            print(step);
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the screen below stays in the back stack unless it finishes
        if (controller != null && !current.isFinishing()) {
            back.push(controller.pause());
        }
        Intent request = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0
                ? requests.get(current) : intent;
        controller = Robolectric.buildActivity(cls, intent);
        current = controller.create().get();
        requests.put(current, request);
        // A screen that finishes in onCreate is not started, as on a device
        started = !current.isFinishing();
        if (started) {
            controller.start().postCreate(null).resume().visible();
        }
        settle();
    }

    /** The current screen has finished: the one below it gets its result and comes back. */
    private void returnToPrevious() throws ClassNotFoundException, InterruptedException {
        Activity done = current;
        if (started) {
            controller.pause().stop();
        }
        controller.destroy();
        started = true;
        controller = back.pop();
        current = controller.get();
        System.out.println("<- " + current.getClass().getName());
        try {
            shadowOf(current).receiveResult(requests.get(done), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result to deliver
        }
        // one that finished on its result is not resumed (with none below it, the app ends)
        if (current.isFinishing()) {
            started = false;
            controller.stop();
        } else {
            controller.resume();
        }
        settle();
    }

    private void run(String step) throws Exception {
        String action = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (action) {
            case "click":
                tap(find(arg));
                break;
            case "type": {
                String id = arg.substring(0, arg.indexOf('='));
                String text = arg.substring(arg.indexOf('=') + 1);
                if (find(id) instanceof AdapterView) {
                    choose((AdapterView<?>) find(id), text);
                } else if (find(id) instanceof EditText) {
                    // key by key, as a keyboard does
                    ((EditText) find(id)).setText("");
                    for (char c : text.toCharArray()) {
                        ((EditText) find(id)).append(String.valueOf(c));
                    }
                } else {
                    ((TextView) find(id)).setText(text);
                }
                break;
            }
            case "menu":
                shadowOf(current).clickMenuItem(current.getResources().getIdentifier(arg, "id", current.getPackageName()));
                break;
            case "back":
                current.onBackPressed();
                break;
            case "wait":
                Thread.sleep(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** A tap on a list row's content that takes no clicks itself selects the row. */
    private static void tap(View view) {
        View v = view;
        for (; v.getParent() instanceof View && !v.isClickable(); v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // the tap lands on the clickable view around what was named (a list row around its title)
        v = v.isClickable() ? v : view;
        if (!v.isEnabled()) {
            System.out.println("(not enabled: the tap does nothing)");
            return;
        }
        v.performClick();
    }

    /** A spinner (or list) takes the item whose text is the one typed. */
    private static void choose(AdapterView<?> view, String text) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (String.valueOf(view.getAdapter().getItem(i)).equals(text)) {
                view.setSelection(i);
                return;
            }
            items.append(i == 0 ? "" : ", ").append(view.getAdapter().getItem(i));
        }
        throw new IllegalArgumentException("no item " + text + " in " + items);
    }

    /** The dialog shown over the screen, or null. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String idName) {
        Resources res = current.getResources();
        int id = res.getIdentifier(idName, "id", current.getPackageName());
        if (id == 0) {
            id = res.getIdentifier(idName, "id", "android");
        }
        View view = id == 0 || dialog() == null ? null : dialog().getWindow().getDecorView().findViewById(id);
        view = id == 0 || view != null ? view : current.getWindow().getDecorView().findViewById(id);
        if (view == null && id == 0) {
            // no such id: the view that shows this text, scrolling the lists to it
            View root = (dialog() != null ? dialog().getWindow() : current.getWindow()).getDecorView();
            view = withText(root, idName);
            for (ViewGroup list : lists(root, new ArrayList<>())) {
                int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                        : ((AbsListView) list).getCount();
                for (int i = 0; view == null && i < count; i++) {
                    if (list instanceof RecyclerView) {
                        ((RecyclerView) list).scrollToPosition(i);
                    } else {
                        ((AbsListView) list).setSelection(i);
                    }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    view = withText(list, idName);
                }
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id or text " + idName + " on " + current.getClass().getName());
        }
        return view;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<ViewGroup> lists(View view, List<ViewGroup> found) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                || view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            found.add((ViewGroup) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Lets the main looper and the background threads of the app run, and follows the activities
     * that the current one starts.
     */
    private void settle() throws ClassNotFoundException, InterruptedException {
        long waitMs = Long.getLong("wait", 1500);
        for (long waited = 0; waited <= waitMs; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("-> " + next.getComponent().getClassName());
                launch(next);
                return;
            }
            if (current.isFinishing() && !back.isEmpty()) {
                returnToPrevious();
                return;
            }
            Thread.sleep(50);
        }
    }

    private void print(String after) {
        System.out.println("== " + current.getClass().getName() + " (after " + after + ")"
                + (current.isFinishing() ? " finishing" : ""));
        print(current.getWindow().getDecorView(), 0);
        if (dialog() != null) {
            System.out.println("-- dialog");
            print(dialog().getWindow().getDecorView(), 0);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            System.out.println("-- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        lastToast = ShadowToast.getLatestToast();
    }

    private Toast lastToast;

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
