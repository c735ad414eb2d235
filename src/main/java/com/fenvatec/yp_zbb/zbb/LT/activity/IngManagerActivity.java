/*
 * Shows a fixed two-column grid of four in-progress task menus and opens the matching screen on
 * tap. onView always builds four MainBean items with codes 0 to 3, in order, and gives them to
 * IngManagerAdapter. The click listener dispatches on the tapped position, not on the stored code,
 * so the list order and the switch cases must stay aligned.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.LT.adapter.IngManagerAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.ArrayList;
import java.util.List;

public class IngManagerActivity extends BaseMvpActivity {
    RecyclerView recyclerview;
    private IngManagerAdapter ingManagerAdapter;
    private List<MainBean> mainBeanList;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ing_manager;
    }

    @Override
    protected void onView() {
        initActionBarView("执行中任务");
        recyclerview = findViewById(R.id.recyclerview);
        // Unlike the ground-run menu, the items here do not depend on any intent extra; all four
        // are always shown.
        mainBeanList = new ArrayList<>();
        mainBeanList.add(new MainBean(0));
        mainBeanList.add(new MainBean(1));
        mainBeanList.add(new MainBean(2));
        mainBeanList.add(new MainBean(3));
        ingManagerAdapter = new IngManagerAdapter(mainBeanList, this);
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gm);
        recyclerview.setAdapter(ingManagerAdapter);
        ingManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns early whenever FastClickUtils.isFastDoubleClick reports true, so a quick
            // repeat tap does not open a screen twice.
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            // Example: tapping position 2, the third cell, opens DisplacementActivity. Adding an
            // item to the list without a matching case here leaves it inert.
            switch (position) {
                case 0:
                    // 短驳进行中
                    startActivity(ShortBargeActivity.class);
                    break;
                case 1:
                    // 缺件
                    startActivity(OutOfStockActivity.class);
                    break;
                case 2:
                    // 移位
                    startActivity(DisplacementActivity.class);
                    break;
                case 3:
                    // 查询
                    startActivity(IngTaskActivity.class);
                    break;
            }
        });

    }
}
