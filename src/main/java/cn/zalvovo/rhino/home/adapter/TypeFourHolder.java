/*
 * Holds the views of a RecyclerView row with four slots, each made of a container, a logo image, a
 * name text and a percent text, sixteen views in all. The constructor finds every view by id once,
 * and binding code in this package then sets the package-private fields directly. Field names
 * carry the slot's ordinal word after "four", matching the ids they are looked up by; an id absent
 * from the inflated layout leaves its field null.
 */
package cn.zalvovo.rhino.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

public class TypeFourHolder extends RecyclerView.ViewHolder {
    /**
     * Logo images, one per slot, listed in slot order one to four.
     */
    ImageView img_four_one_logo;
    ImageView img_four_two_logo;
    ImageView img_four_three_logo;
    ImageView img_four_four_logo;
    LinearLayout linder_four_one;
    LinearLayout linder_four_two;
    LinearLayout linder_four_three;
    LinearLayout linder_four_four;
    /**
     * Name and percent texts come in pairs, one pair per slot.
     */
    TextView txt_four_one_name;
    TextView txt_four_one_percent;
    TextView txt_four_two_name;
    TextView txt_four_two_percent;
    TextView txt_four_three_name;
    TextView txt_four_three_percent;
    TextView txt_four_four_name;
    TextView txt_four_four_percent;

    /**
     * Each lookup stands alone, so the grouping of containers, texts and images does not change
     * the result.
     */
    public TypeFourHolder(View view) {
        super(view);
        //linder
        linder_four_one = (LinearLayout) view.findViewById(R.id.linder_four_one);
        linder_four_two = (LinearLayout) view.findViewById(R.id.linder_four_two);
        linder_four_three = (LinearLayout) view.findViewById(R.id.linder_four_three);
        linder_four_four = (LinearLayout) view.findViewById(R.id.linder_four_four);

        //shopname
        txt_four_one_name = (TextView) view.findViewById(R.id.txt_four_one_name);
        txt_four_one_percent = (TextView) view.findViewById(R.id.txt_four_one_percent);
        txt_four_two_name = (TextView) view.findViewById(R.id.txt_four_two_name);
        txt_four_two_percent = (TextView) view.findViewById(R.id.txt_four_two_percent);
        txt_four_three_name = (TextView) view.findViewById(R.id.txt_four_three_name);
        txt_four_three_percent = (TextView) view.findViewById(R.id.txt_four_three_percent);
        txt_four_four_name = (TextView) view.findViewById(R.id.txt_four_four_name);
        txt_four_four_percent = (TextView) view.findViewById(R.id.txt_four_four_percent);

        //img
        img_four_one_logo = (ImageView) view.findViewById(R.id.img_four_one_logo);
        img_four_two_logo = (ImageView) view.findViewById(R.id.img_four_two_logo);
        img_four_three_logo = (ImageView) view.findViewById(R.id.img_four_three_logo);
        img_four_four_logo = (ImageView) view.findViewById(R.id.img_four_four_logo);
    }
}
