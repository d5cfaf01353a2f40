/*
 * Binds fragment_incomelist, which has no variables. mapBindings finds the root RelativeLayout at
 * slot 0 and three views by id at slots 1 to 3, and keeps the list, a second RelativeLayout and an
 * image in public fields for callers. Dirty tracking only meets the ViewDataBinding contract:
 * executeBindings just clears the flags because there is no data to push.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.view.xlistview.XListView;

/**
 * Binding for fragment_incomelist: the list, the empty panel and its image. No variables.
 */
public class FragmentIncomelistBinding extends ViewDataBinding {
    /**
     * No included layouts in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgBadnetwork;
    public final XListView listIncome;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final RelativeLayout relOrder;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 3 while slot 0 is the root, which is why mapBindings is asked
        // for 4 slots.
        sViewsWithIds.put(R.id.list_income, 1);
        sViewsWithIds.put(R.id.rel_order, 2);
        sViewsWithIds.put(R.id.img_badnetwork, 3);
    }

    public FragmentIncomelistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set after super; invalidateAll below overwrites it with 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgBadnetwork = (ImageView) bindings[3];
        this.listIncome = (XListView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.relOrder = (RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit; only hasPendingBindings reads it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flags is what makes hasPendingBindings return false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentIncomelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentIncomelistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentIncomelistBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_incomelist, root, attachToRoot, bindingComponent);
    }

    public static FragmentIncomelistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentIncomelistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_incomelist, null, false), bindingComponent);
    }

    public static FragmentIncomelistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentIncomelistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged for fragment_incomelist, including one with no tag, makes bind
        // throw.
        if ("layout/fragment_incomelist_0".equals(view.getTag())) {
            return new FragmentIncomelistBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
