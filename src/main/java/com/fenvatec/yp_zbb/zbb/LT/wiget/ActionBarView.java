/*
 * Custom title bar that inflates a fixed layout with a left icon, a title, a right text button,
 * two right image buttons, a right image and a right text-with-icon pair. Callers configure a slot
 * through a setter that sets its content, shows it, hides some competing right-side views and
 * stores a listener. The view itself receives the clicks and onClick routes each one by view id to
 * the listener stored for that slot. Slots start hidden or gone, except the second image button
 * and the text pair, which keep the visibility the layout gives them.
 */
package com.fenvatec.yp_zbb.zbb.LT.wiget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 头部视图
 * 
 */
public class ActionBarView extends FrameLayout implements android.view.View.OnClickListener {

	/**
	 * 点击左边图标接口
	 */
	private OnLeftButtonClickListener mOnLeftButtonClickListener;
	/**
	 * 点击右边文字接口
	 */
	private OnRightButtonClickListener mOnRightButtonClickListener;

	/**
	 * 点击右边图标接口
	 */
	private OnRightImageButtonClickListener mOnRightImageButtonClickListener;

	/**
	 * 点击右边图标接口2
	 */
	private OnRightImageButtonClickListener2 mOnRightImageButtonClickListener2;

	/**
	 * Listener for the plain right ImageView, stored by setRightImageViewClickListener.
	 */
	private OnRightImageViewClickListener rightImageViewClickListener;
	/**
	 * 标题
	 */
	private TextView mTitle;

	/**
	 * 左边图标
	 */
	private ImageView mLeftImg;

	/**
	 * 右边文字按钮
	 */
	private Button mRightBtn;

	/**
	 * 右边图标
	 */
	private ImageButton mRightImgBtn;

	/**
	 * 右边图标2
	 */
	private ImageButton mRightImgBtn2;

	private ImageView mRightImg;
	private TextView mRightText;
	private ImageView mRightTextImg;

