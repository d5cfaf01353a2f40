/*
 * Feeds a grid of category cells built in code as single-line, centered TextViews. Each bind
 * copies the entry's name and its isSelection flag onto the cell, so the caller updates the flags
 * in the shared list and then refreshes the grid to move the highlight.
 */
package cn.zalvovo.rhino.home.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.database.ClassifyEntry;

import java.util.List;

/**
 * 分类页下拉的分类格子：每格一个分类名，选中的(isSelection)高亮。
 */
public class ClassifyGridAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes to the caller's list show on the next refresh.
     */
    private final List<ClassifyEntry> list;

    public ClassifyGridAdapter(List<ClassifyEntry> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell comes in as convertView and keeps the styling from its first setup, so
        // that styling is done only when a new cell is created.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Converts 10dp to pixels, for example 20 px at density 2, used as top and bottom
            // padding.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
            cell.setPadding(0, pad, 0, pad);
        }
        ClassifyEntry entry = list.get(position);
        cell.setText(entry.getName());
        // Selection state and color are set on every bind because a recycled cell may still carry
        // the previous entry's highlight.
        cell.setSelected(entry.isSelection);
        cell.setTextColor(parent.getResources().getColor(entry.isSelection ? R.color.COLOR12 : R.color.black));
        return cell;
    }
}
