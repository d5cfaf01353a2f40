/*
 * Binds the public web page layout: a root LinearLayout, an included top-bar binding and a
 * WebView. The ActionTitle variable is kept here and sent to the top-bar binding whenever a pass
 * finds bit 1 or 2 set in mDirtyFlags. Every pass also flushes the include, so its pending state
 * clears together with this one.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;

public class ActivityPublicWebBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 marks a new title and bit value 2 marks a full rebind. The constructor's
     * invalidateAll replaces this starting value.
     */
    private long mDirtyFlags = -1L;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    public final WebView webview;

    static {
        // Three slots in total: the root, the top-bar include at slot 1 and the WebView.
        IncludedLayouts includedLayouts = new IncludedLayouts(3);
        sIncludes = includedLayouts;
        // Declares that the view in slot 0 hosts general_top_layout, bound into slot 1.
        includedLayouts.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.webview, 2);
    }

    public ActivityPublicWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slot 0 with the root, slot 1 with the include and slot 2 with the WebView found by
        // id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.webview = (WebView) bindings[2];
        // Records this binding on the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to the full-rebind bit only and invalidates the include too.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's bits first, then falls back to what the included binding reports.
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
     * Accepts only variable id 1 and reports false for all others. A non-ActionTitle value throws
     * ClassCastException at the cast.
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
     * Stores first and then sets bit 1 under the lock, so the requested pass sees the new title.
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
     * No fields are observed, because the constructor passes zero, so nothing counts as a change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags inside the lock so updates made during this pass trigger a new one. For
     * example, flags of 2 after construction give 2 & 3 = 2, so the title, possibly null, is
     * pushed.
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
        // Unconditional, so edits made directly on the include also get bound.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityPublicWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublicWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and attachToRoot decides whether the view is added to
        // it.
        return (ActivityPublicWebBinding) DataBindingUtil.inflate(inflater, R.layout.activity_public_web, root, attachToRoot, bindingComponent);
    }

    public static ActivityPublicWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublicWebBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_public_web, null, false), bindingComponent);
    }

    public static ActivityPublicWebBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublicWebBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views without this exact tag, including untagged ones, cause a RuntimeException that
        // reports the tag.
        if ("layout/activity_public_web_0".equals(view.getTag())) {
            return new ActivityPublicWebBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
