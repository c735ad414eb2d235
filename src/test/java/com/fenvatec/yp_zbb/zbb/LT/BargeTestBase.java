package com.fenvatec.yp_zbb.zbb.LT;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the shuttle-task tests share: the way in from the home, pickers, scans and the stored tasks. */
public abstract class BargeTestBase extends AppTest {

    /** Logs in as zhangsan, chooses 长春中心 / 一号库 on the home and opens a menu entry. */
    protected <T extends Activity> T openMenu(String menu, Class<T> type) {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        click(home.findViewById(R.id.tv_store));
        pick("长春中心");
        pick("一号库");
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        int at = 0;
        while (!VtApp.menusInfo.get(at).getMenuName().equals(menu)) {
            at++;
        }
        grid.scrollToPosition(at);
        idle(java.time.Duration.ofMillis(100));
        click(grid.findViewHolderForAdapterPosition(at).itemView);
        return launchNext(home, type);
    }

    /** Taps the entry with this text in a list dialog (picker), once it shows. */
    protected static void pick(String label) {
        Runnable[] tap = new Runnable[1];
        waitUntil(() -> (tap[0] = entry(label)) != null);
        tap[0].run();
        idle();
    }

    private static Runnable entry(String label) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int d = dialogs.size() - 1; d >= 0; d--) {
            if (dialogs.get(d).isShowing() && dialogs.get(d) instanceof AlertDialog) {
                ListView list = ((AlertDialog) dialogs.get(d)).getListView();
                for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                    if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                        int at = i;
                        return () -> list.performItemClick(null, at, at);
                    }
                }
            }
        }
        return null;
    }

    /** Waits until no request of the screen is under way (its progress dialog is gone). */
    protected static void settled() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The child of a list or grid that shows this text somewhere. */
    protected static View row(ViewGroup list, String text) {
        idle(java.time.Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a scan button and hands back what the barcode scanner read. */
    protected static void scan(Activity screen, View button, String code) {
        click(button);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("BarString", code).putExtra("BarStringType", "CODE_128"));
        idle();
    }

    /** Types into a watched field and lets its 1 s delay pass. */
    protected static void typeWatched(TextView field, String text) {
        type(field, text);
        idle(java.time.Duration.ofSeconds(1));
    }

    /** The popup window shown last (pop_choose, pop_acceptance_inspection), once it shows. */
    protected static View popup() {
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected JsonObject plan(int id) {
        return server.store.first("plans", p -> p.get("id").getAsInt() == id);
    }

    protected String status(int id) {
        return plan(id).get("status").getAsString();
    }

    /** Where the car stands now ("" when it is not in stock). */
    protected String binOf(String vin) {
        JsonObject car = server.store.first("stock", s -> s.get("vin").getAsString().equals(vin));
        return car == null ? "" : car.get("bin").getAsString();
    }
}
