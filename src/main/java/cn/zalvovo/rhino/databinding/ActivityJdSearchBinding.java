/*
 * Looks up the search box and the tab group once, through mapBindings and the two-entry id table,
 * and keeps them as public fields. The layout declares no variables and observes no fields, so
 * setVariable always refuses, onFieldChange reports no change, and executeBindings only clears the
 * dirty flag set by invalidateAll. The static inflate overloads either inflate through
 * DataBindingUtil with a parent, or inflate standalone and pass the root to bind.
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
import cn.zalvovo.rhino.util.MyEditTextNew;
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;

/**
 * Binding for activity_jd_search: the search box and the goods/shops tab group, no variables.
 */
public class ActivityJdSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final MyEditTextNew edtTop;
    public final FragmentPagerTabGroup mainTabgroup;
    private final LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll stores 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // edt_top goes to slot 1 and main_tabgroup to slot 2, and the constructor casts exactly
        // these slots.
        sViewsWithIds.put(R.id.edt_top, 1);
        sViewsWithIds.put(R.id.main_tabgroup, 2);
    }

    public ActivityJdSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.edtTop = (MyEditTextNew) bindings[1];
        this.mainTabgroup = (FragmentPagerTabGroup) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The marker tag is cleared once the layout is recognised, so bind rejects this root
        // afterwards.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil retrieve this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityJdSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityJdSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout parameters, and attachToRoot decides whether the view is
        // added to it.
        return (ActivityJdSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_jd_search, root, attachToRoot, bindingComponent);
    }

    public static ActivityJdSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityJdSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_jd_search, null, false), bindingComponent);
    }

    public static ActivityJdSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityJdSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails this check and throws
        // RuntimeException.
        if ("layout/activity_jd_search_0".equals(view.getTag())) {
            return new ActivityJdSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
