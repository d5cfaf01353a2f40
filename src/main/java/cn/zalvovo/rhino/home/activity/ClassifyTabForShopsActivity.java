/*
 * Displays the categories under one parent id as swipeable tabs backed by
 * ClassifyTabForShopAdapter, with a pop-up grid for jumping straight to a tab and a search bar
 * that can take the place of the title bar. onCreate loads the ClassifyEntry list through
 * ClassifyAction using the id from the launching Intent, binds it to the pager and the grid
 * adapter, and finally calls RhinoUtils._showJDPrompt. The entries' isSelection flags are
 * rewritten on every page change, grid tap and grid opening so the grid highlights the current
 * tab. A search opens JdSearchResultActivity with the category id and keyword. When the system
 * restores saved state, the activity finishes instead of staying open.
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
import cn.zalvovo.rhino.home.adapter.ClassifyTabForShopAdapter;
import cn.zalvovo.rhino.util.MyEditTextNew;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.CustomViewPager;
import cn.zalvovo.rhino.view.TabPageIndicator;

import java.util.List;
import java.util.regex.Pattern;

public class ClassifyTabForShopsActivity extends RhinoSwiperBackActivity {

    private ActivityClassifyTabBinding binding;
    private TabPageIndicator indicator;
    private CustomViewPager pager;
    /**
     * Holds the pixel offset of the first nonzero onPageScrolled callback in a drag and is cleared
     * to 0 whenever scrolling returns to idle.
     */
    int max = 0;
    /**
     * Category entries shared by the tab adapter and the grid adapter; the isSelection flag on
     * each one controls the grid highlight.
     */
    private List<ClassifyEntry> list;
    private RelativeLayout rel_top_search;
    private RelativeLayout rel_top_title;
    private ImageView img_classify_grid;
    private GridView gridView;
    private ClassifyGridAdapter classifyGridAdapter;
    private RelativeLayout rel_grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView below, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_classify_tab);
        rel_top_search = (RelativeLayout) findViewById(R.id.rel_top_search);
        rel_top_title = (RelativeLayout) findViewById(R.id.rel_top_title);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("classify_title"))){
            String classify_title = getIntent().getStringExtra("classify_title");
            // The title is split on tag-like segments and the last piece is kept: "<i>Phones</i>"
            // yields ["", "Phones"] once trailing empties are dropped, so "Phones" is shown, and
            // "X<br>Y" shows "Y".
            Pattern pattern = Pattern.compile("<[^>]*>");
            String[] strings = pattern.split(classify_title);
            for (int i = 0;i<strings.length;i++){
                classify_title = strings[i];
            }
            ActionTitle actionTitle = new ActionTitle(classify_title);
            binding.setActionTitle(actionTitle);
        }else {
            // Fallback title when the extra is missing or empty.
            ActionTitle actionTitle = new ActionTitle("分类");
            binding.setActionTitle(actionTitle);
        }

        pager = binding.pager;
        indicator = binding.indicator;
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Math.max against 0 just copies the offset, so this stores the first nonzero
                // value and ignores later callbacks until reset.
                if (max == 0) {
                    max = Math.max(max, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selects the entry at the new position by hash code match, clears all entries
                // with a different hash code, and refreshes the grid.
                for (ClassifyEntry item : list) {
                    if (list.get(position).hashCode() == item.hashCode()) {
                        item.isSelection = true;
                    } else {
                        item.isSelection = false;
                    }
                }
                classifyGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int mode) {
                // Resetting on idle lets the next drag capture a new first offset.
                if (mode == ViewPager.SCROLL_STATE_IDLE) {
                    if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
                    }
                    max = 0;
                }
            }
        });


        // Opening, querying and closing the database before any adapter exists means the pager
        // starts from a fully loaded list.
        ClassifyAction classifyAction = new ClassifyAction(this);
        classifyAction.open(true);
        // Extra key spelled exactly as senders use it; defaults to 0 when absent.
        int tabId = getIntent().getIntExtra("classtify_id", 0);
        list = classifyAction.getlistClassify(tabId);
        classifyAction.close();
        ClassifyTabForShopAdapter adapter = new ClassifyTabForShopAdapter(getSupportFragmentManager(), list);
        // rel1 is hidden when there are fewer than two categories.
        if (list.size() < 2) {
            binding.rel1.setVisibility(View.GONE);
        }
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        gridView = binding.gridClassifyTab;
        img_classify_grid = binding.imgClassifyGrid;
        rel_grid = binding.relGrid;

        // Created here but attached to the GridView only when _showgridclassify opens the grid.
        classifyGridAdapter = new ClassifyGridAdapter(list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the pager to the tapped category, marks it selected the same way
                // onPageSelected does, then hides the grid and resets the arrow.
                pager.setCurrentItem(position);
                for (ClassifyEntry item : list) {
                    if (list.get(position).hashCode() == item.hashCode()) {
                        item.isSelection = true;
                    } else {
                        item.isSelection = false;
                    }
                }
                classifyGridAdapter.notifyDataSetChanged();
                img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
                rel_grid.setVisibility(View.INVISIBLE);
            }
        });


        // Tapping rel_grid directly dismisses the grid and leaves the current page unchanged.
        rel_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
                rel_grid.setVisibility(View.INVISIBLE);
            }
        });

        RhinoUtils._setSwipeBackEdgeTracking(this);

        //显示京东分类页面的提示。
        RhinoUtils._showJDPrompt(this);
    }

    public void _back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the search bar was still showing, for example after returning from the results
        // screen, the title bar is put back.
        if (rel_top_title.getVisibility() == View.GONE) {
            rel_top_search.setVisibility(View.GONE);
            rel_top_title.setVisibility(View.VISIBLE);
        }
    }

    public void _topsearch(View view) {

        // Shows the search bar in place of the title bar; the cancel button and onResume switch
        // them back.
        rel_top_search.setVisibility(View.VISIBLE);
        rel_top_title.setVisibility(View.GONE);

        final MyEditTextNew editText = (MyEditTextNew) findViewById(R.id.edt_top);
        editText.setFocusable(true);

        // Listeners are set again on each call and replace any set before.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Emptiness is checked before trimming, so a field holding only spaces is
                    // accepted and sent as an empty keyword.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Toaster.show(getString(R.string.input_goods_name));
                        return false;
                    } else {
                        RhinoUtils._hideInputMethod(ClassifyTabForShopsActivity.this);
                        // The search goes to JdSearchResultActivity, carrying the category id this
                        // screen received and the trimmed keyword.
                        Intent intent = new Intent(ClassifyTabForShopsActivity.this, JdSearchResultActivity.class);
                        intent.putExtra("classtify_id", getIntent().getIntExtra("classtify_id", 0));
                        intent.putExtra("keyword", editText.getText().toString().trim());
                        // Cleared before the new screen starts so the field is empty on return.
                        editText.setText("");
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });
        Button cancelSearch = (Button) findViewById(R.id.cancelSearch);
        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, empties the field and shows the title bar again.
                RhinoUtils._hideInputMethod(ClassifyTabForShopsActivity.this);
                editText.setText("");
                rel_top_search.setVisibility(View.GONE);
                rel_top_title.setVisibility(View.VISIBLE);
            }
        });
    }

    public void _showgridclassify(View view) {
        // Before the grid opens, the flag is set only on the entry at the pager's current index so
        // the highlight matches the visible tab.
        for (int i = 0; i < list.size(); i++) {
            if (i == pager.getCurrentItem()) {
                list.get(i).isSelection = true;
            } else {
                list.get(i).isSelection = false;
            }
        }
        // Flips between VISIBLE and INVISIBLE along with the arrow icon; a GONE state would match
        // neither branch.
        if (rel_grid.getVisibility() == View.VISIBLE) {
            img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
            rel_grid.setVisibility(View.INVISIBLE);
        } else if (rel_grid.getVisibility() == View.INVISIBLE) {
            img_classify_grid.setBackgroundResource(R.drawable.icon_up_arrow);
            rel_grid.setVisibility(View.VISIBLE);
            // Reattaching the adapter on each open makes the grid redraw from the flags set above.
            gridView.setAdapter(classifyGridAdapter);
        }
    }

    /*
    * 从保存的状态恢复时直接 finish
    * */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // super runs first so the framework's restore step completes, then finish closes the
        // screen rather than leaving it open with the restored state.
        super.onRestoreInstanceState(savedInstanceState);
        finish();
    }
}
