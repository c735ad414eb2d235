/*
 * Shows a two-column grid of displacement menu cards and opens the matching screen when a card is
 * tapped. The cards come from the string list passed as "childMenus" in the launching intent. Each
 * recognised menu string becomes a MainBean carrying a type number. The adapter renders these
 * beans, and the click listener reads the type back to choose the activity.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.LT.adapter.DIsplacementManagerAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.ArrayList;
import java.util.List;

public class DisplacementManagerActivity extends BaseMvpActivity {


    private RecyclerView recyclerView;
    DIsplacementManagerAdapter dIsplacementManagerAdapter;
    /**
     * Built in onView and shared by the adapter and the click handler; its order follows
     * childMenus, and the clicked position indexes into it.
     */
    private List<MainBean> mainBeanList;

    @Override
    protected BasePresenter createPresenter() {
        // The screen builds its list itself, so it supplies no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_displacement_manager;
    }

    @Override
    protected void onView() {
        initActionBarView("移位");
        this.recyclerView = findViewById(R.id.recyclerview);

        // This is an unchecked cast, so the extra must be a serializable list of strings; if it is
        // missing or empty, onView returns before any adapter is set and the grid stays empty.
        List<String> childMenus = (List<String>) getIntent().getSerializableExtra("childMenus");
        if (childMenus == null || childMenus.size() == 0) {
            return;
        }

        mainBeanList = new ArrayList<>();

        // Strings other than the two known labels are skipped, so ["有指令移位", "X"] yields one card
        // of type 0; a repeated label yields a repeated card.
        for (String meanuItem : childMenus) {
            switch (meanuItem) {
                case "有指令移位":
                    mainBeanList.add(new MainBean(0));
                    break;
                case "无指令移位":
                    mainBeanList.add(new MainBean(1));
                    break;
            }
        }

        dIsplacementManagerAdapter = new DIsplacementManagerAdapter(mainBeanList, this);
        GridLayoutManager gm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gm);
        recyclerView.setAdapter(dIsplacementManagerAdapter);
        dIsplacementManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A rapid second tap is ignored so that one tap starts only one activity.
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            // Dispatch is by the card's type: type 0 opens
            // DisplacementPlanActivity and type 1 opens DisplacementActivity.
            switch (mainBeanList.get(position).getPermition()) {
                case 0:
                    startActivity(DisplacementPlanActivity.class);
                    break;
                case 1:
                    startActivity(DisplacementActivity.class);
                    break;
            }
        });
    }
}
