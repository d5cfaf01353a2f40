/*
 * Binds the activity_usersettings layout, which includes general_top_layout, and routes one
 * ActionTitle variable into that nested binding. A single mapBindings call fills ten slots using
 * the static ID table and the include descriptor, and the constructor turns them into public
 * fields. The dirty bits in mDirtyFlags connect the setters to executeBindings: setters and
 * invalidateAll set them and request a rebind, and executeBindings clears them, forwards the title
 * when either is set, and always flushes the include. hasPendingBindings checks this object's
 * flags and then the include.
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
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;

public class ActivityUsersettingsBinding extends ViewDataBinding {
    /**
     * Ten slots: the root, the include and eight ID-tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    public final ImageView img1;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView imgArrow1;
    public final ImageView imgClear;
    private ActionTitle mActionTitle;
    /**
     * 1 marks a title change and 2 a full refresh; construction turns the initial -1 into 2.
     */
    private long mDirtyFlags = -1;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    public final RelativeLayout relClearcase;
    public final TextView txtClearcash;
    public final TextView txtSettingOutlogin;

    static {
        // The include lives under the root (index 0) and its binding takes slot 1, so the view IDs
        // occupy slots 2 to 9.
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rel_clearcase, 2);
        sparseIntArray.put(R.id.img_clear, 3);
        sparseIntArray.put(R.id.img_arrow1, 4);
        sparseIntArray.put(R.id.txt_clearcash, 5);
        sparseIntArray.put(R.id.img_1, 6);
        sparseIntArray.put(R.id.img_2, 7);
        sparseIntArray.put(R.id.img_3, 8);
        sparseIntArray.put(R.id.txt_setting_outlogin, 9);
    }

    public ActivityUsersettingsBinding(DataBindingComponent $component, View $root) {
        super($component, $root, 0);
        Object[] bindings = mapBindings($component, $root, 10, sIncludes, sViewsWithIds);
        this.img1 = (ImageView) bindings[6];
        this.img2 = (ImageView) bindings[7];
        this.img3 = (ImageView) bindings[8];
        this.imgArrow1 = (ImageView) bindings[4];
        this.imgClear = (ImageView) bindings[3];
        // Holds the nested binding rather than a view; title updates go through it.
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping is done.
        this.mboundView01.setTag(null);
        this.relClearcase = (RelativeLayout) bindings[2];
        this.txtClearcash = (TextView) bindings[5];
        this.txtSettingOutlogin = (TextView) bindings[9];
        setRootTag($root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set to 2, not ORed; mask 3 still matches, so a pending title change is not lost.
            this.mDirtyFlags = 2;
        }
        // Without this, the include's own views would keep stale values after a full refresh.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports true if only the include is dirty.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // ID 1 maps to actionTitle; any other ID returns false.
            case 1:
                setActionTitle((ActionTitle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setActionTitle(ActionTitle ActionTitle) {
        // Null is stored and later forwarded to the include as is.
        this.mActionTitle = ActionTitle;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public ActionTitle getActionTitle() {
        return this.mActionTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under one lock keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // Example: setActionTitle on a clean binding leaves the flags at 1, so 3 & 1 = 1 and the
        // new title is forwarded; with flags 0 nothing is forwarded.
        if ((3 & dirtyFlags) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Called on every pass so any pending work in the include completes here.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityUsersettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUsersettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUsersettingsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_usersettings, root, attachToRoot, bindingComponent);
    }

    public static ActivityUsersettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUsersettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, unattached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_usersettings, null, false), bindingComponent);
    }

    public static ActivityUsersettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUsersettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or foreign tag causes a RuntimeException instead of a mis-cast binding.
        if ("layout/activity_usersettings_0".equals(view.getTag())) {
            return new ActivityUsersettingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
