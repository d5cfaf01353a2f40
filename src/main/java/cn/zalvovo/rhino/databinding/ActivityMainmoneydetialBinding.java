/*
 * Binds the activity_mainmoneydetial layout: mapBindings finds the root LinearLayout, the included
 * general_top_layout binding and the tab group. The one variable, an ActionTitle, is handed on to
 * the included title-bar binding and is not set on any view here. Setters set bits in mDirtyFlags
 * and call requestRebind. executeBindings later takes and clears those bits under the lock, pushes
 * the title down when either bit is set, and then always flushes the child's pending bindings.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;

/**
 * Binding for activity_mainmoneydetial: general_top_layout at slot 1 and the tab group at slot 2.
 */
public class ActivityMainmoneydetialBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FragmentPagerTabGroup mainTabgroup;
    private ActionTitle mActionTitle;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    /**
     * Starts at -1, which has every bit set; the constructor's invalidateAll then replaces it with
     * 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0, the root, includes general_top_layout, and that child's binding lands in
        // bindings[1].
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        sViewsWithIds = new SparseIntArray();
        // The tab group is found by its id rather than a binding tag and goes into slot 2, so
        // mapBindings needs an array of 3.
        sViewsWithIds.put(R.id.main_tabgroup, 2);
    }

    public ActivityMainmoneydetialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mainTabgroup = (FragmentPagerTabGroup) bindings[2];
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings passes the current title, still null
        // at this point, to the child.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all bit; executeBindings treats it like a title change
            // because it tests mask 3.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so its own title view is rebound in the same
        // pass.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Either this binding's own dirty bits or the child's pending work count as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 is the ActionTitle; a value of another type throws ClassCastException here, and
            // any other id returns false.
            case 1:
                setActionTitle((ActionTitle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setActionTitle(ActionTitle actionTitle) {
        // The field is written before the dirty bit is set under the lock, which executeBindings
        // then reads.
        this.mActionTitle = actionTitle;
        synchronized (this) {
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
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared in one locked step, so a setter racing with this pass
            // marks them again for the next pass.
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // Example: after setActionTitle alone the flags are 1, and after invalidateAll they are 2;
        // 1 & 3 and 2 & 3 are both non-zero, so the title is forwarded.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Runs on every pass, so the child's own pending changes are applied now rather than on a
        // later frame.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityMainmoneydetialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainmoneydetialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainmoneydetialBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mainmoneydetial, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainmoneydetialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainmoneydetialBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_mainmoneydetial, null, false), bindingComponent);
    }

    public static ActivityMainmoneydetialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainmoneydetialBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with a
        // null tag, reaches the exception.
        if ("layout/activity_mainmoneydetial_0".equals(view.getTag())) {
            return new ActivityMainmoneydetialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