	/**
	 * Inflating with attachToRoot true makes the layout a child of this FrameLayout, which is why
	 * the findViewById calls below can find its views.
	 */
	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.view_action_bar, this, true);
		}

		mLeftImg = (ImageView) findViewById(R.id.left_img);
		// INVISIBLE keeps the view's space in the layout, while the GONE used for the right image
		// button and image below removes them from layout entirely.
		mLeftImg.setVisibility(View.INVISIBLE);
		mLeftImg.setOnClickListener(this);

		mRightBtn = (Button) findViewById(R.id.right_btn);
		mRightBtn.setVisibility(View.INVISIBLE);
		mRightBtn.setOnClickListener(this);

		mRightImgBtn = (ImageButton) findViewById(R.id.right_img_btn);
		mRightImgBtn2 = (ImageButton) findViewById(R.id.right_img_btn2);
		mRightText = findViewById(R.id.right_test_btn2);
		// The text view has no listener of its own: onClick sends its clicks to
		// mOnRightImageButtonClickListener. mRightTextImg gets no click listener, so taps on it
		// reach nothing here.
		mRightText.setOnClickListener(this);
		mRightTextImg = (ImageView)findViewById(R.id.right_test_img_btn2);
		mRightImgBtn2.setOnClickListener(this);
		mRightImgBtn.setOnClickListener(this);
		mRightImgBtn.setVisibility(View.GONE);

		mRightImg = (ImageView)findViewById(R.id.right_img);
		mRightImg.setOnClickListener(this);
		mRightImg.setVisibility(View.GONE);
		// 标题
		mTitle = (TextView) findViewById(R.id.title_text);
		mTitle.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hiding uses GONE, unlike the constructor's INVISIBLE, so the title then gives up its space.
	 * The null check skips the call when no title view was found.
	 */
	public void toggleTitleText(boolean isVisible) {
		if (mTitle != null) {
			if (isVisible) {
				mTitle.setVisibility(View.VISIBLE);
			} else {
				mTitle.setVisibility(View.GONE);
			}
		}
	}

	public ActionBarView(Context context) {
		// Both shorter constructors end in the three-argument one, so every path inflates and
		// wires the layout.
		this(context, null);
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 设置标题
	 *
	 * @param text
	 *            标题
	 */
	public void setTitle(String text) {
		mTitle.setVisibility(View.VISIBLE);
		// Null or empty text is set as is, which leaves the title blank. Any other text is parsed
		// as HTML, so tags are rendered and characters such as < and & are read as markup.
		if (StringUtils.isEmpty(text)) {
			mTitle.setText(text);
		} else {
			mTitle.setText(Html.fromHtml(text));
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param stringID
	 *            标题
	 */
	public void setTitle(int stringID) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(stringID);
	}

	/**
	 * Shows the icon already set in the layout or by an earlier call and only replaces the
	 * listener.
	 */
	public void setLeftImg(
						   OnLeftButtonClickListener listener) {
		mLeftImg.setVisibility(View.VISIBLE);
		mOnLeftButtonClickListener = listener;
	}



	/**
	 * 设置左边图片
	 * @param iconID 图片iD
	 * @param listener 点击监听
	 */
	public void setLeftImg(
			int iconID,
			OnLeftButtonClickListener listener) {
		mLeftImg.setImageResource(iconID);
		mLeftImg.setVisibility(View.VISIBLE);
		mOnLeftButtonClickListener = listener;
	}
	/**
	 * 移除左边图片
	 */
	public void removeLeftImg() {
		// Unlike hiddenLeftImg, this also drops the listener, so showLeftImg afterwards shows an
		// icon whose clicks do nothing.
		mLeftImg.setVisibility(View.INVISIBLE);
		mOnLeftButtonClickListener = null;

	}

	/**
	 * 隐藏左图标
	 *
	 */
	public void hiddenLeftImg() {
		// Keeps the listener, so showLeftImg brings back both the icon and its click action.
		mLeftImg.setVisibility(View.INVISIBLE);
	}
	/**
	 * 显示左图标
	 *
	 */
	public void showLeftImg() {
		mLeftImg.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置右边文字
	 * 
	 * @param text
	 *            右边文字
	 * @param listener
	 *            点击监听
	 */
	public void setRightButton( String text,
			OnRightButtonClickListener listener) {
		mRightBtn.setText(text);
		mRightBtn.setVisibility(View.VISIBLE);
		mOnRightButtonClickListener = listener;
	}
	/**
	 * 设置右边文字
	 * 
	 * @param stringID
	 *            右边文字ID
	 * @param listener
	 *            点击监听
	 */
	public void setRightButton( int stringID,
			OnRightButtonClickListener listener) {
		mRightBtn.setText(stringID);
		mRightBtn.setVisibility(View.VISIBLE);
		mOnRightButtonClickListener = listener;
	}
	/**
	 * 设置右边文字加背景
	 * 
	 * @param stringID
	 *            右边文字ID
	 * @param iconId
	 *            右边文字的背景图片
	 * @param listener
	 *            点击监听
	 */
	public void setRightButton( int stringID, int iconId,
			OnRightButtonClickListener listener) {
		mRightBtn.setText(stringID);
		mRightBtn.setBackgroundResource(iconId);
		mRightBtn.setVisibility(View.VISIBLE);
		// Of the right-text setters, only this one hides the image button; the others leave it
		// visible if it was shown.
		mRightImgBtn.setVisibility(GONE);

		mOnRightButtonClickListener = listener;
	}

	/**
	 * Returns the same view as getRightImageButton.
	 */
	public ImageButton getmRightImgBtn(){
		return mRightImgBtn;
	}

	/**
	 * 设置右边图标
	 * 
	 * @param iconID
	 *            右边图标ID
	 * @param bgId
	 *            右边图标背景ID
	 * @param listener
	 *            点击监听
	 */
	public void setRightImageButton(int iconID, int bgId,
			OnRightImageButtonClickListener listener) {
		mRightImgBtn.setImageResource(iconID);
		// A bgId of 0 keeps the current background; the two-argument overload passes 0.
		if (bgId != 0) {
			mRightImgBtn.setBackgroundResource(bgId);
		}
		mRightImgBtn.setVisibility(View.VISIBLE);
		// Hides the second image button and the text button, but not the right ImageView or the
		// text pair.
		mRightImgBtn2.setVisibility(View.GONE);
		mRightBtn.setVisibility(View.GONE);
		mOnRightImageButtonClickListener = listener;
	}

	/**
	 * Stores into the same field as setRightImageButton, so whichever of the two runs last decides
	 * what both right_img_btn and the right text call on click. It also sets iconId as the image
	 * of right_img_btn without changing that button's visibility.
	 */
	public void setRightTextImage(String text,int iconId,
								  OnRightImageButtonClickListener listener) {
		mRightText.setText(text);
		mRightTextImg.setBackgroundResource(iconId);
		mRightImgBtn.setImageResource(iconId);
		mRightText.setVisibility(View.VISIBLE);
		mRightTextImg.setVisibility(View.VISIBLE);
		mOnRightImageButtonClickListener = listener;
	}

	/**
	 * 设置右边图标
	 * 
	 * @param iconID
	 *            右边图标ID
	 * @param bgId
	 *            右边图标背景ID
	 * @param listener
	 *            点击监听
	 */
	public void setRightImageButton2(int iconID, int bgId,
			OnRightImageButtonClickListener2 listener) {
		mRightImgBtn2.setImageResource(iconID);
		// Same rule as for the first image button: 0 keeps the current background.
		if (bgId != 0) {
			mRightImgBtn2.setBackgroundResource(bgId);
		}
		mRightImgBtn2.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.GONE);
		// Leaves the right ImageView and the text pair as they are.
		mRightImgBtn.setVisibility(GONE);
		mOnRightImageButtonClickListener2 = listener;
	}

	/**
	 * Hides the first image button and the text button but not the second image button, so the
	 * ImageView and that button can show together.
	 */
	public void setRightImageViewClickListener(int iconID,OnRightImageViewClickListener rightImageViewClickListener){
		mRightImg.setImageResource(iconID);
		mRightImg.setVisibility(View.VISIBLE);
		mRightImgBtn.setVisibility(GONE);
		mRightBtn.setVisibility(GONE);
		this.rightImageViewClickListener = rightImageViewClickListener;
	}

	/**
	 * 设置右边图标
	 * 
	 * @param iconID
	 *            右边图标ID
	 * @param listener
	 *            点击监听
	 */
	public void setRightImageButton(int iconID,
			OnRightImageButtonClickListener listener) {
		// Delegates with bgId 0, so the background stays unchanged.
		setRightImageButton(iconID, 0, listener);
	}

	/**
	 * 设置右边图标
	 * 
	 * @param iconID
	 *            右边图标ID
	 * @param listener
	 *            点击监听
	 */
	public void setRightImageButton2(int iconID,
			OnRightImageButtonClickListener2 listener) {
		setRightImageButton2(iconID, 0, listener);
	}

	/**
     * 设置右边文字
     *
     * @param text
     *            右边文字
     * @param iconId 右边文字的背景图片
     * @param listener
     *            点击监听
     */
    public void setRightButton(String text,int iconId,
                               OnRightButtonClickListener listener) {
        mRightBtn.setText(text);
		mRightBtn.setBackgroundResource(iconId);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }
    /**
     * 设置右边文字
     *
     * @param text
     *            右边文字
     * @param size 文字大小
     * @param iconId 右边文字的背景图片
     * @param listener
     *            点击监听
     */
    public void setRightButton(String text,int size,int iconId,
                               OnRightButtonClickListener listener) {
        mRightBtn.setText(text);
        mRightBtn.setTextSize(size);
        mRightBtn.setBackgroundResource(iconId);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

	/**
	 * 获得右边图标
	 * 
	 * @return 右边图标
	 */
	public ImageButton getRightImageButton() {
		return mRightImgBtn;
	}

	/**
	 * 移除右边文字
	 */
	public void removeRightButton() {
		// Clears the text and the listener as well as hiding, so showRightButton afterwards shows
		// an empty button with no click action.
		mRightBtn.setText("");
		mRightBtn.setVisibility(View.INVISIBLE);
		mOnRightButtonClickListener = null;
	}

	/**
	 * 隐藏右图标
	 *
	 */
	public void hiddenRightImgBtn() {
		// Only visibility changes; the icon and listener stay in place.
		mRightImgBtn.setVisibility(View.INVISIBLE);
	}
	/**
	 * 隐藏右文字
	 *
	 */
	public void hiddenRightButton(){
		mRightBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示右文字
	 */
	public void showRightButton() {
		mRightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Routes by view id, so each branch id must match a view wired to this listener in the
		// constructor. The first four branches do nothing when no listener is set.
		int id = v.getId();
		if (id == R.id.left_img) {
			if (mOnLeftButtonClickListener != null) {
				mOnLeftButtonClickListener.onClick(v);
			}

		} else if (id == R.id.right_btn) {
			if (mOnRightButtonClickListener != null) {
				mOnRightButtonClickListener.onClick(v);
			}

		} else if (id == R.id.right_img_btn) {
			if (mOnRightImageButtonClickListener != null) {
				mOnRightImageButtonClickListener.onClick(v);
			}
		}else if (id == R.id.right_img){
			if (rightImageViewClickListener != null){
				rightImageViewClickListener.onClick(v);
			}
		} else if (id == R.id.right_img_btn2) {
			mOnRightImageButtonClickListener2.onClick(v);
		} else if (id == R.id.right_test_btn2) {
			// Text clicks go to the same listener as right_img_btn, the one last stored by
			// setRightImageButton or setRightTextImage.
			mOnRightImageButtonClickListener.onClick(v);
		}
	}

	/**
	 * One single-method interface per slot, all with the same signature, so each setter accepts
	 * only the type meant for its slot.
	 */
	public interface OnLeftButtonClickListener {
		void onClick(View v);
	}

	public interface OnRightButtonClickListener {
		void onClick(View v);
	}

	public interface OnRightImageButtonClickListener {
		void onClick(View v);
	}

	public interface OnRightImageButtonClickListener2 {
		void onClick(View v);
	}

	public interface OnRightImageViewClickListener{
		void onClick(View v);

	}
}
