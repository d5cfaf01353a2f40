/*
 * Shows the products of one category as swipeable tabs, with a grid overlay for jumping straight
 * to a tab and a top bar that switches between a title and a search box. onCreate loads the
 * category's entries from the database once; the same list backs the tab pager adapter and the
 * grid adapter. Each entry's isSelection flag is shared state: page changes, grid clicks and
 * opening the grid all rewrite it so the grid highlights the current tab. A submitted search opens
 * GoodsSearchActivity with this category's id and the typed keyword.
 */
package cn.zalvovo.rhino.home.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.database.ClassifyAction;
import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.databinding.ActivityClassifyTabBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.home.adapter.ClassifyGridAdapter;
import cn.zalvovo.rhino.home.adapter.ClassifyTabForSpecialAdapter;
import cn.zalvovo.rhino.util.MyEditTextNew;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.CustomViewPager;
import cn.zalvovo.rhino.view.TabPageIndicator;

import java.util.List;
import java.util.regex.Pattern;

public class ClassifyTabForSpecialActivity extends RhinoSwiperBackActivity {

    private ActivityClassifyTabBinding binding;

    private CustomViewPager pager;
    private TabPageIndicator indicator;
    /**
     * Loaded once in onCreate and shared by the pager adapter and the grid adapter, so the grid's
     * positions match the pager's page indexes.
     */
    private List<ClassifyEntry> list;
    private GridView gridView;
    private ClassifyGridAdapter classifyGridAdapter;
    private ImageView img_classify_grid;
    private RelativeLayout rel_grid;
    private RelativeLayout rel_top_search, rel_top_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before the content view is set, which happens in super.onCreate's subclasses
        // or the binding call below; requesting it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_classify_tab);
        rel_top_search = (RelativeLayout) findViewById(R.id.rel_top_search);
        rel_top_title = (RelativeLayout) findViewById(R.id.rel_top_title);

