/*
 * Maps the inflated layout's views to public fields once, in the constructor, using mapBindings
 * and the id table built in the static block. The layout binds no variables and tracks no
 * observable fields, so the dirty-flag cycle only marks and clears state. invalidateAll sets a
 * flag and schedules a rebind, and executeBindings clears it without touching any view. The static
 * inflate and bind methods are the entry points, and bind insists on the layout's root marker tag.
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
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;

/**
 * Binding for activit_mymain: the tab group, the two tab icons and the overlay behind the poster
 * popup. The layout binds no variables.
 */
public class ActivitMymainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final ImageView imgHome;
    public final ImageView imgMyhome;
    public final FragmentPagerTabGroup mainTabgroup;
    private final RelativeLayout mboundView0;
    public final View mymainView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each view id maps to its slot in the bindings array. The constructor casts those same
        // slots, so an id and its slot must change together.
        sparseIntArray.put(R.id.main_tabgroup, 1);
        sparseIntArray.put(R.id.img_home, 2);
        sparseIntArray.put(R.id.img_myhome, 3);
        sparseIntArray.put(R.id.mymain_view, 4);
    }

    public ActivitMymainBinding(DataBindingComponent $component, View $root) {
        super($component, $root, 0);
        // All bits are set until the invalidateAll below replaces them with 1.
        this.mDirtyFlags = -1;
        // Five slots: slot 0 is the root view and slots 1 to 4 are the views listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings($component, $root, 5, sIncludes, sViewsWithIds);
        this.imgHome = (ImageView) bindings[2];
        this.imgMyhome = (ImageView) bindings[3];
        this.mainTabgroup = (FragmentPagerTabGroup) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag on the root once the layout has been recognised.
        this.mboundView0.setTag(null);
        this.mymainView = (View) bindings[4];
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag($root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitMymainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitMymainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates with the given parent and returns this
        // layout's binding.
        return (ActivitMymainBinding) DataBindingUtil.inflate(inflater, R.layout.activit_mymain, root, attachToRoot, bindingComponent);
    }

    public static ActivitMymainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitMymainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activit_mymain, null, false), bindingComponent);
    }

    public static ActivitMymainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitMymainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker throws RuntimeException. That includes a
        // view already bound, because the constructor cleared its tag.
        if ("layout/activit_mymain_0".equals(view.getTag())) {
            return new ActivitMymainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
