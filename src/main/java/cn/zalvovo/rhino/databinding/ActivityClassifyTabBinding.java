/*
 * Binds the classify-tab screen's layout. It finds the tab indicator, pager, grid-toggle image and
 * grid views once and exposes them as fields, and it forwards an ActionTitle to the included
 * top-bar layout. The static tables tell mapBindings which slot of its result array each view
 * lands in; the constructor reads those slots, clears the root tag and marks everything dirty.
 * Setters set a dirty bit and request a rebind, and executeBindings later reads and clears the
 * bits under the lock and pushes the title into the included binding. The static inflate and bind
 * methods are the entry points, and bind rejects any view whose tag does not match this layout.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.view.CustomViewPager;
import cn.zalvovo.rhino.view.TabPageIndicator;

public class ActivityClassifyTabBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final GridView gridClassifyTab;
    public final ImageView imgClassifyGrid;
    public final TabPageIndicator indicator;
    private ActionTitle mActionTitle;
    private final GeneralTopLayoutnewBinding mboundView0;
    private final RelativeLayout mboundView01;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 2. Bit
     * value 1 means the action title changed; bit value 2 means a full rebind.
     */
    private long mDirtyFlags = -1L;
    public final CustomViewPager pager;
    public final RelativeLayout rel1;
    public final RelativeLayout relGrid;

    static {
        // Eight slots: 0 is the root, 1 is the included top bar, and 2 to 7 are the id'd views
        // below. The include sits inside the root (index 0), and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"general_top_layoutnew"}, new int[]{1}, new int[]{R.layout.general_top_layoutnew});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rel1, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.img_classify_grid, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.rel_grid, 6);
        sViewsWithIds.put(R.id.grid_classify_tab, 7);
    }

    public ActivityClassifyTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills each slot by the indexes in the static tables, so
        // every cast below must match those indexes.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.gridClassifyTab = (GridView) bindings[7];
        this.imgClassifyGrid = (ImageView) bindings[4];
        this.indicator = (TabPageIndicator) bindings[3];
        this.mboundView0 = (GeneralTopLayoutnewBinding) bindings[1];
        this.mboundView01 = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root once it has been mapped.
        this.mboundView01.setTag(null);
        this.pager = (CustomViewPager) bindings[5];
        this.rel1 = (RelativeLayout) bindings[2];
        this.relGrid = (RelativeLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Keeps only the full-rebind bit; executeBindings masks with 3, so 2 alone still
            // pushes the title.
            this.mDirtyFlags = 2L;
        }
        // Invalidates the included top bar as well, so its views refresh too.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work in the included top bar even when this binding has none of its own.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 goes to setActionTitle; any other id returns false, so the caller treats
        // it as not handled.
        switch (variableId) {
            case 1:
                setActionTitle((ActionTitle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setActionTitle(ActionTitle ActionTitle) {
        this.mActionTitle = ActionTitle;
        synchronized (this) {
            // Example: after construction the flags are 2; this makes them 3, and executeBindings
            // then sees 3 & 3 != 0.
            this.mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public ActionTitle getActionTitle() {
        return this.mActionTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock. A title set during this pass leaves its bit for
            // the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // True for either a title change (1) or a full rebind (2); a null title is passed on
        // unchanged.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Always runs, so the included layout flushes its own pending changes even when this
        // binding had none.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityClassifyTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityClassifyTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityClassifyTabBinding) DataBindingUtil.inflate(inflater, R.layout.activity_classify_tab, root, attachToRoot, bindingComponent);
    }

    public static ActivityClassifyTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityClassifyTabBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly; the four-argument overload goes through
        // DataBindingUtil with a parent and attach flag instead.
        return bind(inflater.inflate(R.layout.activity_classify_tab, null, false), bindingComponent);
    }

    public static ActivityClassifyTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityClassifyTabBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view carrying this layout's tag; any other tag, or no tag at all, throws.
        if ("layout/activity_classify_tab_0".equals(view.getTag())) {
            return new ActivityClassifyTabBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
