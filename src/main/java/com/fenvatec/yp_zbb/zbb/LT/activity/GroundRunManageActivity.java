/*
 * Builds a two-column grid menu from the child menu labels passed in the launching intent, and
 * opens the matching ground-run screen when an item is tapped. onView reads the serializable
 * "childMenus" extra and turns each recognised label into a MainBean carrying code 0, 1 or 2. It
 * hands that list to the adapter. The click listener reads the code back from the tapped item, not
 * from its position, and starts the screen for that code.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvatec.yp_zbb.zbb.LT.adapter.GroundRunManageAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.utils.FastClickUtils;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.ArrayList;
import java.util.List;

public class GroundRunManageActivity extends BaseMvpActivity {
    private RecyclerView recyclerView;
    private GroundRunManageAdapter groundRunManageAdapter;
    /**
     * Holds only the items whose labels matched, in intent order, so a grid position need not
     * equal the item's code; the click handler looks the code up here by position.
     */
    private List<MainBean> mainBeanList;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ground_run_manage;
    }

    @Override
    protected void onView() {
        initActionBarView("地跑操作");
        recyclerView=(RecyclerView) findViewById(R.id.recyclerview);
        List<String> childMenus = (List<String>) getIntent().getSerializableExtra("childMenus");
        // When the extra is missing or empty, onView returns before any adapter is created, so the
        // grid stays empty under the action bar.
        if (childMenus==null||childMenus.size()==0){
            return;
        }
         mainBeanList = new ArrayList<>();
        for (String s : childMenus) {
            // Labels outside the three cases add nothing. Example: ["非收入库", "地跑入库"] gives codes 2
            // then 0, so tapping position 0 opens GroundRunNotInActivity.
            switch (s){
                case "地跑入库":
                    mainBeanList.add(new MainBean(0));
                    break;
                case "地跑返修":
                    mainBeanList.add(new MainBean(1));
                    break;
                case "非收入库":
                    mainBeanList.add(new MainBean(2));
                    break;
            }
        }
        groundRunManageAdapter=new GroundRunManageAdapter(mainBeanList,this);
        GridLayoutManager gm = new GridLayoutManager(this,2 );
        recyclerView.setLayoutManager(gm);
        recyclerView.setAdapter(groundRunManageAdapter);
        groundRunManageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns early whenever FastClickUtils.isFastDoubleClick reports true, so a quick
            // repeat tap does not start a second screen.
            if(FastClickUtils.isFastDoubleClick()){
                return;
            }
            // Codes here must match those assigned in the loop above; an item with any other code
            // would do nothing on tap.
            switch(mainBeanList.get(position).getPermition()){
                case 0:
                    // 地跑入库
                    startActivity(GroundRunInboundActivity.class);
                    break;
                case 1:
                    // 地跑返修
                    startActivity(GroundRunBackActivity.class);
                    break;
                case 2:
                    //非收入库
                    startActivity(GroundRunNotInActivity.class);
                    break;
            }
        });

    }


}
