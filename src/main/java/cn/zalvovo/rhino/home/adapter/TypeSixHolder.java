/*
 * Holds the views of one six-cell grid row for a RecyclerView, looking each one up once when the
 * holder is created so that binding code can reuse them without searching again. Each of the six
 * cells has a container layout, a name text, a percent text and a logo image. All of them are
 * found by id inside the row's itemView, so the inflated layout must define every one of these
 * ids.
 */
package cn.zalvovo.rhino.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;

/**
 * Fields are package-private so that adapter code in the same package can set text, images and
 * click listeners on them directly.
 */
public class TypeSixHolder extends RecyclerView.ViewHolder {
    /**
     * Cell containers, in cell order one to six, which can serve as whole-cell click targets or
     * visibility toggles.
     */
    LinearLayout linder_six_one;
    LinearLayout linder_six_two;
    LinearLayout linder_six_three;
    LinearLayout linder_six_four;
    LinearLayout linder_six_five;
    LinearLayout linder_six_six;
    TextView txt_six_one_name;
    TextView txt_six_one_percent;

    TextView txt_six_two_name;
    TextView txt_six_two_percent;

    TextView txt_six_three_name;
    TextView txt_six_three_percent;

    TextView txt_six_four_name;
    TextView txt_six_four_percent;

    TextView txt_six_five_name;
    TextView txt_six_five_percent;

    TextView txt_six_six_name;
    TextView txt_six_six_percent;

    ImageView img_six_one_logo;
    ImageView img_six_two_logo;
    ImageView img_six_three_logo;
    ImageView img_six_four_logo;
    ImageView img_six_five_logo;
    ImageView img_six_six_logo;

    /**
     * Each lookup runs once per holder and not once per bind. An id missing from the inflated
     * layout leaves its field null, and the casts expect the declared widget types.
     */
    public TypeSixHolder(View itemView) {
        super(itemView);

        linder_six_one = (LinearLayout) itemView.findViewById(R.id.linder_six_one);
        linder_six_two= (LinearLayout) itemView.findViewById(R.id.linder_six_two);
        linder_six_three= (LinearLayout) itemView.findViewById(R.id.linder_six_three);
        linder_six_four= (LinearLayout) itemView.findViewById(R.id.linder_six_four);
        linder_six_five= (LinearLayout) itemView.findViewById(R.id.linder_six_five);
        linder_six_six= (LinearLayout) itemView.findViewById(R.id.linder_six_six);


        txt_six_one_name= (TextView) itemView.findViewById(R.id.txt_six_one_name);
        txt_six_one_percent= (TextView) itemView.findViewById(R.id.txt_six_one_percent);

        txt_six_two_name= (TextView) itemView.findViewById(R.id.txt_six_two_name);
        txt_six_two_percent= (TextView) itemView.findViewById(R.id.txt_six_two_percent);

        txt_six_three_name= (TextView) itemView.findViewById(R.id.txt_six_three_name);
        // The third percent view is looked up by the id txt_six_three_precent, unlike the other
        // five cells, so the layout must keep exactly that id.
        txt_six_three_percent= (TextView) itemView.findViewById(R.id.txt_six_three_precent);

        txt_six_four_name= (TextView) itemView.findViewById(R.id.txt_six_four_name);
        txt_six_four_percent= (TextView) itemView.findViewById(R.id.txt_six_four_percent);

        txt_six_five_name= (TextView) itemView.findViewById(R.id.txt_six_five_name);
        txt_six_five_percent= (TextView) itemView.findViewById(R.id.txt_six_five_percent);

        txt_six_six_name= (TextView) itemView.findViewById(R.id.txt_six_six_name);
        txt_six_six_percent= (TextView) itemView.findViewById(R.id.txt_six_six_percent);

        // Logo images are looked up last; their order does not matter because each lookup is
        // independent.
        img_six_one_logo= (ImageView) itemView.findViewById(R.id.img_six_one_logo);
        img_six_two_logo= (ImageView) itemView.findViewById(R.id.img_six_two_logo);
        img_six_three_logo= (ImageView) itemView.findViewById(R.id.img_six_three_logo);
        img_six_four_logo= (ImageView) itemView.findViewById(R.id.img_six_four_logo);
        img_six_five_logo= (ImageView) itemView.findViewById(R.id.img_six_five_logo);
        img_six_six_logo= (ImageView) itemView.findViewById(R.id.img_six_six_logo);
    }
}
