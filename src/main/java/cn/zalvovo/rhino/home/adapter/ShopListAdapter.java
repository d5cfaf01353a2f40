/*
 * Backs a ListView of shops: each row shows a shop's logo, name and average rebate rate plus up to
 * three of its goods, and taps open a shop or goods URL. setData swaps in the list and asks the
 * view to redraw, and getCount, getItem and getView all read that same list by position. getView
 * reuses a recycled row when it is given one, then sets the row's texts, images, slot visibility
 * and click listeners for the current position. Every tap goes through a login check: a logged-out
 * user is sent to login with the target URL, and a logged-in one goes to SearchGoodsResultActivity
 * with that URL as the "search_goods_url" extra.
 */
package cn.zalvovo.rhino.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopList;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍:精选店铺listview adapter
 */
public class ShopListAdapter extends BaseAdapter {
    /**
     * Only passed to the image loader; inflation and starting activities use the parent view's
     * context instead.
     */
    private Context context;
    /**
     * Starts empty, so getCount returns 0 and the list draws no rows before setData is first
     * called.
     */
    private List<ShopList> list = new ArrayList<ShopList>();

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later getCount, getView and
     * click handling read whatever that list holds at the time; notifyDataSetChanged makes the
     * attached list view ask for its rows again.
     */
    public void setData(List<ShopList> mlist) {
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

    /**
     * The row's position serves as its id, so an id follows the position and not the shop when
     * setData brings a reordered list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Called for each visible position; positions and the parent are final because the click
     * listeners created below capture them.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A null convertView means no recycled row is available, so one is inflated from
        // item_shops; otherwise the previous shop's row is reused, and every branch below must
        // overwrite or hide what that shop left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shops, null);
        }
        // Each view is fetched through ViewHolder.get on the row view, so this adapter keeps no
        // holder object of its own.
        ImageView shop_logo = ViewHolder.get(convertView, R.id.img_item_shop_shoplogo);
        final ImageView img_one = ViewHolder.get(convertView, R.id.img_one);
        final ImageView img_two = ViewHolder.get(convertView, R.id.img_two);
        final ImageView img_three = ViewHolder.get(convertView, R.id.img_three);
        RelativeLayout rel_item_shop = ViewHolder.get(convertView, R.id.rel_item_shop);
        LinearLayout layout = ViewHolder.get(convertView, R.id.linder_item_shop);
        LinearLayout linder_item_one = ViewHolder.get(convertView, R.id.linder_item_one);
        LinearLayout linder_item_two = ViewHolder.get(convertView, R.id.linder_item_two);
        LinearLayout linder_item_three = ViewHolder.get(convertView, R.id.linder_item_three);
        TextView txt_one = ViewHolder.get(convertView, R.id.txt_one);
        TextView txt_two = ViewHolder.get(convertView, R.id.txt_two);
        TextView txt_three = ViewHolder.get(convertView, R.id.txt_three);
        TextView txt_one_second = ViewHolder.get(convertView, R.id.txt_one_second);
        TextView txt_two_second = ViewHolder.get(convertView, R.id.txt_two_second);
        TextView txt_three_second = ViewHolder.get(convertView, R.id.txt_three_second);
        TextView txt_item_shop_shopname = ViewHolder.get(convertView, R.id.txt_item_shop_shopname);
        TextView txt_item_shop_percent = ViewHolder.get(convertView, R.id.txt_item_shop_percent);
        Button btn_intoshop = ViewHolder.get(convertView, R.id.btn_intoshop);

        // With an empty or null logo the loader drops a recycled row's earlier load and shows the
        // default logo.
        if (!TextUtils.isEmpty(list.get(position).getLogo())) {
            RhinoImageLoader.getInstance().display(context, shop_logo, list.get(position).getLogo(), R.drawable.img_shopshop_bg, R.drawable.img_shopshop_bg);
        } else {
            RhinoImageLoader.getInstance().display(context, shop_logo, null, R.drawable.img_shopshop_bg, R.drawable.img_shopshop_bg);
        }

        txt_item_shop_shopname.setText(list.get(position).getShop_name());
        // For an average rate of 3.5 the label reads "平均返:3.5"; the value is concatenated exactly
        // as the getter returns it, with no unit added.
        txt_item_shop_percent.setText("平均返:" + list.get(position).getCommission_rate_avg());
        // One, two or three goods fill that many slots (a longer list its first three); with none
        // the three slots are hidden, so a recycled row shows nothing of an earlier shop.
        if (list.get(position).getGoods_list() != null && !list.get(position).getGoods_list().isEmpty()) {
            // With three goods or more, all slots are shown and each image opens its own goods URL.
            if (list.get(position).getGoods_list().size() >= 3) {
                linder_item_one.setVisibility(View.VISIBLE);
                linder_item_two.setVisibility(View.VISIBLE);
                linder_item_three.setVisibility(View.VISIBLE);
                // Unlike the logo call above, this display call passes no placeholder resources.
                RhinoImageLoader.getInstance().display(context, img_one, list.get(position).getGoods_list().get(0).getPic());
                // A price of 19.9 and a rate of 5 become "¥19.9" and "返5%".
                txt_one.setText("¥" + list.get(position).getGoods_list().get(0).getCurrent_price());
                txt_one_second.setText("返" + list.get(position).getGoods_list().get(0).getCommission_rate() + "%");
                // Listeners are set on every bind, replacing the ones a recycled row carried; they
                // read list and position when tapped, not when set, so they use the list that is
                // current at tap time.
                img_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A logged-out user goes to login with this goods URL passed along; a
                        // logged-in user opens SearchGoodsResultActivity with the same URL under
                        // the "search_goods_url" key.
                        if (!RhinoUtils.isLogin(view.getContext())) {
                            RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getGoods_list().get(0).getItem_url());
                        } else {
                            Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                            intent.putExtra("search_goods_url", list.get(position).getGoods_list().get(0).getItem_url());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });

                // Slot two repeats slot one's steps using the goods at index 1.
                RhinoImageLoader.getInstance().display(context, img_two, list.get(position).getGoods_list().get(1).getPic());
                txt_two.setText("¥" + list.get(position).getGoods_list().get(1).getCurrent_price());
                txt_two_second.setText("返" + list.get(position).getGoods_list().get(1).getCommission_rate() + "%");
                img_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!RhinoUtils.isLogin(view.getContext())) {
                            RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getGoods_list().get(1).getItem_url());
                        } else {
                            Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                            intent.putExtra("search_goods_url", list.get(position).getGoods_list().get(1).getItem_url());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });

                // Slot three uses the goods at index 2, the last one read even when the list is
                // longer.
                RhinoImageLoader.getInstance().display(context, img_three, list.get(position).getGoods_list().get(2).getPic());
                txt_three.setText("¥" + list.get(position).getGoods_list().get(2).getCurrent_price());
                txt_three_second.setText("返" + list.get(position).getGoods_list().get(2).getCommission_rate() + "%");
                img_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!RhinoUtils.isLogin(view.getContext())) {
                            RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getGoods_list().get(2).getItem_url());
                        } else {
                            Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                            intent.putExtra("search_goods_url", list.get(position).getGoods_list().get(2).getItem_url());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });

            } else if (list.get(position).getGoods_list().size() == 2) {
                linder_item_one.setVisibility(View.VISIBLE);
                linder_item_two.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the slot's space, so the two shown slots stay
                // where they sit in a three-goods row; the hidden image keeps a listener from an
                // earlier bind, but an invisible parent passes it no taps.
                linder_item_three.setVisibility(View.INVISIBLE);
                RhinoImageLoader.getInstance().display(context, img_one, list.get(position).getGoods_list().get(0).getPic());
                txt_one.setText("¥" + list.get(position).getGoods_list().get(0).getCurrent_price());
                txt_one_second.setText("返" + list.get(position).getGoods_list().get(0).getCommission_rate() + "%");
                img_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!RhinoUtils.isLogin(view.getContext())) {
                            RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getGoods_list().get(0).getItem_url());
                        } else {
                            Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                            intent.putExtra("search_goods_url", list.get(position).getGoods_list().get(0).getItem_url());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });
                RhinoImageLoader.getInstance().display(context, img_two, list.get(position).getGoods_list().get(1).getPic());
                txt_two.setText("¥" + list.get(position).getGoods_list().get(1).getCurrent_price());
                txt_two_second.setText("返" + list.get(position).getGoods_list().get(1).getCommission_rate() + "%");
                img_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!RhinoUtils.isLogin(view.getContext())) {
                            RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getGoods_list().get(1).getItem_url());
                        } else {
                            Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                            intent.putExtra("search_goods_url", list.get(position).getGoods_list().get(1).getItem_url());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });

            } else if (list.get(position).getGoods_list().size() == 1) {
                // Only slot one is filled; slots two and three are hidden the same way as in the
                // two-goods case.
                linder_item_one.setVisibility(View.VISIBLE);
                linder_item_two.setVisibility(View.INVISIBLE);
                linder_item_three.setVisibility(View.INVISIBLE);
                RhinoImageLoader.getInstance().display(context, img_one, list.get(position).getGoods_list().get(0).getPic());
                txt_one.setText("¥" + list.get(position).getGoods_list().get(0).getCurrent_price());
                txt_one_second.setText("返" + list.get(position).getGoods_list().get(0).getCommission_rate() + "%");
                img_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!RhinoUtils.isLogin(view.getContext())) {
                            RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getGoods_list().get(0).getItem_url());
                        } else {
                            Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                            intent.putExtra("search_goods_url", list.get(position).getGoods_list().get(0).getItem_url());
                            parent.getContext().startActivity(intent);
                        }
                    }
                });

            }
        } else {
            // Reached when the goods list is null or empty.
            linder_item_one.setVisibility(View.INVISIBLE);
            linder_item_two.setVisibility(View.INVISIBLE);
            linder_item_three.setVisibility(View.INVISIBLE);
        }
        // The whole row area and the enter-shop button both lead to the shop URL rather than a
        // goods URL, through the same login check as the goods images.
        rel_item_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RhinoUtils.isLogin(view.getContext())) {
                    RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getShop_url());
                } else {
                    Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                    intent.putExtra("search_goods_url", list.get(position).getShop_url());
                    parent.getContext().startActivity(intent);
                }
            }
        });

        btn_intoshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RhinoUtils.isLogin(view.getContext())) {
                    RhinoUtils._go2LoginActivity(view.getContext(), list.get(position).getShop_url());
                } else {
                    Intent intent = new Intent(parent.getContext(), SearchGoodsResultActivity.class);
                    intent.putExtra("search_goods_url", list.get(position).getShop_url());
                    parent.getContext().startActivity(intent);
                }
            }
        });
        // The returned row is what the list view may later hand back as convertView for another
        // position.
        return convertView;
    }
}
