/*
 * Binds general_top_layout_addshare: two tagged views, the root RelativeLayout and a TextView, are
 * found without includes or ids, and the ActionTitle variable sets the TextView's text.
 * setActionTitle and invalidateAll set dirty bits and request a rebind. executeBindings consumes
 * the bits and writes the title text, or null when no ActionTitle is set.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;

/**
 * Binding for general_top_layout_addshare, the order list's title bar with a right-hand button
 * (_topshare); the ActionTitle's text goes into the title view tagged binding_1.
 */
public class GeneralTopLayoutAddshareBinding extends ViewDataBinding {
    private ActionTitle mActionTitle;
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    /**
     * -1 means every bit is set until the constructor's invalidateAll stores 2.
     */
    private long mDirtyFlags = -1;

    public GeneralTopLayoutAddshareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two tagged views and no includes or id'd views, so both lookup tables are null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Tags are cleared once the views are held in fields.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first bind, so the title view is set even if no ActionTitle is ever assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; bit 1 is set by setActionTitle.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 is the ActionTitle, the same id the activity bindings shown here accept; a
            // different object type throws ClassCastException.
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
            // ORed in, so an earlier invalidate-all bit survives until the next pass.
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
            // Copied and cleared together, so a change made during this pass triggers the next
            // one.
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        if ((dirtyFlags & 3) != 0) {
            // Example: setActionTitle(null) leaves flags at 1, 1 & 3 = 1, so setText(null) runs
            // and the title view becomes empty.
            this.mboundView1.setText(actionTitle != null ? actionTitle.getTitle() : null);
        }
    }

    public static GeneralTopLayoutAddshareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GeneralTopLayoutAddshareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GeneralTopLayoutAddshareBinding) DataBindingUtil.inflate(inflater, R.layout.general_top_layout_addshare, root, attachToRoot, bindingComponent);
    }

    public static GeneralTopLayoutAddshareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GeneralTopLayoutAddshareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.general_top_layout_addshare, null, false), bindingComponent);
    }

    public static GeneralTopLayoutAddshareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GeneralTopLayoutAddshareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views whose tag is not this layout's tag, null included.
        if ("layout/general_top_layout_addshare_0".equals(view.getTag())) {
            return new GeneralTopLayoutAddshareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
