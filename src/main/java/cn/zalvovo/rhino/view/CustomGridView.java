/*
 * GridView that can show full-width headers above the adapter's items. Each header takes one whole
 * row: the first cell holds the header view and the other cells hold invisible fillers of the same
 * height. setAdapter puts a HeaderViewGridAdapter around the caller's adapter when headers exist,
 * shifting item positions by headers times columns. Headers have to be added before setAdapter,
 * because the wrapping decision is made there.
 */
package cn.zalvovo.rhino.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加整行头部的GridView：每个头部占一整行(第一格放头部，其余格为等高的空位)，
 * 有头部时setAdapter把适配器包进HeaderViewGridAdapter。
 */
public class CustomGridView extends GridView {
    /**
     * Holds the FullWidthLayout wrappers, not the caller's views, and is shared by reference with
     * the wrapping adapter.
     */
    private final List<View> mHeaders = new ArrayList<View>();
    /**
     * Stores the requested column count, which is 0 until setNumColumns is called.
     */
    private int mRequestedColumns;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header is wrapped in a container that measures to the grid's full width and not to one
     * column's width.
     */
    public void addHeaderView(View v) {
        FrameLayout container = new FullWidthLayout(getContext());
        container.addView(v);
        mHeaders.add(container);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers, or a null adapter, the adapter is passed through unwrapped.
        if (mHeaders.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
        } else {
            super.setAdapter(new HeaderViewGridAdapter(this, mHeaders, adapter));
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        mRequestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    private int columns() {
        // Uses the requested count when it is positive; otherwise it takes the grid's own count,
        // with a floor of 1 so the division and modulo in getView never see 0.
        return mRequestedColumns > 0 ? mRequestedColumns : Math.max(1, getNumColumns());
    }

    /** 头部容器：宽度取整个GridView的内容宽度。 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the grid's measured width minus its left and right padding, so the
            // header spans every column.
            int width = CustomGridView.this.getMeasuredWidth() - CustomGridView.this.getPaddingLeft()
                    - CustomGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** 头部所在行的空位：与该行头部同高。 */
    private static class Filler extends View {
        View header;

        Filler(Context context) {
            super(context);
            // INVISIBLE keeps the filler's cell space while drawing nothing in it.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes its height from the header measured for the same row, so every cell in that
            // row lines up with the header.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /**
     * Puts headers times columns slots in front of the wrapped adapter and moves every position
     * past them back into the wrapped adapter's range.
     */
    public static class HeaderViewGridAdapter extends BaseAdapter {
        private final CustomGridView mGrid;
        private final List<View> mHeaders;
        private final ListAdapter mAdapter;

        HeaderViewGridAdapter(CustomGridView grid, List<View> headers, ListAdapter adapter) {
            mGrid = grid;
            mHeaders = headers;
            mAdapter = adapter;
            // Forwards change and invalidation events from the wrapped adapter so the grid
            // refreshes when the inner data changes.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerSlots() {
            // With 2 headers and 3 columns this gives 6 slots.
            return mHeaders.size() * mGrid.columns();
        }

        @Override
        public int getCount() {
            // With 1 header, 3 columns and 10 items the count is 13, and position 3 maps to item
            // 0.
            return headerSlots() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header slots have no item and an id of -1.
            return position < headerSlots() ? null : mAdapter.getItem(position - headerSlots());
        }

        @Override
        public long getItemId(int position) {
            return position < headerSlots() ? -1 : mAdapter.getItemId(position - headerSlots());
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false so the grid checks isEnabled for each position, which keeps header and
            // filler cells from being selected or clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerSlots() && mAdapter.isEnabled(position - headerSlots());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // AbsListView does not recycle views of this type, so the same header instance is
            // never handed back as convertView.
            return position < headerSlots() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : mAdapter.getItemViewType(position - headerSlots());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerSlots()) {
                return mAdapter.getView(position - headerSlots(), convertView, parent);
            }
            // Integer division picks the header row: with 3 columns, positions 3 to 5 map to
            // header 1.
            View header = mHeaders.get(position / mGrid.columns());
            // Only the first cell of the row gets the header; positions 4 and 5 in that row become
            // fillers.
            if (position % mGrid.columns() == 0) {
                return header;
            }
            // A new filler is created on every call because header-typed views are not recycled.
            Filler filler = new Filler(parent.getContext());
            filler.header = header;
            return filler;
        }
    }
}
