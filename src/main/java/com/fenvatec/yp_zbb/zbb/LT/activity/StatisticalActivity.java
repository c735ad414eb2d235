/*
 * Shows a task statistics screen whose list stays empty until tv_select is tapped. onView only
 * sets the action bar title. Each tap builds five MainBean entries typed 0 to 4 and binds them to
 * the RecyclerView through a vertical LinearLayoutManager and StatisticalAdapter. createPresenter
 * returns null instead of a presenter.
 */
package com.fenvatec.yp_zbb.zbb.LT.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.LT.adapter.StatisticalAdapter;
import com.fenvatec.yp_zbb.zbb.LT.base.BaseMvpActivity;
import com.fenvatec.yp_zbb.zbb.LT.base.BasePresenter;
import com.fenvatec.yp_zbb.zbb.LT.mode.MainBean;
import com.fenvatec.yp_zbb.zbb.LT.wiget.ActionBarView;
import com.fenvatec.yp_zbb.zbb.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class StatisticalActivity extends BaseMvpActivity {

    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    StatisticalAdapter statisticalAdapter;
    List<MainBean> mainBeanList;
    @BindView(R.id.action_bar)
    ActionBarView actionBar;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistical;
    }

    @Override
    protected void onView() {
        initActionBarView("任务统计");

    }
    @OnClick(R.id.tv_select)
    public void onViewClicked() {
        // Every tap makes a new list, adapter and layout manager, so tapping again rebuilds the
        // same five rows rather than adding to them.
        mainBeanList = new ArrayList<>();
        mainBeanList.add(new MainBean(0));
        mainBeanList.add(new MainBean(1));
        mainBeanList.add(new MainBean(2));
        mainBeanList.add(new MainBean(3));
        mainBeanList.add(new MainBean(4));

        statisticalAdapter = new StatisticalAdapter(mainBeanList);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager must be set before items can be measured and laid out, so it is
        // attached along with the adapter.
        recyclerview.setLayoutManager(lm);
        recyclerview.setAdapter(statisticalAdapter);
    }
}
