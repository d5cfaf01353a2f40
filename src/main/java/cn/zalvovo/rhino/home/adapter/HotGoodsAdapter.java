/*
 * Shows hot goods as list cells through BaseAdapter, one cell per ResponseHotGoodsEntry, with
 * image, title, price, platform, sales count and an estimated cashback. getView reuses cells
 * through a ViewHolder kept as the view's tag and fills every field again for each position. The
 * click sends users who are not logged in to login and the others to SearchGoodsResultActivity,
 * both with the item's campagin_url.
 */
package cn.zalvovo.rhino.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHotGoodsEntry;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.CustomImageView;

import java.text.DecimalFormat;
import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
    private Context ctx;
    private List<ResponseHotGoodsEntry> mData;

    public HotGoodsAdapter(Context ctx, List<ResponseHotGoodsEntry> data) {
        this.mData = data;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ResponseHotGoodsEntry getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its views looked up once; a recycled cell gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.customImageView = (CustomImageView) convertView.findViewById(R.id.img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvPlatform = (TextView) convertView.findViewById(R.id.tv_terrace);
            viewHolder.tvReturn = (TextView) convertView.findViewById(R.id.tv_return);
            viewHolder.tvSelled = (TextView) convertView.findViewById(R.id.tv_already_sell);
            viewHolder.tagImg = (ImageView) convertView.findViewById(R.id.iv_return_pic);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        final ResponseHotGoodsEntry item = getItem(position);
        RhinoImageLoader.getInstance().display(ctx, viewHolder.customImageView, item.thumb_pic);
        viewHolder.title.setText(item.name);   //标题
        viewHolder.tvPrice.setText("¥ " + item.price);  //价格
        DecimalFormat df = new DecimalFormat(".0");
        String cashback = "";
        // Cashback is price × commission_rate / 100. Below 1, the ".0" pattern would drop the
        // leading zero (0.6 would print as ".6"), so a pattern with one required integer digit and
        // two decimals is used: price 20 and rate 3, as floating-point values, give 0.6, shown as
        // "0.60". Price 100 and rate 5 give 5, shown as "5.0".
        if(item.price * item.commission_rate / 100 < 1){
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");   //保留几位小数之类也可以这样
            cashback  = decimalFormat.format(item.price * item.commission_rate / 100);
        }else{
            cashback  = df.format(item.price * item.commission_rate / 100);
        }
        // Both branches set visibility because a recycled cell may still carry the previous item's
        // state; INVISIBLE keeps the views' space in the layout.
        if(item.commission_rate == 0){
            viewHolder.tvReturn.setVisibility(View.INVISIBLE);
            viewHolder.tagImg.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.tvReturn.setVisibility(View.VISIBLE);
            viewHolder.tagImg.setVisibility(View.VISIBLE);
            viewHolder.tvReturn.setText("约" + cashback); //返现
        }
        viewHolder.tvSelled.setText("已售" + item.sales_volume); //销量
        viewHolder.tvPlatform.setText(item._getSalePlatform());   //平台
        // The listener is replaced on every bind, so a reused cell opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RhinoUtils.isLogin(ctx)) {
                    RhinoUtils._go2LoginActivity(ctx,item.campagin_url);
                } else {
                    Intent intent = new Intent(ctx, SearchGoodsResultActivity.class);
                    intent.putExtra("search_goods_url", item.campagin_url);
                    ctx.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one cell's looked-up views, stored with setTag and read back with getTag.
     */
    public static class ViewHolder {
        public CustomImageView customImageView;
        public TextView title;
        public TextView tvPrice;
        public TextView tvPlatform;
        public TextView tvReturn;
        public TextView tvSelled;
        public ImageView tagImg;
    }
}
