/*
 * Binds the activity_user_register layout, which embeds a general_top_layout include, and passes
 * one ActionTitle variable down to it. Views and the nested binding are located once by
 * mapBindings from the static ID table and include descriptor, then stored in public final fields.
 * setActionTitle and invalidateAll record dirty bits and request a rebind. executeBindings then
 * consumes those bits, hands the title to the include if either bit is set, and flushes the
 * include's own bindings. hasPendingBindings considers this object first and then the include.
 */
package cn.zalvovo.rhino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.MyEditText;

public class ActivityUserRegisterBinding extends ViewDataBinding {
    /**
     * Nine slots: the root, the include and seven ID-tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    public final Button btnRegisterLogin;
    public final Button btnSendcode;
    public final MyEditText edtUserRegisterCode;
    public final MyEditText edtUserRegisterPhonenum;
    public final ImageView img;
    private ActionTitle mActionTitle;
    /**
     * Bit 1 means actionTitle changed and bit 2 requests a full refresh; the initial -1 is
     * overwritten with 2 during construction.
     */
    private long mDirtyFlags = -1;
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    public final Button txtAlreadyhaveaccount;
    public final TextView txtUserRegisterAgreement;

    static {
        // Registers the include as a child of slot 0 whose binding goes into slot 1, leaving slots
        // 2 to 8 for the IDs below.
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.edt_user_register_phonenum, 2);
        sparseIntArray.put(R.id.img, 3);
        sparseIntArray.put(R.id.edt_user_register_code, 4);
        sparseIntArray.put(R.id.btn_sendcode, 5);
        sparseIntArray.put(R.id.txt_user_register_agreement, 6);
        sparseIntArray.put(R.id.btn_register_login, 7);
        sparseIntArray.put(R.id.txt_alreadyhaveaccount, 8);
    }

    public ActivityUserRegisterBinding(DataBindingComponent $component, View $root) {
        super($component, $root, 0);
        Object[] bindings = mapBindings($component, $root, 9, sIncludes, sViewsWithIds);
        this.btnRegisterLogin = (Button) bindings[7];
        this.btnSendcode = (Button) bindings[5];
        this.edtUserRegisterCode = (MyEditText) bindings[4];
        this.edtUserRegisterPhonenum = (MyEditText) bindings[2];
        this.img = (ImageView) bindings[3];
        // Cast to the include's binding type because slot 1 was filled from the include
        // descriptor.
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the layout marker on the root after mapping.
        this.mboundView01.setTag(null);
        this.txtAlreadyhaveaccount = (Button) bindings[8];
        this.txtUserRegisterAgreement = (TextView) bindings[6];
        setRootTag($root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending title bit with 2, which still satisfies the mask test in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        // Propagates the invalidation so the include redraws its own views as well.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local flags, the result depends only on whether the include still has work.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only ID 1 is recognised; any other ID returns false and leaves the binding
            // unchanged.
            case 1:
                setActionTitle((ActionTitle) variable);
                return true;
            default:
                return false;
        }
    }

    public void setActionTitle(ActionTitle ActionTitle) {
        // Assigned outside the lock, then flagged under it; the next pass reads whatever value is
        // current.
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
            // Copying and clearing together means changes made after this point schedule a fresh
            // pass instead of being swallowed.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // Example: flags 2 from the constructor gives 3 & 2 = 2, so the title is forwarded even if
        // it was never set and is still null.
        if ((3 & dirtyFlags) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // The include's pass runs every time, whether or not the title was forwarded.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityUserRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUserRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user_register, root, attachToRoot, bindingComponent);
    }

    public static ActivityUserRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and defers validation to bind.
        return bind(inflater.inflate(R.layout.activity_user_register, null, false), bindingComponent);
    }

    public static ActivityUserRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag, or a RuntimeException reports the tag that
        // was found.
        if ("layout/activity_user_register_0".equals(view.getTag())) {
            return new ActivityUserRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
