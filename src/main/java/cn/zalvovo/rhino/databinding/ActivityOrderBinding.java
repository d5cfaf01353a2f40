/*
 * Binds the order screen layout, exposing its root LinearLayout, an included top bar with a share
 * variant, the order list, a relative layout and an image. An ActionTitle set here is marked
 * dirty, and on the next binding pass it is handed to the included binding. That pass always also
 * flushes the included binding's own pending work. Construction needs a root tagged with this
 * layout's tag, which is checked in bind.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.view.xlistview.XListView;

public class ActivityOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgBadnetwork;
    public final XListView listOrder;
    /**
     * Bit value 1 means the title changed and bit value 2 means rebind everything. The constructor
     * replaces this starting value through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final GeneralTopLayoutAddshareBinding mboundView0;
    private final LinearLayout mboundView01;
    public final RelativeLayout relOrder;

    static {
        // Slot 0 contains a single include at slot 1, built from general_top_layout_addshare. The
        // size of 5 matches the array mapped in the constructor.
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"general_top_layout_addshare"}, new int[]{1}, new int[]{R.layout.general_top_layout_addshare});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Id-bearing views take slots 2 to 4, after the root and the include.
        sparseIntArray.put(R.id.list_order, 2);
        sViewsWithIds.put(R.id.rel_order, 3);
        sViewsWithIds.put(R.id.img_badnetwork, 4);
    }

    public ActivityOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order: 0 root, 1 include, 2 list, 3 relative layout, 4 image. The casts below
        // depend on it.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgBadnetwork = (ImageView) bindings[4];
        this.listOrder = (XListView) bindings[2];
        this.mboundView0 = (GeneralTopLayoutAddshareBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.relOrder = (RelativeLayout) bindings[3];
        setRootTag(root);
        // Marks everything dirty so the first pass pushes the current title, which is null until
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the rebind-all bit and invalidates the include, so
            // both layouts recompute.
            this.mDirtyFlags = 2L;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Own dirty bits answer true at once; otherwise the answer comes from the included binding.
     */
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.mboundView0.hasPendingBindings()) {
            pending = false;
        }
        return pending;
    }

    /**
     * Id 1 goes to setActionTitle and any other id returns false. A value that is not an
     * ActionTitle throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setActionTitle((ActionTitle) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The new value is stored before bit 1 is set, so the scheduled pass reads it.
     */
    public void setActionTitle(ActionTitle actionTitle) {
        this.mActionTitle = actionTitle;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public ActionTitle getActionTitle() {
        return this.mActionTitle;
    }

    private ActionTitle mActionTitle;

    /**
     * With zero observed fields registered in the constructor, there is never a field change to
     * handle.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Taking and zeroing the flags under the lock lets changes made mid-pass schedule another
     * pass. For example, a setActionTitle after the constructor's pass leaves flags at 1, and 1 &
     * 3 is nonzero, so the title is sent on.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Always called, so work queued straight on the include is not left pending.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the parent so layout params can come from it, and attaches only when attachToRoot
        // is true.
        return (ActivityOrderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order, root, attachToRoot, bindingComponent);
    }

    public static ActivityOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_order, null, false), bindingComponent);
    }

    public static ActivityOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException that shows the tag found.
        if ("layout/activity_order_0".equals(view.getTag())) {
            return new ActivityOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
