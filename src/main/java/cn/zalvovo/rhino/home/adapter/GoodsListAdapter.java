/*
 * Fills goods rows in a list, each showing a rounded product picture, platform icon, title, price,
 * seller nick, estimated commission and monthly sales. setData swaps in a new list and refreshes
 * the view. getView then reads every field from that list by position, reusing the row layout when
 * one is supplied.
 */
package cn.zalvovo.rhino.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.ViewHolder;
import cn.zalvovo.rhino.view.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 before setData is called; setData replaces it with the
	 * caller's list itself.
	 */
	private List<GoodsList> list = new ArrayList<GoodsList>();
	private Context context;
	/**
	 * Pixel size of the 141dp dimension, passed to the image loader along with the product
	 * picture.
	 */
	private int size;

	public GoodsListAdapter(Context context) {
		this.context = context;
		size = context.getResources().getDimensionPixelOffset(
				R.dimen.layout_height_141dp);
	}

	public void setData(List<GoodsList> mlist) {
		this.list = mlist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated only when there is no recycled row to reuse; every view below is
		// then rebound, so no field may be left holding the previous item's value.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(parent.getContext());
			convertView = factory.inflate(R.layout.item_goods, null);
		}
		RoundImageView img_goods_img = ViewHolder.get(convertView,
				R.id.img_goods_img);
		RhinoUtils.DEBUG("img_goods_img:"+img_goods_img.getWidth()+","+img_goods_img.getHeight());
		TextView txt_good_title = ViewHolder.get(convertView,
				R.id.txt_good_title);
		TextView txt_goods_price = ViewHolder.get(convertView,
				R.id.txt_goods_price);
		TextView txt_goods_preferential = ViewHolder.get(convertView,
				R.id.txt_goods_preferential);
		TextView txt_goods_volume = ViewHolder.get(convertView,
				R.id.txt_goods_volume);
		TextView txt_goods_seller_nick = ViewHolder.get(convertView,
				R.id.txt_goods_seller_nick);
		ImageView img_seller = ViewHolder.get(convertView, R.id.img_seller);
		ImageView img_txtback = ViewHolder.get(convertView, R.id.img_txtback);
		// With no picture the loader drops a recycled row's earlier load and shows the placeholder.
		if (!TextUtils.isEmpty(list.get(position).getPic())) {
			RhinoImageLoader.getInstance().display(context, img_goods_img,
					list.get(position).getPic(), size, R.drawable.img_qs_mrt,
					R.drawable.img_qs_mrt);
			img_goods_img.setType(RoundImageView.TYPE_ROUND);
		} else {
			RhinoImageLoader.getInstance().display(context, img_goods_img, null);
		}
		RhinoImageLoader.getInstance().display(context, img_seller,
				list.get(position).getPlatform_icon());
		// The pattern ".00" always gives two decimals but no integer digit for values under 1,
		// which is why the leading-zero patch below is needed.
		DecimalFormat df = new DecimalFormat(".00");
		txt_goods_price.setText(" ¥  "
				+ list.get(position).getCurrent_price());
		txt_good_title.setText(list.get(position).getTitle());
		double price = list.get(position).getCurrent_price();
		// Commission is price times rate percent: price 12.5 at rate 4 gives 0.5, which formats as
		// ".50" and is patched to "0.50".
		String commission = df.format((price * list.get(position)
				.getCommission_rate()) / 100);
		if (commission.startsWith("."))
			commission = commission.replace(".", "0.");
		// A zero rate hides both the commission text and its background image; the other branch
		// must make them visible again for recycled rows.
		if (list.get(position).getCommission_rate() == 0) {
			txt_goods_preferential.setVisibility(View.INVISIBLE);
			img_txtback.setVisibility(View.INVISIBLE);
		} else {
			txt_goods_preferential.setVisibility(View.VISIBLE);
			img_txtback.setVisibility(View.VISIBLE);
			txt_goods_preferential.setText(list.get(position)
					.getCommission_rate()
					+ "%"
					+ "     约"
					+ commission);
		}

		// Above 10000, sales are shown in units of ten thousand: 25000 becomes "月销量2.50万件", while
		// exactly 10000 stays "月销量10000件".
		if (list.get(position).getVolume() > 10000) {
			txt_goods_volume.setText("月销量"+df.format((double) list
					.get(position).getVolume() / 10000)
					+ "万件");
		} else {
			txt_goods_volume.setText("月销量"+list.get(position).getVolume()
					+ "件");
		}
		txt_goods_seller_nick.setText(list.get(position).getSeller_nick());
		return convertView;
	}

}