        // With no title extra the bar falls back to the default label; otherwise markup tags are
        // removed first.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("classify_title"))) {
            String classify_title = getIntent().getStringExtra("classify_title");
            // strip markup tags, keeping the last text segment
            Pattern pattern = Pattern.compile("<[^>]*>");
            String[] arrayStrings = pattern.split(classify_title);
            // Only the last piece survives the loop: "<b>Shoes</b>" splits into "" and "Shoes"
            // (trailing empties are dropped), so the title becomes "Shoes".
            for (int i = 0; i < arrayStrings.length; i++) {
                classify_title = arrayStrings[i];
            }
            binding.setActionTitle(new ActionTitle(classify_title));
        } else  binding.setActionTitle(new ActionTitle("分类"));
        pager = binding.pager;
        indicator = binding.indicator;

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the pixel offset only until a non-zero value is seen; the value is reset
                // to 0 once scrolling goes idle.
                if (max == 0) {
                    max = Math.max(max, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks as selected every entry whose hashCode equals that of the entry at the new
                // page, clears the rest, and redraws the grid so its highlight follows swipes.
                for (ClassifyEntry classifyEntry : list) {
                    if (list.get(position).hashCode() == classifyEntry.hashCode()) {
                        classifyEntry.isSelection = true;
                    } else {
                        classifyEntry.isSelection = false;
                    }
                }
                classifyGridAdapter.notifyDataSetChanged();
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
                    }
                    max = 0;
                }
            }
        });


        ClassifyAction classifyAction = new ClassifyAction(this);
        classifyAction.open(true);
        // The extra key is spelled "classtify_id"; missing extras give category 0 and special type
        // 2.
        int classify_id = getIntent().getIntExtra("classtify_id", 0);
        int specialtype = getIntent().getIntExtra("specialtype", 2);

        // The database is opened only for this read and closed straight after; the list is used
        // without a further query.
        list = classifyAction.getlistClassify(classify_id);
        classifyAction.close();
        ClassifyTabForSpecialAdapter classifyTabForSpecialAdapter = new ClassifyTabForSpecialAdapter(getSupportFragmentManager(), list, specialtype);
        // With zero or one entry there is nothing to switch between, so the tab strip area is
        // hidden.
        if (list.size() < 2) {
            binding.rel1.setVisibility(View.GONE);
        }
        pager.setAdapter(classifyTabForSpecialAdapter);
        indicator.setViewPager(pager);


        gridView = binding.gridClassifyTab;
        img_classify_grid = binding.imgClassifyGrid;
        rel_grid = binding.relGrid;
        // Built here but attached to the grid only when the overlay is first shown in
        // _showgridclassify.
        classifyGridAdapter = new ClassifyGridAdapter(list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Grid position equals pager page because both adapters use the same list.
                pager.setCurrentItem(position);
                for (ClassifyEntry classifyEntry : list) {
                    if (list.get(position).hashCode() == classifyEntry.hashCode()) {
                        classifyEntry.isSelection = true;
                    } else {
                        classifyEntry.isSelection = false;
                    }
                }
                classifyGridAdapter.notifyDataSetChanged();
                // The grid overlay hides after a pick and the arrow points down again, as in the
                // overlay's own click handler.
                img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
                rel_grid.setVisibility(View.INVISIBLE);
            }
        });


        // Tapping the dimmed area around the grid closes the overlay without changing the tab.
        rel_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
                rel_grid.setVisibility(View.INVISIBLE);

            }
        });
        RhinoUtils._setSwipeBackEdgeTracking(this);

    }


    /**
     * Scratch value for the page listener above: holds the first non-zero scroll offset of a
     * gesture and is cleared on idle.
     */
    int max = 0;

    /**
     * Layout click handler for the back button.
     */
    public void _back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the search results shows the title bar again if the search box was left
        // open.
        if (rel_top_title.getVisibility() == View.GONE) {
            rel_top_search.setVisibility(View.GONE);
            rel_top_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout click handler: swaps the title bar for the search box; the listeners below are
     * attached again on each call.
     */
    public void _topsearch(View view) {
        rel_top_search.setVisibility(View.VISIBLE);
        rel_top_title.setVisibility(View.GONE);
        final MyEditTextNew edt = (MyEditTextNew) findViewById(R.id.edt_top);
        edt.setFocusable(true);


        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only an empty field is rejected; whitespace-only text passes and is sent as
                    // an empty keyword after trim. Returning false leaves the editor action
                    // unconsumed.
                    if (TextUtils.isEmpty(edt.getText().toString())) {
                        Toaster.show(getString(R.string.input_goods_name));
                    } else {
                        RhinoUtils._hideInputMethod(ClassifyTabForSpecialActivity.this);
                        Intent intent = new Intent(ClassifyTabForSpecialActivity.this, GoodsSearchActivity.class);
                        // The category id is passed on so the search stays inside this category.
                        intent.putExtra("classtify_id", getIntent().getIntExtra("classtify_id", 0));
                        intent.putExtra("keyword", edt.getText().toString().trim());
                        edt.setText("");
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });


        // Cancel hides the keyboard, clears the text and restores the title bar, the reverse of
        // _topsearch.
        Button btn_cancle_search = (Button) findViewById(R.id.cancelSearch);

        btn_cancle_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RhinoUtils._hideInputMethod(ClassifyTabForSpecialActivity.this);
                edt.setText("");
                rel_top_search.setVisibility(View.GONE);
                rel_top_title.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * Layout click handler for the grid toggle: first marks only the entry at the current page as
     * selected so the grid opens on the right item.
     */
    public void _showgridclassify(View v) {
        for (int i = 0; i < list.size(); i++) {
            if (i == pager.getCurrentItem()) {
                list.get(i).isSelection = true;
            } else {
                list.get(i).isSelection = false;
            }
        }
        // Toggles between INVISIBLE and VISIBLE with matching arrow icons; if the overlay were
        // GONE neither branch would run.
        if (rel_grid.getVisibility() == View.VISIBLE) {
            img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
            rel_grid.setVisibility(View.INVISIBLE);
        } else if (rel_grid.getVisibility() == View.INVISIBLE) {
            img_classify_grid.setBackgroundResource(R.drawable.icon_up_arrow);
            rel_grid.setVisibility(View.VISIBLE);
            gridView.setAdapter(classifyGridAdapter);
        }

    }
}
