/*
 * Holds the views of a RecyclerView row with three items, each a container and its image, plus a
 * style tag text and one more container, all found once in the constructor. Binding code in this
 * package reads the package-private fields directly; an id missing from the layout leaves that
 * field null.
 */
package cn.zalvovo.rhino.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

public class Type3Holder extends RecyclerView.ViewHolder {
    RelativeLayout item1;
    RelativeLayout item2;
    RelativeLayout item3;
    ImageView ivItem1;
    ImageView ivItem2;
    ImageView ivItem3;
    TextView styleTag;
    RelativeLayout relativeLayout;

    public Type3Holder(View view) {
        super(view);
        item1 = (RelativeLayout) view.findViewById(R.id.item1);
        item2 = (RelativeLayout) view.findViewById(R.id.item2);
        item3 = (RelativeLayout) view.findViewById(R.id.item3);
        ivItem1 = (ImageView) view.findViewById(R.id.ivItem1);
        ivItem2 = (ImageView) view.findViewById(R.id.ivItem2);
        ivItem3 = (ImageView) view.findViewById(R.id.ivItem3);
        styleTag = (TextView) view.findViewById(R.id.styleTag);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
    }
}
