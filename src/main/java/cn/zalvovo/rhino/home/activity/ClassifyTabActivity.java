/*
 * Displays the categories under one parent id as swipeable tabs and as a pop-up grid, with a
 * search bar that can take the place of the title bar. onCreate reads the category id and title
 * from the launching Intent, loads the ClassifyEntry list through ClassifyAction, and passes that
 * list to both a ClassifyTabAdapter on the pager and a ClassifyGridAdapter. The entries'
 * isSelection flags are the shared state: page changes, grid taps and opening the grid each
 * rewrite them so the grid highlights the current tab. A search sends the category id and the
 * typed keyword to GoodsSearchActivity, and onResume brings the title bar back.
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
import cn.zalvovo.rhino.home.adapter.ClassifyTabAdapter;
import cn.zalvovo.rhino.util.MyEditTextNew;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.CustomViewPager;
import cn.zalvovo.rhino.view.TabPageIndicator;

import java.util.List;
import java.util.regex.Pattern;

public class ClassifyTabActivity extends RhinoSwiperBackActivity {

    private ActivityClassifyTabBinding binding;
    private TabPageIndicator indicator;
    private CustomViewPager pager;
    /**
     * Pixel offset from the first onPageScrolled callback of a drag that reports a nonzero offset;
     * it is reset to 0 each time scrolling goes idle.
     */
    int max = 0;
    /**
     * Category entries loaded in onCreate and passed to both the tab adapter and the grid adapter;
     * their isSelection flags decide which grid cell is highlighted.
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
        // Window features must be requested before content is set, so this has to come before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_classify_tab);
        rel_top_search = (RelativeLayout) findViewById(R.id.rel_top_search);
        rel_top_title = (RelativeLayout) findViewById(R.id.rel_top_title);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("classify_title"))) {
            String classify_title = getIntent().getStringExtra("classify_title");
            // Splitting on anything shaped like a tag and keeping the last piece strips markup:
            // "<b>Shoes</b>" splits to ["", "Shoes"] because trailing empty strings are dropped,
            // so the title becomes "Shoes", while "A<br>B" gives "B".
            Pattern pattern = Pattern.compile("<[^>]*>");
            String[] strings = pattern.split(classify_title);
            for (int i = 0; i < strings.length; i++) {
                classify_title = strings[i];
            }
            ActionTitle actionTitle = new ActionTitle(classify_title);
            binding.setActionTitle(actionTitle);
        } else {
            // Used when the extra is absent or empty.
            ActionTitle actionTitle = new ActionTitle("分类");
            binding.setActionTitle(actionTitle);
        }

        pager = binding.pager;
        indicator = binding.indicator;
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the first callback with a nonzero offset is kept, because Math.max against
                // 0 simply copies the value.
                if (max == 0) {
                    max = Math.max(max, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the entry at the selected position by comparing hash codes, clears every
                // entry whose hash code differs, then redraws the grid.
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
                // Clearing max on idle lets the next drag record its offset again.
                if (mode == ViewPager.SCROLL_STATE_IDLE) {
                    if (max == 0 && pager.getCurrentItem() == 0 && pager.getChildCount() != 1) {
                    }
                    max = 0;
                }
            }
        });


        // The database is opened, queried and closed here, before any adapter is built, so the
        // list is complete when the pager first asks for pages.
        ClassifyAction classifyAction = new ClassifyAction(this);
        classifyAction.open(true);
        // The key is spelled as the caller sends it; 0 is used when the extra is missing.
        int tabId = getIntent().getIntExtra("classtify_id", 0);
        list = classifyAction.getlistClassify(tabId);
        classifyAction.close();
        ClassifyTabAdapter adapter = new ClassifyTabAdapter(getSupportFragmentManager(), list);
        // With zero or one category, rel1 is hidden.
        if (list.size() < 2) {
            binding.rel1.setVisibility(View.GONE);
        }
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        gridView = binding.gridClassifyTab;
        img_classify_grid = binding.imgClassifyGrid;
        rel_grid = binding.relGrid;

        // Built now but attached to the grid only in _showgridclassify.
        classifyGridAdapter = new ClassifyGridAdapter(list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumps the pager to the tapped category, marks it selected the same way
                // onPageSelected does, then closes the grid and turns the arrow back down.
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


        // A tap on rel_grid itself closes the grid without changing the page.
        rel_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
                rel_grid.setVisibility(View.INVISIBLE);
            }
        });

        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the title bar if the search bar was left open, for example when returning from
        // the search screen.
        if (rel_top_title.getVisibility() == View.GONE) {
            rel_top_search.setVisibility(View.GONE);
            rel_top_title.setVisibility(View.VISIBLE);
        }
    }

    public void _topsearch(View view) {

        // Swaps the title bar for the search bar; the cancel button and onResume reverse this.
        rel_top_search.setVisibility(View.VISIBLE);
        rel_top_title.setVisibility(View.GONE);

        final MyEditTextNew editText = (MyEditTextNew) findViewById(R.id.edt_top);
        editText.setFocusable(true);

        // Each call installs fresh listeners, replacing the ones set by an earlier call.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The empty check runs on the untrimmed text, so input made only of spaces
                    // passes and is sent as an empty keyword after trim.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Toaster.show(getString(R.string.input_goods_name));
                        return false;
                    } else {
                        RhinoUtils._hideInputMethod(ClassifyTabActivity.this);
                        Intent intent = new Intent(ClassifyTabActivity.this, GoodsSearchActivity.class);
                        // Forwards the same category id this screen was opened with, together with
                        // the trimmed keyword.
                        intent.putExtra("classtify_id", getIntent().getIntExtra("classtify_id", 0));
                        intent.putExtra("keyword", editText.getText().toString().trim());
                        // The field is cleared before launch so it is empty when the user comes
                        // back.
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
                // Hides the keyboard, clears the text and restores the title bar.
                RhinoUtils._hideInputMethod(ClassifyTabActivity.this);
                editText.setText("");
                rel_top_search.setVisibility(View.GONE);
                rel_top_title.setVisibility(View.VISIBLE);
            }
        });
    }

    public void _showgridclassify(View view) {
        // Syncs isSelection to the pager's current index before the grid is shown, so the
        // highlight matches the visible tab.
        for (int i = 0; i < list.size(); i++) {
            if (i == pager.getCurrentItem()) {
                list.get(i).isSelection = true;
            } else {
                list.get(i).isSelection = false;
            }
        }
        // Toggles between VISIBLE and INVISIBLE and flips the arrow icon; if rel_grid were GONE,
        // neither branch would run.
        if (rel_grid.getVisibility() == View.VISIBLE) {
            img_classify_grid.setBackgroundResource(R.drawable.icon_down_arrow);
            rel_grid.setVisibility(View.INVISIBLE);
        } else if (rel_grid.getVisibility() == View.INVISIBLE) {
            img_classify_grid.setBackgroundResource(R.drawable.icon_up_arrow);
            rel_grid.setVisibility(View.VISIBLE);
            // Setting the adapter on every open makes the grid rebuild from the flags just set.
            gridView.setAdapter(classifyGridAdapter);
        }
    }

}
