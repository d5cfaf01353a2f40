/*
 * Backs a list view of withdrawal records, using the same entry type as the income list. setData
 * supplies the records; getView shows each record's commission as the amount, its date formatted
 * by TimeConvertUtil, and a status label and colour chosen from its status code. Like the other
 * adapters here, the constructor creates an ImageLoader over the shared request queue, while the
 * rows of this layout show text only.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录适配器
 */
public class WithdrawalListAdapter extends BaseAdapter {

    private List<InComeListEntry> list =new ArrayList<InComeListEntry>();

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    public WithdrawalListAdapter(Context context) {
        mRequestQueue = FalconRequestManager.getInstance().initRequestQueue(
                context);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapCache());
    }

    //设置刷新数据
    public void setData(List<InComeListEntry> mlist) {
        // Stores the caller's list by reference and notifies the list view, which then re-reads
        // the count and redraws the rows.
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
        // Ids are positions, so they shift whenever setData replaces the list.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused directly; all three fields, text and colour alike, are set on
        // every path below, so no earlier record's state remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_withdrawallist, null);
        }

        TextView txt_withdrawal_money = ViewHolder.get(convertView, R.id.txt_withdrawal_money);                                        //金额
        TextView txt_withdrawal_status = ViewHolder.get(convertView, R.id.txt_withdrawal_status);                                      //状态
        TextView txt_withdrawal_time = ViewHolder.get(convertView, R.id.txt_withdrawal_time);                                          //时间

        //简单处理 状态标识为 3 是成功 1是提现中 其他是失败
        if (list.get(position).getStatus()==3){
            txt_withdrawal_status.setText("提现成功");
            txt_withdrawal_status.setTextColor(0xffE82B55);
        }else if (list.get(position).getStatus()==1){
            txt_withdrawal_status.setText("提现中");
            txt_withdrawal_status.setTextColor(0xffffAF46);
        }else {
            txt_withdrawal_status.setText("提现失败");
            txt_withdrawal_status.setTextColor(0xffA2A2A2);
        }
        // The stored date is multiplied by 1000 in long arithmetic, so 60 becomes 60000, before
        // formatDate4 formats it.
        txt_withdrawal_time.setText(TimeConvertUtil.formatDate4(Long.valueOf(list.get(position).getDate())*1000));                 //时间
        // The amount comes from the commission field, the same field the income list shows as its
        // amount.
        txt_withdrawal_money.setText("金额:  ¥"+list.get(position).getCommission());


        return convertView;
    }
}
