/*
 * Binds the message-center screen layout, exposing its root LinearLayout, an included top-bar
 * binding, a list, a relative layout and an image as fields. One ActionTitle variable is held here
 * and passed on to the top-bar binding. Setters and invalidateAll set bits in mDirtyFlags under
 * the instance lock and call requestRebind. executeBindings later takes and clears those bits,
 * sends the title to the include when needed, and always flushes the include's own pending work.
 * Instances come from the static inflate and bind helpers, which refuse a view that lacks the
 * expected layout tag.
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

public class ActivityMessagecenterBinding extends ViewDataBinding {
    /**
     * The view in slot 0 holds one include, put in slot 1 and built from general_top_layout. The
     * size of 5 matches the bindings array filled in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 2 to 4, because slots 0 and 1 are taken by the root
     * and the include.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgBadnetwork;
    public final XListView listMessagecenter;
    /**
     * Bit value 1 marks a changed action title and bit value 2 marks a full rebind. invalidateAll
     * in the constructor replaces this starting value.
     */
    private long mDirtyFlags = -1L;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    public final RelativeLayout relOrder;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.list_messagecenter, 2);
        sViewsWithIds.put(R.id.rel_order, 3);
        sViewsWithIds.put(R.id.img_badnetwork, 4);
    }

    public ActivityMessagecenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree into five slots: 0 root, 1 include, 2 list, 3 relative layout, 4
        // image. Each cast below must match its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgBadnetwork = (ImageView) bindings[4];
        this.listMessagecenter = (XListView) bindings[2];
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.relOrder = (RelativeLayout) bindings[3];
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns the rebind-all bit rather than OR-ing it in, then invalidates the include as well so
     * its own expressions are recomputed.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding has dirty bits; otherwise the result is whatever the
     * included binding reports.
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
     * Only variable id 1 is accepted and cast to ActionTitle, so an object of another type throws
     * ClassCastException. Returning false for other ids tells the caller the variable does not
     * belong to this layout.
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
     * The field is written before the flag is set, so the pass scheduled by requestRebind sees the
     * new value.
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
     * The constructor registers zero observed fields, so there is no field change to react to.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and zeroed under the lock, so a change made during this pass sets fresh
     * bits for the next one. For example, right after construction the flags are 2, and 2 & 3 is
     * nonzero, so the title (null if never set) goes to the include.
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
        // Runs even when no bit was set, so changes queued directly on the include still get
        // applied.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityMessagecenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessagecenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMessagecenterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_messagecenter, root, attachToRoot, bindingComponent);
    }

    public static ActivityMessagecenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessagecenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_messagecenter, null, false), bindingComponent);
    }

    public static ActivityMessagecenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMessagecenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException that names the tag found.
        if ("layout/activity_messagecenter_0".equals(view.getTag())) {
            return new ActivityMessagecenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
