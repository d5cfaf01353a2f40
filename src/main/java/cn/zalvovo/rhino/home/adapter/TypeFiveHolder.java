/*
 * Holds the views of a RecyclerView row with five slots, each made of a container, a logo image, a
 * name text and a percent text, for twenty views in all. The constructor finds each one by id
 * once, so binding code in this package fills the package-private fields without searching the
 * view tree again. Every field follows one naming pattern, with the slot's ordinal word after
 * "five", so its slot can be read from its name; an id missing from the inflated layout leaves its
 * field null.
 */
package cn.zalvovo.rhino.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

public class TypeFiveHolder extends RecyclerView.ViewHolder {

    /**
     * Logo images, one per slot, listed in slot order one to five.
     */
    ImageView img_five_one_logo;
    ImageView img_five_two_logo;
    ImageView img_five_three_logo;
    ImageView img_five_four_logo;
    ImageView img_five_five_logo;
    LinearLayout linder_five_one;
    LinearLayout linder_five_two;
    LinearLayout linder_five_three;
    LinearLayout linder_five_four;
    LinearLayout linder_five_five;
    /**
     * Name and percent texts come in pairs, one pair per slot in the same order as the logos.
     */
    TextView txt_five_one_name;
    TextView txt_five_one_percent;
    TextView txt_five_two_name;
    TextView txt_five_two_percent;
    TextView txt_five_three_name;
    TextView txt_five_three_percent;
    TextView txt_five_four_name;
    TextView txt_five_four_percent;
    TextView txt_five_five_name;
    TextView txt_five_five_percent;

    /**
     * Looks up containers, then texts, then images; each lookup is independent of the others, so
     * this order has no effect on the result.
     */
    public TypeFiveHolder(View view) {
        super(view);
        //linder
        linder_five_one = (LinearLayout) view.findViewById(R.id.linder_five_one);
        linder_five_two = (LinearLayout) view.findViewById(R.id.linder_five_two);
        linder_five_three = (LinearLayout) view.findViewById(R.id.linder_five_three);
        linder_five_four = (LinearLayout) view.findViewById(R.id.linder_five_four);
        linder_five_five = (LinearLayout) view.findViewById(R.id.linder_five_five);

        //shopname
        txt_five_one_name = (TextView) view.findViewById(R.id.txt_five_one_name);
        txt_five_one_percent = (TextView) view.findViewById(R.id.txt_five_one_percent);
        txt_five_two_name = (TextView) view.findViewById(R.id.txt_five_two_name);
        txt_five_two_percent = (TextView) view.findViewById(R.id.txt_five_two_percent);
        txt_five_three_name = (TextView) view.findViewById(R.id.txt_five_three_name);
        txt_five_three_percent = (TextView) view.findViewById(R.id.txt_five_three_percent);
        txt_five_four_name = (TextView) view.findViewById(R.id.txt_five_four_name);
        txt_five_four_percent = (TextView) view.findViewById(R.id.txt_five_four_percent);
        txt_five_five_name = (TextView) view.findViewById(R.id.txt_five_five_name);
        txt_five_five_percent = (TextView) view.findViewById(R.id.txt_five_five_percent);

        //img
        img_five_one_logo = (ImageView) view.findViewById(R.id.img_five_one_logo);
        img_five_two_logo = (ImageView) view.findViewById(R.id.img_five_two_logo);
        img_five_three_logo = (ImageView) view.findViewById(R.id.img_five_three_logo);
        img_five_four_logo = (ImageView) view.findViewById(R.id.img_five_four_logo);
        img_five_five_logo = (ImageView) view.findViewById(R.id.img_five_five_logo);
    }
}
