/*
 * Feeds a grid of goods cells, each an image and a price, with images loaded through a Volley
 * ImageLoader built on the shared request queue and a BitmapCache. Tapping a picture sends a
 * logged-out user to login with the item URL. Otherwise it opens the search result screen with the
 * item URL and a high-commission request for that goods id and platform.
 */
package cn.zalvovo.rhino.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.util.BitmapCache;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.ViewHolder;

import sydelio.sydelio.manager.FalconRequestManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

	private RequestQueue mRequestQueue;
	private ImageLoader imageLoader;

	public GridAdapter(Context context, List<GoodsList> mlist) {
		mRequestQueue = FalconRequestManager.getInstance().initRequestQueue(
				context);
		// Each adapter instance gets its own loader and cache.
		this.imageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		mContext = context;
		this.mlist = mlist;
	}

	/**
	 * Although declared after the constructor, this initializer runs before the constructor body,
	 * so the constructor's assignment wins and the caller's list is kept by reference.
	 */
	private List<GoodsList> mlist = new ArrayList<GoodsList>();
	private Context mContext;

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shop_goods_grid, null);
		}
		NetworkImageView image = ViewHolder.get(convertView,
				R.id.img_goods_img);
		TextView text =(TextView) convertView.findViewById(R.id.txt_goods_txt);
		// Default and error images are set before setImageUrl, so a cell that is still loading or
		// has failed shows the placeholder.
		image.setDefaultImageResId(R.drawable.img_qs_mrt);
		image.setErrorImageResId(R.drawable.img_qs_mrt);
		// Without a picture a null URL drops a recycled cell's earlier image for the placeholder.
		if (mlist.get(position).getPic() != null && !TextUtils.isEmpty(mlist.get(position).getPic())) {
			image.setImageUrl(
					mlist.get(position).getPic(), imageLoader);
		} else {
			image.setImageUrl(null, imageLoader);
		}
		text.setText(" ¥  "
				+ mlist.get(position).getCurrent_price());
		// A new listener is made on each bind and captures this position, so a recycled cell opens
		// its current item.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!RhinoUtils.isLogin(v.getContext())) {
					RhinoUtils._go2LoginActivity(v.getContext(), mlist
							.get(position).getItem_url());
				} else {
					// Carries the goods id, plus the shop type as the platform id, to the result
					// screen, which is launched with showhighcommission set to false.
					RequestHighCommissionProduct mRequestHighCommissionProduct = new RequestHighCommissionProduct();
					mRequestHighCommissionProduct.goodsId = mlist.get(position)
							.getGoods_id();
					mRequestHighCommissionProduct.platFormId = mlist.get(
							position).getShop_type();
					Intent intent = new Intent(parent.getContext(),
							SearchGoodsResultActivity.class);
					intent.putExtra("search_goods_url",mlist.get(position).getItem_url());
					intent.putExtra("showhighcommission", false);
					intent.putExtra("ResponseHighCommissionProduct",
							mRequestHighCommissionProduct);
					parent.getContext().startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
