package com.fenvatec.yp_zbb.zbb.LT;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.AppTest;
import com.fenvatec.yp_zbb.zbb.LT.activity.MainActivity;
import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.activity.yuyin_zhuan_wenzi.VtApp;
import com.kernal.barcode.activity.BarCodeCamera;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the new-half task screens share in their tests: the home menu, pickers, lists, the scanner. */
abstract class HomeScreens extends AppTest {

    /** Logs in as zhangsan and chooses the centre and warehouse (picker positions) on the home screen. */
    static MainActivity home(int centre, int warehouse) {
        MainActivity home = launchNext(login("zhangsan", "123456"), MainActivity.class);
        click(home.findViewById(R.id.tv_store));
        pick(centre);
        pick(warehouse);
        return home;
    }

    /** Taps a home menu and starts the screen it opens. */
    static <T extends Activity> T openMenu(MainActivity home, String menu, Class<T> type) {
        for (int i = 0; i < VtApp.menusInfo.size(); i++) {
            if (menu.equals(VtApp.menusInfo.get(i).getMenuName())) {
                click(row(home.findViewById(R.id.recyclerview), i));
            }
        }
        return launchNext(home, type);
    }

    /** Picks an entry of the list dialog shown last (the options pickers). */
    static void pick(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, position, position);
        idle();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Scans a VIN with the barcode scanner (stand-in) that the screen opens from this button. */
    static void scan(Activity screen, int button, String vin) {
        click(screen.findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        BarCodeCamera camera = launch(BarCodeCamera.class, request.intent);
        camera.scanComplete(vin, "CODE_128");
        idle();
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
    }
}
