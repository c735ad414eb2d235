package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Steps through the new system's home: log in, choose the warehouse, open a menu tile. */
abstract class HomeMenus extends AppTest {

    /**
     * As on a device, the app's external files (where the camera writes) lie in the external
     * storage. FileProvider keeps the roots it resolved in a static cache, which would still point
     * at the previous test's folders.
     */
    @Before
    public void externalStorage() throws Exception {
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in as zhangsan, chooses 长春中心 / 一号库 and taps the home tile of the menu. */
    protected static <T extends Activity> T openMenu(String menu, Class<T> screen) {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        click(home.findViewById(R.id.tv_store));
        pick(0);
        pick(0);
        int tile = 0;
        while (!VtApp.menusInfo.get(tile).getMenuName().equals(menu)) {
            tile++;
        }
        click(row(home.findViewById(R.id.recyclerview), tile));
        return launchNext(home, screen);
    }

    /** Taps an item of the list dialog that is showing. */
    protected static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    /** Sets the date and then the time of the picker that is showing (either part may be absent). */
    protected static void pickTime(int year, int month, int day, int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(year, month - 1, day);
            ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        if (dialog instanceof TimePickerDialog) {
            ((TimePickerDialog) dialog).updateTime(hour, minute);
            ((TimePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** The view of a list row, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
