/*
 * Builds a focusable, transparent popup that shows a given bitmap in a square sized from the
 * screen width. The image, the close button, the close area and the outer layout all use the one
 * click listener passed in, so the caller tells them apart by view id. Dismissing the popup makes
 * the anchor view invisible.
 */
package cn.zalvovo.rhino.home.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.util.RhinoUtils;

public class SelectPicPopupWindow extends PopupWindow {
	private View mMenuView;

	public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick,Bitmap bitmap,final View anchorView) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.puplish_dialog, null);
		RelativeLayout rel_pup_close = (RelativeLayout) mMenuView
				.findViewById(R.id.rel_pup_close);
		Button btn_pup_close = (Button) mMenuView.findViewById(R.id.btn_pup_close);
		btn_pup_close.setOnClickListener(itemsOnClick);
		rel_pup_close.setOnClickListener(itemsOnClick);

		ImageView img_pup_mainimg = (ImageView) mMenuView.findViewById(R.id.img_pup_mainimg);
		img_pup_mainimg.setImageBitmap(bitmap);
		img_pup_mainimg.setOnClickListener(itemsOnClick);
		RelativeLayout rel_pop = (RelativeLayout) mMenuView.findViewById(R.id.rel_pop);
		rel_pop.setOnClickListener(itemsOnClick);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// Focusable so the popup takes input while it is shown.
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体的动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// The side is two thirds of the display width: for example, 1080 px gives 720 px for both
		// width and height.
		double side = RhinoUtils._getDefaultDisplayWidth(context) / 1.5;
		this.setWidth((int) side);
		this.setHeight((int) side);
		this.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				anchorView.setVisibility(View.INVISIBLE);
			}
		});
	}

}
