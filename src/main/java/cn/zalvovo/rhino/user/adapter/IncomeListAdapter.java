/*
 * Backs a list view of income records: setData swaps in the record list and triggers a redraw,
 * after which the list view pulls rows through getCount and getView. Each row shows an icon
 * fetched from the record's platform icon URL, an order-type label chosen from its platform type,
 * a formatted time and the commission amount. The constructor builds one ImageLoader over the
 * request queue from FalconRequestManager, and every row's NetworkImageView loads its icon through
 * that loader.
 */
package cn.zalvovo.rhino.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.InComeListEntry;
import cn.zalvovo.rhino.util.BitmapCache;
import cn.zalvovo.rhino.util.TimeConvertUtil;
import cn.zalvovo.rhino.util.ViewHolder;

import sydelio.sydelio.manager.FalconRequestManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细适配器
 */
public class IncomeListAdapter extends BaseAdapter {

    private List<InComeListEntry> list =new ArrayList<InComeListEntry>();

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    public IncomeListAdapter(Context context) {
        // Volley's ImageLoader consults the BitmapCache before queuing a request on this queue, so
        // the cache and queue created here are shared by every row this adapter draws.
        mRequestQueue = FalconRequestManager.getInstance().initRequestQueue(
                context);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapCache());
    }

    //设置刷新数据
    public void setData(List<InComeListEntry> mlist) {
        // The caller's list is kept by reference, not copied, so later edits to it reach the
        // screen only after another notify; notifyDataSetChanged makes the list view call getCount
        // and getView again.
        list = mlist;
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
        // The position doubles as the id, so an id points to a different record once setData
        // replaces the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is; every field below is assigned on each call, in
        // all branches, so nothing from the row's previous position stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_incomelist, null);
        }

        //图标
        NetworkImageView imageView = ViewHolder.get(convertView,R.id.img_income_icon);
        TextView txt_income_money = ViewHolder.get(convertView,R.id.txt_income_money);                                     //金额
        TextView txt_income_type = ViewHolder.get(convertView,R.id.txt_income_type);                                      //订单类型
        TextView txt_income_time = ViewHolder.get(convertView,R.id.txt_income_time);                                      //时间

        // The placeholder and error drawables are set before the URL is assigned, so they are
        // already in place when the load for this row starts.
        imageView.setDefaultImageResId(R.drawable.ic_launcher);                 //设置默认图片
        imageView.setErrorImageResId(R.drawable.ic_launcher);                   //设置错误图片
        imageView.setImageUrl(list.get(position).getPlatform_icon(), imageLoader);                               //加载图片

        // Only types 1 and 2 have their own labels; every other value, including 0 or 3, falls
        // through to the third label.
        if (list.get(position).getPlatform_type()==1){
            txt_income_type.setText("天猫订单");
        }else if (list.get(position).getPlatform_type()==2){
            txt_income_type.setText("淘宝订单");
        }else {
            txt_income_type.setText("京东订单");
        }
        // The stored time is multiplied by 1000 in long arithmetic, so 60 becomes 60000 without
        // int overflow before formatDate4 formats it.
        txt_income_time.setText(TimeConvertUtil.formatDate4(Long.valueOf(list.get(position).getDate())*1000));                 //时间
        txt_income_money.setText("金额:  ¥"+list.get(position).getCommission());


        return convertView;
    }
}
