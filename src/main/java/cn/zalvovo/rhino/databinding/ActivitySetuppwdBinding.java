/*
 * Binds the activity_setuppwd layout, which nests a general_top_layout include, and forwards a
 * single ActionTitle variable into that nested binding. mapBindings finds the views once, using
 * the static ID table and the include descriptor, and they are kept in public fields. Setting the
 * title or invalidating sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * reads and clears those bits, pushes the title into the include when either bit is set, and
 * always runs the include's pending bindings. Pending state is reported across both objects.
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
import cn.zalvovo.rhino.util.MyEditText;

public class ActivitySetuppwdBinding extends ViewDataBinding {
    /**
     * Sized to the nine binding slots; only slot 0, the root, carries an include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    public final MyEditText edtUserInvitation;
    public final MyEditText edtUserSetuppwd;
    public final ImageView headimg;
    public final ImageView headimg2;
    public final ImageView imgSetuppwdSee;
    private ActionTitle mActionTitle;
    /**
     * Value 1 marks a title change and value 2 a full refresh; the -1 start is replaced by 2 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    public final RelativeLayout relSetuppwd;
    public final TextView txtAlreadyhaveaccount;

    static {
        // The include sits directly under the root at index 0 and is stored in slot 1 as a
        // general_top_layout binding, which is why the ID table starts at 2.
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.headimg, 2);
        sparseIntArray.put(R.id.edt_user_setuppwd, 3);
        sparseIntArray.put(R.id.img_setuppwd_see, 4);
        sparseIntArray.put(R.id.rel_setuppwd, 5);
        sparseIntArray.put(R.id.headimg2, 6);
        sparseIntArray.put(R.id.edt_user_invitation, 7);
        sparseIntArray.put(R.id.txt_alreadyhaveaccount, 8);
    }

    public ActivitySetuppwdBinding(DataBindingComponent $component, View $root) {
        super($component, $root, 0);
        Object[] bindings = mapBindings($component, $root, 9, sIncludes, sViewsWithIds);
        this.edtUserInvitation = (MyEditText) bindings[7];
        this.edtUserSetuppwd = (MyEditText) bindings[3];
        this.headimg = (ImageView) bindings[2];
        this.headimg2 = (ImageView) bindings[6];
        this.imgSetuppwdSee = (ImageView) bindings[4];
        // Slot 1 holds the include's binding object rather than a view, because sIncludes
        // registered it there.
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.relSetuppwd = (RelativeLayout) bindings[5];
        this.txtAlreadyhaveaccount = (TextView) bindings[8];
        setRootTag($root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops the title bit; this is harmless because mask 3
            // in executeBindings still matches 2.
            this.mDirtyFlags = 2;
        }
        // The nested binding is invalidated too, so its own views refresh on the next pass.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding is clean; pending work in the include alone still makes
        // the result true.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // ID 1 selects actionTitle; a non-null object of another type fails the cast with
            // ClassCastException.
            case 1:
                setActionTitle((ActionTitle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setActionTitle(ActionTitle ActionTitle) {
        // The value is stored before the flag is set so that the pass triggered by requestRebind
        // sees it; null is accepted and forwarded unchanged.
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // Mask 3 covers both bits. After construction the flags are 2, so 3 & 2 = 2 and the title
        // (possibly null) is pushed; after only setActionTitle the flags are 1, and 3 & 1 = 1.
        if ((3 & dirtyFlags) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Runs unconditionally so the include's views update within this same pass, even when no
        // title bit was set.
        this.mboundView0.executePendingBindings();
    }

    public static ActivitySetuppwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySetuppwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySetuppwdBinding) DataBindingUtil.inflate(inflater, R.layout.activity_setuppwd, root, attachToRoot, bindingComponent);
    }

    public static ActivitySetuppwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySetuppwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_setuppwd, null, false), bindingComponent);
    }

    public static ActivitySetuppwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySetuppwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a null or mismatched root tag rather than mapping a different layout.
        if ("layout/activity_setuppwd_0".equals(view.getTag())) {
            return new ActivitySetuppwdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
