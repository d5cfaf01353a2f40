/*
 * Holds the views of one RecyclerView row layout, looked up once in the constructor so binding
 * code can set them without searching the view tree again. The fields are package-private, so code
 * in this package reads them directly; an id absent from the inflated layout leaves its field
 * null.
 */
package cn.zalvovo.rhino.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

public class Type1Holder extends RecyclerView.ViewHolder {
    RelativeLayout item1;
    ImageView img;
    TextView title;
    TextView slogan;
    TextView subtitle;
    TextView styleTag;
    RelativeLayout relativeLayout3;

    public Type1Holder(View view) {
        super(view);
        item1 = (RelativeLayout)view.findViewById(R.id.item1);
        img = (ImageView)view.findViewById(R.id.img);
        title = (TextView)view.findViewById(R.id.title);
        slogan = (TextView)view.findViewById(R.id.slogan);
        subtitle = (TextView)view.findViewById(R.id.subtitle);
        styleTag = (TextView)view.findViewById(R.id.styleTag);
        relativeLayout3 = (RelativeLayout)view.findViewById(R.id.relativeLayout3);
    }
}
