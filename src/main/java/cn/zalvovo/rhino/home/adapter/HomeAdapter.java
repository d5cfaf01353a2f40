/*
 * Fills a RecyclerView with one row that lays out the first four, five or six ResponseMainList
 * entries as tiles. getItemCount and getItemViewType both come from the list size.
 * onCreateViewHolder maps that size to one of three layouts and holders, and onBindViewHolder
 * picks the matching bindTypeN method by holder class. Each bindTypeN writes title and sub_title
 * text and a picture into each tile, then setJumpListener makes each tile's click call
 * HomeController._jump with the entry at the same index. mData refers to the caller's list and is
 * read at bind time, so the row shows what the list holds when it is bound.
 */
package cn.zalvovo.rhino.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseMainList;
import cn.zalvovo.rhino.home.controller.HomeController;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.util.RhinoUtils;

import java.util.List;

/**
 * Shows one row whose layout is chosen by how many entries mData holds. TYPE1 to TYPE3 and the two
 * default bitmaps are set but never read.
 */
public class HomeAdapter extends RecyclerView.Adapter {
    private final int TYPE1 = 1;
    private final int TYPE2 = 2;
    private final int TYPE3 = 3;
    private Bitmap defaulType1tBitmap;
    private Bitmap defaultBitmap;
    /**
     * Kept for image loading and for the click handlers, which run long after construction.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Refers to the list passed in; the count, the view type and every bind step read it, and
     * entry i always feeds tile i.
     */
    List<ResponseMainList> mData;

