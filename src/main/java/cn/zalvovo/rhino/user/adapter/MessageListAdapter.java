/*
 * Binds message entries to rows of item_messagelist, showing a title, a formatted time and the
 * content. Row children are found through ViewHolder, which caches them on each row, and setData
 * replaces the whole list and refreshes the view.
 */
package cn.zalvovo.rhino.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.util.TimeConvertUtil;
import cn.zalvovo.rhino.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息列表：标题、时间、内容（不加载图片）
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * Starts out empty so getCount works before the first setData.
     */
    private List<MessageListEntry> list = new ArrayList<MessageListEntry>();

    //设置刷新数据
    public void setData(List<MessageListEntry> mlist) {
        // Keeps the caller's list by reference instead of copying it.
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when there is no recycled row to reuse.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_messagelist, null);
        }
        // The title shows the entry's img_alt. The time field is taken as seconds and multiplied
        // by 1000 for the millisecond formatter, so 1500000000 becomes 1500000000000.
        MessageListEntry entry = list.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.txt_msg_title)).setText(entry.getImg_alt());
        ((TextView) ViewHolder.get(convertView, R.id.txt_msg_time)).setText(TimeConvertUtil.formatDate4(Long.valueOf(entry.getMsg_time()) * 1000));
        ((TextView) ViewHolder.get(convertView, R.id.txt_msg_content)).setText(entry.getMsg_con());
        return convertView;
    }
}
