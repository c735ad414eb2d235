/*
 * Shows collected signatures, as Base64 strings, in a two-column grid, starting from any list
 * passed in as "pushSignList". Confirm opens SignDialogActivity with request code 2, and a result
 * of 10 appends the returned string. The adapter's callback with flag 0 removes an entry. The type
 * extra caps the list at three signatures for type 1 and one for any other value. Both the back
 * key and the back button return the list under "signNameList" with RESULT_OK, or RESULT_CANCELED
 * when it is empty.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.adabter.SignNameAdapter;

import java.util.ArrayList;

/**
 * 签字界面
 */
public class SignNameListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout fanhui_anniu;
	private TextView nav_title;
	private RecyclerView recyclerView;
	private SignNameAdapter signNameAdapter;
	private TextView tv_confirm;

	/**
	 * 签名字符串列表
	 */
	ArrayList<String> signList = new ArrayList<>();


	/**
	 * 1 代表 巡查人员签字  2 库区负责人签字
	 */
	int type = 1;


	@Override
	protected void onCreate( Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_name);

		initview();
	}

	private void initview() {
		fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
		fanhui_anniu.setOnClickListener(this);

		nav_title = (TextView) findViewById(R.id.nav_title);
		// Defaults to 1 when the extra is absent; any value other than 1 gets the second title and
		// the one-signature limit.
		type = getIntent().getIntExtra("type",1);
		if ( type == 1 ){
			nav_title.setText("巡查人员签字");
		} else {
			nav_title.setText("库区负责人签字");
		}
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		tv_confirm = (TextView) findViewById(R.id.tv_confrim);
		tv_confirm.setOnClickListener(this);

		initRecyclerView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initRecyclerView(){
		// Null when the caller passed no list, in which case the grid starts empty.
		ArrayList<String> pushSignList = getIntent().getStringArrayListExtra("pushSignList");
		if ( pushSignList != null ){
			this.signList.addAll(pushSignList);
		}
		signNameAdapter = new SignNameAdapter(signList,itemClickListenner);
		GridLayoutManager gm = new GridLayoutManager(this,2);
		recyclerView.setLayoutManager(gm);
		recyclerView.setAdapter(signNameAdapter);
	}



	/**
	 * Only flag 0 (delete) is acted on; pos must be a valid index into signList, or remove throws.
	 */
	itemClickListenner itemClickListenner = new itemClickListenner() {
		@Override
		public void itemClicked( int pos, int flag ) {
			if ( flag == 0 ){
				// 删除
				signList.remove(pos);
				signNameAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Back builds the same result as the back button, so leaving either way returns what was
	 * collected.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ){
			Intent intent = new Intent();
			if (signList.size() > 0) {
				intent.putStringArrayListExtra("signNameList", signList);
				setResult(RESULT_OK,intent);
			} else {
				setResult(RESULT_CANCELED,intent);
			}

			finish();
		}

		return false;
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()){
			case R.id.fanhui_anniu:
				Intent intent= new Intent();
				if (signList.size() > 0) {
					intent.putStringArrayListExtra("signNameList", signList);
					setResult(RESULT_OK,intent);
				} else {
					setResult(RESULT_CANCELED,intent);
				}
				finish();
				break;
			case R.id.tv_confrim:
			{
				// 调用签字dialog
				if ( type == 1 ){
					// For type 1, three entries already block a fourth signature; for other types,
					// one entry blocks a second.
					if ( signList.size() >= 3 ){
						showToast("最多需要三名巡查人员签字");
						return;
					}
				} else {
					if ( signList.size() >= 1 ){
						showToast("只需要一个库区负责人签字");
						return;
					}
				}
				Intent intent2= new Intent(this,SignDialogActivity.class);
				startActivityForResult(intent2,2);
			}

				break;
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);
		switch ( requestCode ){
			case 2:
				// 签字
				if ( resultCode == 10 ){
					String sSignString = data.getStringExtra("signString");
					if ( sSignString != null ){
						signList.add(sSignString);
						signNameAdapter.notifyDataSetChanged();
					}
				}
				break;
		}

	}

	/**
	 * Callback the adapter uses to report a tapped item's position and flag.
	 */
	public interface itemClickListenner {
		void itemClicked( int pos, int flag );
	}
}
