/*
 * Backs a list view of rebate orders, one row per entry in the list handed to setData. getView
 * fills each row from the order at that position: the platform type picks both a label and an icon
 * background, the order date is scaled and formatted, the goods name is shown unless it is the
 * text "null", and the status text also picks its own colour. The constructor sets up a
 * RequestQueue and ImageLoader the same way as the other adapters in this package, while the row
 * icons here come from drawable resources.
 */
package cn.zalvovo.rhino.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.RebateOrdersResponseEntry;
import cn.zalvovo.rhino.util.BitmapCache;
import cn.zalvovo.rhino.util.TimeConvertUtil;
import cn.zalvovo.rhino.util.ViewHolder;

import sydelio.sydelio.manager.FalconRequestManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<RebateOrdersResponseEntry> list = new ArrayList<RebateOrdersResponseEntry>();

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    public OrderListAdapter(Context context) {
        mRequestQueue = FalconRequestManager.getInstance().initRequestQueue(
                context);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapCache());
    }

    //设置刷新数据
    public void setData(List<RebateOrdersResponseEntry> mlist) {
        // Stores the passed list by reference and notifies the list view, which then re-reads
        // getCount and rebuilds the visible rows from the new entries.
        this.list = mlist;
        notifyDataSetChanged();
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
        // Ids are positions, not order ids, so an id does not follow an order when the list is
        // replaced or reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView may be a recycled row still holding an earlier order's label, icon and
        // status colour; only the fields assigned below are refreshed.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_orderlist, null);
        }

        NetworkImageView img_order_icon = ViewHolder.get(convertView,R.id.img_order_icon);
        TextView txt_order_type = ViewHolder.get(convertView,R.id.txt_order_type);                                    //订单类型
        TextView txt_order_time = ViewHolder.get(convertView,R.id.txt_order_time);                                    //日期
        TextView txt_order_serialnumber = ViewHolder.get(convertView,R.id.txt_order_serialnumber);                    //编号
        TextView txt_order_title = ViewHolder.get(convertView,R.id.txt_order_title);                                  //标题
        TextView txt_order_state = ViewHolder.get(convertView,R.id.txt_order_state);                                  //状态
        TextView txt_order_rebate = ViewHolder.get(convertView,R.id.txt_order_rebate);                                //返利
        TextView txt_order_price = ViewHolder.get(convertView,R.id.txt_order_price);                                  //价格



        // Here type 2 gets the first order-type label, type 1 the second and type 3 the third,
        // each with its own icon drawable; any other value sets neither, so the row keeps whatever
        // label and icon its view already had.
        if(list.get(position).getPlatform_type()==2){
            txt_order_type.setText("天猫订单");img_order_icon.setBackgroundResource(R.drawable.icon_my_tmorder);
        }else if (list.get(position).getPlatform_type()==1){
            txt_order_type.setText("淘宝订单");img_order_icon.setBackgroundResource(R.drawable.icon_my_tborder);
        }else if(list.get(position).getPlatform_type()==3){
            txt_order_type.setText("京东订单");img_order_icon.setBackgroundResource(R.drawable.icon_my_jdorder);
        }
        // order_date is multiplied by 1000 in long arithmetic, e.g. 60 becomes 60000, before
        // formatDate4 turns it into the displayed date.
        txt_order_time.setText(TimeConvertUtil.formatDate4(Long.valueOf(list.get(position).getOrder_date())*1000));             //日期

        txt_order_serialnumber.setText("订单编号:"+list.get(position).getOrder_id());                                               //编号
        // The literal text "null" is treated as a missing name and shown as an empty title; any
        // other value is shown as it comes.
        if ("null".equals(list.get(position).getGoods_name())){
            txt_order_title.setText("");
        }else if(!"null".equals(list.get(position).getGoods_name())){
            txt_order_title.setText(list.get(position).getGoods_name());                                                //标题
        }
        // Colours are opaque ARGB values: the invalid status gets the grey one, awaiting rebate
        // gets its own, and pending and rebated share the same value. A status outside these four
        // leaves the colour the row view already had, while the status text set below is always
        // updated.
        if ("订单失效".equals(list.get(position).getOrder_status())){
            txt_order_state.setTextColor(0xffA2A2A2);
        }else if ("待完成".equals(list.get(position).getOrder_status())){
            txt_order_state.setTextColor(0xffE82B55);
        }else if ("待返利".equals(list.get(position).getOrder_status())){
            txt_order_state.setTextColor(0xffffAF46);
        }else if ("已返利".equals(list.get(position).getOrder_status())){
            txt_order_state.setTextColor(0xffE82B55);
        }
        txt_order_state.setText(list.get(position).getOrder_status());                                                         //订单状态


        // Commission and price are concatenated exactly as returned, with a prefix and a unit
        // added around them; no rounding or number formatting happens here.
        txt_order_rebate.setText("返"+list.get(position).getCommission()+"元");                                                 //返利

        txt_order_price.setText("¥"+list.get(position).getPrice()+"元");                                                    //价格


        return convertView;
    }

}
