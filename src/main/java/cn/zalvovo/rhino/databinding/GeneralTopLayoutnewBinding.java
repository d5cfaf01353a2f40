/*
 * Binds general_top_layoutnew: mapBindings finds a root RelativeLayout and a TextView by their
 * binding tags, and the ActionTitle variable fills that TextView's text. setActionTitle and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits, then writes the title, or null when no ActionTitle is set. No other views of the layout
 * are held as fields.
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
 * Binding for general_top_layoutnew, the classify screens' title bar with a search box (they reach
 * its views by id); the ActionTitle's text goes into the title view tagged binding_1.
 */
public class GeneralTopLayoutnewBinding extends ViewDataBinding {
    private ActionTitle mActionTitle;
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    /**
     * Every bit set until invalidateAll in the constructor stores 2.
     */
    private long mDirtyFlags = -1;

    public GeneralTopLayoutnewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two tag-found views and no includes or id lookups, so both tables are null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The binding tags are no longer needed once the views are in fields.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so the text is written once even with no title.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit, covered by the 3-mask in executeBindings.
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
            // Id 1 is the ActionTitle; a non-ActionTitle value throws ClassCastException, and
            // other ids return false.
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
            // Bit 1 records a title change without disturbing a pending bit 2.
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
            // Atomic read-and-clear so a concurrent setter's change is picked up next time.
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        if ((dirtyFlags & 3) != 0) {
            // Example: flags 1 (title set) or 2 (invalidated) both pass the 3-mask; a null
            // ActionTitle writes null, which leaves the view empty.
            this.mboundView1.setText(actionTitle != null ? actionTitle.getTitle() : null);
        }
    }

    public static GeneralTopLayoutnewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GeneralTopLayoutnewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GeneralTopLayoutnewBinding) DataBindingUtil.inflate(inflater, R.layout.general_top_layoutnew, root, attachToRoot, bindingComponent);
    }

    public static GeneralTopLayoutnewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GeneralTopLayoutnewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.general_top_layoutnew, null, false), bindingComponent);
    }

    public static GeneralTopLayoutnewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GeneralTopLayoutnewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws instead of binding the wrong layout.
        if ("layout/general_top_layoutnew_0".equals(view.getTag())) {
            return new GeneralTopLayoutnewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
