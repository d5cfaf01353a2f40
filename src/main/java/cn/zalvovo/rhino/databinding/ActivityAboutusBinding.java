/*
 * Binds a root LinearLayout holding the included general_top_layout and a version text view. The
 * single variable, an ActionTitle, is stored here and pushed into the include's
 * GeneralTopLayoutBinding during executeBindings. Bit 1 of mDirtyFlags means the title changed and
 * bit 2 means a full invalidate; either one triggers the push. Invalidation and pending-state
 * checks are forwarded to the include, so the header rebinds along with this binding.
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
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;

/**
 * Binding for activity_aboutus: the included general_top_layout gets the ActionTitle, and the
 * version text is exposed as txtVersionname.
 */
public class ActivityAboutusBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private ActionTitle mActionTitle;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    private long mDirtyFlags = -1L;
    public final TextView txtVersionname;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include general_top_layout sits under slot 0, the root, and its binding goes into
        // slot 1. Slot 2 holds the version text view.
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_versionname, 2);
    }

    public ActivityAboutusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, matching the IncludedLayouts size: the root, the included header binding,
        // and the version text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.txtVersionname = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind. The include is invalidated as well, so its own views
            // refresh.
            this.mDirtyFlags = 2L;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the header counts as pending here too.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 is the only variable. Any other id returns false, so the caller knows this
            // layout does not use it.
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
            // Marks bit 1 and schedules a rebind. The include sees the new title only when
            // executeBindings runs.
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
            // Flags are read and cleared under the lock, so a setActionTitle that arrives during
            // binding sets bit 1 again and is bound on the next pass.
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // Mask 3 covers both bits. After setActionTitle the flags are 1, after invalidateAll they
        // are 2, and in both cases the title is passed on, even when it is null.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Runs on every pass, so the header's own pending changes are flushed together with this
        // binding.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityAboutusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAboutusBinding) DataBindingUtil.inflate(inflater, R.layout.activity_aboutus, root, attachToRoot, bindingComponent);
    }

    public static ActivityAboutusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_aboutus, null, false), bindingComponent);
    }

    public static ActivityAboutusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAboutusBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_aboutus_0".equals(view.getTag())) {
            return new ActivityAboutusBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
