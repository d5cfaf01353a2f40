/*
 * Holds the views of a RecyclerView row with two items, each a container with an image and two
 * text views, found once in the constructor so binding code reuses them. The package-private
 * fields are read directly by code in this package; any id not in the inflated layout leaves its
 * field null.
 */
package cn.zalvovo.rhino.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

public class Type2Holder extends RecyclerView.ViewHolder {
    RelativeLayout item1, item2;
    TextView tvItem1;
    TextView tvItem2;
    TextView tvTitleItem1;
    TextView tvTitleItem2;
    ImageView ivItem1;
    ImageView ivItem2;

    public Type2Holder(View view) {
        super(view);
        item1 = (RelativeLayout) view.findViewById(R.id.item1);
        item2 = (RelativeLayout) view.findViewById(R.id.item2);
        ivItem1 = (ImageView) view.findViewById(R.id.ivItem1);
        ivItem2 = (ImageView) view.findViewById(R.id.ivItem2);
        tvItem1 = (TextView) view.findViewById(R.id.tvItem1);
        tvItem2 = (TextView) view.findViewById(R.id.tvItem2);
        tvTitleItem1 = (TextView) view.findViewById(R.id.tvTitleItem1);
        tvTitleItem2 = (TextView) view.findViewById(R.id.tvTitleItem2);
    }
}
