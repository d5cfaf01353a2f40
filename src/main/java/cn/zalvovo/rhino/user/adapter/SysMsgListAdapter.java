/*
 * Backs a list view of system messages held in the list passed to setData. For each position
 * getView loads the message image through the adapter's ImageLoader and shows the alt text as the
 * title, the message time formatted by TimeConvertUtil, and the message content. The constructor
 * creates that ImageLoader over the shared request queue, so rows can only load images on an
 * adapter built through it.
 */
package cn.zalvovo.rhino.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.util.BitmapCache;
import cn.zalvovo.rhino.util.TimeConvertUtil;
import cn.zalvovo.rhino.util.ViewHolder;

import sydelio.sydelio.manager.FalconRequestManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class SysMsgListAdapter extends BaseAdapter {

    private List<MessageListEntry> list =new ArrayList<MessageListEntry>();

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    public SysMsgListAdapter(Context context) {
        mRequestQueue = FalconRequestManager.getInstance().initRequestQueue(
                context);
        imageLoader = new ImageLoader(mRequestQueue,
                new BitmapCache());
    }

    //设置刷新数据
    public void setData(List<MessageListEntry> mlist) {
        // The caller's list is kept by reference; notifying makes the list view query the count
        // and rebuild rows from the new messages.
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
        // Ids are positions, so the same message can get a different id after setData.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old children and text; every field below is overwritten on
        // each call, so nothing from an earlier message shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_systemmessage, null);
        }

        TextView txt_sysmsg_time = ViewHolder.get(convertView,R.id.txt_sysmsg_time);                          //时间
        NetworkImageView img_sysmsg = ViewHolder.get(convertView,R.id.img_sysmsg);                            //图片
        String img_url =list.get(position).getImg_url();
        // Passing the adapter's imageLoader makes the NetworkImageView fetch this URL through the
        // queue and BitmapCache set up in the constructor.
        img_sysmsg.setImageUrl(img_url,imageLoader);
        img_sysmsg.setDefaultImageResId(R.drawable.news);                                                    //设置默认图片
        img_sysmsg.setErrorImageResId(R.drawable.news);                                                      //设置错误图片
        TextView txt_sysmsg_title = ViewHolder.get(convertView,R.id.txt_sysmsg_title);                       //标题
        TextView txt_sysmsg_subtext = ViewHolder.get(convertView,R.id.txt_sysmsg_subtext);                   //内容

        txt_sysmsg_title.setText(list.get(position).getImg_alt());
        // msg_time is multiplied by 1000 in long arithmetic, e.g. 60 gives 60000, before
        // formatDate4 formats it.
        txt_sysmsg_time.setText(TimeConvertUtil.formatDate4(Long.valueOf(list.get(position).getMsg_time()) * 1000));
        txt_sysmsg_subtext.setText(list.get(position).getMsg_con());


        return convertView;
    }
}