    public HomeAdapter(Context context, List<ResponseMainList> data) {
        this.context = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.about);
        defaulType1tBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_banner_default);
    }


    /**
     * 视图类型即数据条数：4、5，其余按6处理
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // A size of 4 gives the four-tile layout and 5 the five-tile one. The else branch takes
        // every other value, which, since getItemCount is 1 only for sizes of 4 or more, means 6
        // and up. With 9 entries only the first six are shown.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fourshop, parent, false);
            viewHolder = new TypeFourHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fiveshop, parent, false);
            viewHolder = new TypeFiveHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sixshop, parent, false);
            viewHolder = new TypeSixHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeFourHolder) {
            bindType4((TypeFourHolder) holder);
        } else if (holder instanceof TypeFiveHolder) {
            bindType5((TypeFiveHolder) holder);
        } else if (holder instanceof TypeSixHolder) {
            bindType6((TypeSixHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        // One row holds all entries; with fewer than four, the smallest layout, no row is shown.
        return mData.size() < 4 ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the list size itself, so a list of 4 gives type 4 and a list of 5 gives
        // type 5. Any larger size, such as 7, falls through to the six-item layout in
        // onCreateViewHolder.
        return mData.size();
    }

    /**
     * 绑定大图标4
     *
     * @param typeFourHolder
     */
    void bindType4(TypeFourHolder typeFourHolder) {
        //显示文本

        typeFourHolder.txt_four_one_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(0).title)));
        // Each title passes through RhinoUtils._span2Font and the result is parsed by
        // Html.fromHtml, so markup in the data is rendered as styled text. Entries 0 to 3 map to
        // tiles one to four; a list of exactly 4 is what leads here, so all four indices exist.
        typeFourHolder.txt_four_two_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(1).title)));
        typeFourHolder.txt_four_three_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(2).title)));
        typeFourHolder.txt_four_four_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(3).title)));
        // The sub_title of each entry fills the percent view of the same tile.
        typeFourHolder.txt_four_one_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(0).sub_title)));
        typeFourHolder.txt_four_two_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(1).sub_title)));
        typeFourHolder.txt_four_three_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(2).sub_title)));
        typeFourHolder.txt_four_four_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(3).sub_title)));

        //显示图片
        RhinoImageLoader.getInstance().display(context, typeFourHolder.img_four_one_logo, mData.get(0).getPicture());
        // Each entry's getPicture() is loaded into the logo of the same tile through
        // RhinoImageLoader with the adapter's context.
        RhinoImageLoader.getInstance().display(context, typeFourHolder.img_four_two_logo, mData.get(1).getPicture());
        RhinoImageLoader.getInstance().display(context, typeFourHolder.img_four_three_logo, mData.get(2).getPicture());
        RhinoImageLoader.getInstance().display(context, typeFourHolder.img_four_four_logo, mData.get(3).getPicture());

        // The layouts must be passed in tile order, because setJumpListener pairs the i-th
        // argument with mData entry i.
        setJumpListener(typeFourHolder.linder_four_one, typeFourHolder.linder_four_two, typeFourHolder.linder_four_three, typeFourHolder.linder_four_four);

    }

    /**
     * 绑定大图标5
     *
     * @param typeFiveHolder
     */
    void bindType5(TypeFiveHolder typeFiveHolder) {
        //显示文本

        typeFiveHolder.txt_five_one_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(0).title)));
        // Same pattern as bindType4 over entries 0 to 4; this layout is chosen only for a list of
        // exactly five, so index 4 is in range.
        typeFiveHolder.txt_five_two_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(1).title)));
        typeFiveHolder.txt_five_three_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(2).title)));
        typeFiveHolder.txt_five_four_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(3).title)));
        typeFiveHolder.txt_five_five_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(4).title)));

        typeFiveHolder.txt_five_one_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(0).sub_title)));
        typeFiveHolder.txt_five_two_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(1).sub_title)));
        typeFiveHolder.txt_five_three_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(2).sub_title)));
        typeFiveHolder.txt_five_four_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(3).sub_title)));
        typeFiveHolder.txt_five_five_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(4).sub_title)));

        //显示图片
        RhinoImageLoader.getInstance().display(context, typeFiveHolder.img_five_one_logo, mData.get(0).getPicture());
        RhinoImageLoader.getInstance().display(context, typeFiveHolder.img_five_two_logo, mData.get(1).getPicture());
        RhinoImageLoader.getInstance().display(context, typeFiveHolder.img_five_three_logo, mData.get(2).getPicture());
        RhinoImageLoader.getInstance().display(context, typeFiveHolder.img_five_four_logo, mData.get(3).getPicture());
        RhinoImageLoader.getInstance().display(context, typeFiveHolder.img_five_five_logo, mData.get(4).getPicture());

        // Five layouts, so clicks cover entries 0 to 4.
        setJumpListener(typeFiveHolder.linder_five_one, typeFiveHolder.linder_five_two, typeFiveHolder.linder_five_three, typeFiveHolder.linder_five_four, typeFiveHolder.linder_five_five);

    }

    /**
     * 绑定大图标6
     *
     * @param typeSixHolder
     */
    void bindType6(TypeSixHolder typeSixHolder) {
        //显示文本

        typeSixHolder.txt_six_one_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(0).title)));
        // Indices 0 to 5 are read; only lists of 6 or more land here, as getItemCount shows no row
        // for fewer than 4.
        typeSixHolder.txt_six_two_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(1).title)));
        typeSixHolder.txt_six_three_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(2).title)));
        typeSixHolder.txt_six_four_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(3).title)));
        typeSixHolder.txt_six_five_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(4).title)));
        // Entries past index 5 are never displayed here and get no click target.
        typeSixHolder.txt_six_six_name.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(5).title)));

        typeSixHolder.txt_six_one_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(0).sub_title)));
        typeSixHolder.txt_six_two_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(1).sub_title)));
        typeSixHolder.txt_six_three_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(2).sub_title)));
        typeSixHolder.txt_six_four_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(3).sub_title)));
        typeSixHolder.txt_six_five_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(4).sub_title)));
        typeSixHolder.txt_six_six_percent.setText(Html.fromHtml(RhinoUtils._span2Font(mData.get(5).sub_title)));

        //显示图片
        RhinoImageLoader.getInstance().display(context, typeSixHolder.img_six_one_logo, mData.get(0).getPicture());
        RhinoImageLoader.getInstance().display(context, typeSixHolder.img_six_two_logo, mData.get(1).getPicture());
        RhinoImageLoader.getInstance().display(context, typeSixHolder.img_six_three_logo, mData.get(2).getPicture());
        RhinoImageLoader.getInstance().display(context, typeSixHolder.img_six_four_logo, mData.get(3).getPicture());
        RhinoImageLoader.getInstance().display(context, typeSixHolder.img_six_five_logo, mData.get(4).getPicture());
        RhinoImageLoader.getInstance().display(context, typeSixHolder.img_six_six_logo, mData.get(5).getPicture());

        // Six layouts in tile order, so setJumpListener reads mData up to index 5.
        setJumpListener(typeSixHolder.linder_six_one, typeSixHolder.linder_six_two, typeSixHolder.linder_six_three,
                typeSixHolder.linder_six_four, typeSixHolder.linder_six_five, typeSixHolder.linder_six_six);

    }


    /**
     * 设置点击跳转
     *
     * @param view
     */
    private void setJumpListener(LinearLayout... view) {
        // The loop runs over the layouts given, not over mData, so the number of arguments decides
        // how many entries get a click target, and the list must hold at least that many.
        for (int i = 0; i < view.length; i++) {
            // The entry is fetched and captured now, at bind time. A later click uses this object
            // even if mData has changed since, until the row is bound again.
            final ResponseMainList responseMain = mData.get(i);
            view[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new HomeController is made on each click; _jump gets the entry's type, its
                    // bannerSpecial's id and resource_type, its jump_url and its title.
                    HomeController homeController = new HomeController();
                    homeController._jump(context, responseMain.type, responseMain.bannerSpecial.id, responseMain.bannerSpecial.resource_type, responseMain.jump_url, responseMain.title);
                }
            });
        }
    }


}
