/*
 * Binds special-listing goods rows to the shared goods row layout, showing thumbnail, platform
 * icon, name, price, shop name, estimated commission and 30-day sales. The caller hands in the
 * list through setData, which refreshes the view. getView then formats each field for its
 * position.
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
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsEntry;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.util.ViewHolder;
import cn.zalvovo.rhino.view.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsListForSpecialAdapter extends BaseAdapter {

	/**
	 * Empty until setData is called, so the list shows no rows; setData keeps the caller's list
	 * itself.
	 */
	private List<GoodsEntry> list = new ArrayList<GoodsEntry>();
	private Context context;
	/**
	 * 141dp converted to pixels, handed to the loader alongside the thumbnail URL.
	 */
	private int size;

	public GoodsListForSpecialAdapter(Context context) {
		this.context = context;
		size = context.getResources().getDimensionPixelOffset(
				R.dimen.layout_height_141dp);
	}

	public void setData(List<GoodsEntry> mlist) {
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
		// A null convertView means no row can be reused; otherwise every field below overwrites
		// what the recycled row showed.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(parent.getContext());
			convertView = factory.inflate(R.layout.item_goods, null);
		}
		RoundImageView img_goods_img = ViewHolder.get(convertView,
				R.id.img_goods_img);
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
		// With no thumbnail the loader drops a recycled row's earlier load and shows the
		// placeholder.
		if (!TextUtils.isEmpty(list.get(position).getThumb_pic())) {
			RhinoImageLoader.getInstance().display(
					context,
					img_goods_img,
					list.get(position).getThumb_pic(),
					size, R.drawable.img_qs_mrt,
					R.drawable.img_qs_mrt);
			img_goods_img.setType(RoundImageView.TYPE_ROUND);
		} else {
			RhinoImageLoader.getInstance().display(context, img_goods_img, null);
		}
		RhinoImageLoader.getInstance().display(context, img_seller,
				list.get(position).getPlatform_icon());
		// With the pattern ".00", numbers below 1 lose their integer digit; for example, 0.3
		// prints as ".30".
		DecimalFormat df = new DecimalFormat(".00");
		txt_goods_price.setText(" ¥  "
				+ list.get(position).getPrice());
		txt_good_title.setText(list.get(position).getName());
		double price = list.get(position).getPrice();
		// Estimated commission is price × rate / 100: price 20 at rate 3 gives 0.6, which formats
		// as ".60" and is patched to "0.60".
		String commission = df.format((price * list.get(position)
				.getCommission_rate()) / 100);
		// The formatted string holds a single dot, so replace changes only that leading character.
		if (commission.startsWith("."))
			commission = commission.replace(".", "0.");
		// A zero rate hides the commission label and its backing image; the else branch restores
		// both on recycled rows.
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

		// Sales over 10000 switch to ten-thousand units with two decimals, so 12345 shows
		// "月销量1.23万件"; 10000 or fewer print as a plain count.
		if (list.get(position).getSales_volume_30days() > 10000) {
			txt_goods_volume.setText("月销量"+df.format((double) list
					.get(position).getSales_volume_30days() / 10000)
					+ "万件");
		} else {
			txt_goods_volume.setText("月销量"+list.get(position).getSales_volume_30days()
					+ "件");
		}
		txt_goods_seller_nick.setText(list.get(position).getShop_name());
		return convertView;
	}

}
