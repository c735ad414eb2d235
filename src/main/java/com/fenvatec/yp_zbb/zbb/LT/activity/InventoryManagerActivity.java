/*
 * Shows the inventory sub-menu as a two-column grid of tiles built from the string list passed in
 * the launching intent under "childMenus". Each known label becomes a MainBean with code 0, 1 or
 * 2, and tapping a tile opens the screen for that code. Rapid repeat taps are ignored.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.LT.adapter.InventoryManagetAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点管理
 */
public class InventoryManagerActivity extends BaseMvpActivity {
    /**
     * Holds one entry per recognized label, in the intent's order, so its indexes match the
     * adapter positions the click handler receives.
     */
    private List<MainBean> mainBeanList;
    private RecyclerView recyclerView;
    private InventoryManagetAdapter inventoryManagetAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_manager;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onView() {
        initActionBarView("盘点");
        recyclerView = findViewById(R.id.recyclerview);
        // Unchecked cast: the extra must be a serializable list of strings.
        List<String> childMenus = (List<String> ) getIntent().getSerializableExtra("childMenus");
        // A missing or empty list returns before any adapter is set, leaving the grid blank and
        // mainBeanList null.
        if(childMenus==null||childMenus.size()==0){
            return;
        }
        mainBeanList = new ArrayList<>();

        // Labels matching no case are skipped, so three labels with one unknown give two tiles; a
        // repeated label gives repeated tiles.
        for (String item : childMenus) {
            switch (item) {
                case "盘点":
                    mainBeanList.add(new MainBean(0));
                    break;
                case "无指令收车":
                    mainBeanList.add(new MainBean(1));
                    break;
                case "无指令入库":
                    mainBeanList.add(new MainBean(2));
                    break;
            }
        }
        inventoryManagetAdapter = new InventoryManagetAdapter(mainBeanList, this);
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gm);
        recyclerView.setAdapter(inventoryManagetAdapter);
        inventoryManagetAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops a tap that follows the previous one too closely, so one tap does not start the
            // screen twice.
            if(FastClickUtils.isFastDoubleClick()){
                return;
            }
            // Dispatch goes by the code of the tapped entry, so each tile opens the screen it shows
            // whatever order the menu list used.
            switch (mainBeanList.get(position).getPermition()) {
                    case 0:
                        startActivity(InventoryActivity.class);
                        break;
                case 1:
                    startActivity(NoInstructionsActivity.class);
                    break;
                case 2:
                    startActivity(NoInstructionsInActivity.class);
                    break;
                }
            });
    }
}
