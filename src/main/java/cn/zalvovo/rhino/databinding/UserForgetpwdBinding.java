/*
 * Binds the user_login layout to Java fields and passes a single ActionTitle variable into the
 * included general_top_layout binding. Static tables map layout view ids to slots in the array
 * that mapBindings fills, and the constructor casts each slot into a field before marking
 * everything dirty. Setting the title or invalidating records a bit in mDirtyFlags and requests a
 * rebind. executeBindings later clears the flags under the lock and pushes the title into the
 * include. The remaining view fields carry no bound data and are left for callers to wire up.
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

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.MyEditText;

public class UserForgetpwdBinding extends ViewDataBinding {

    /**
     * Slot 0, the root, holds one include, general_top_layout, whose binding is placed in slot 1
     * of the 10-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        // Each view id maps to its slot index, 2 through 9, and the constructor reads that slot
        // back with the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_user_forget_phonenum, 2);
        sViewsWithIds.put(R.id.img, 3);
        sViewsWithIds.put(R.id.edt_user_forget_code, 4);
        sViewsWithIds.put(R.id.btn_sendcode, 5);
        sViewsWithIds.put(R.id.headimg, 6);
        sViewsWithIds.put(R.id.edt_user_forget_setuppwd_phonenum, 7);
        sViewsWithIds.put(R.id.img_user_frogetsee, 8);
        sViewsWithIds.put(R.id.btn_forget_sure, 9);
    }

    public final Button btnForgetSure;
    public final Button btnSendcode;
    public final MyEditText edtUserForgetCode;
    public final MyEditText edtUserForgetPhonenum;
    public final MyEditText edtUserForgetSetuppwdPhonenum;
    public final ImageView headimg;
    public final ImageView img;
    public final ImageView imgUserFrogetsee;
    private ActionTitle mActionTitle;
    private final GeneralTopLayoutBinding mGeneralTopLayout;
    /**
     * Bit 0x1 marks a changed title and bit 0x2 a full refresh. Starting at -1 sets every bit, so
     * the first executeBindings pushes the title, since -1 & 0x3 is 3.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    public UserForgetpwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indexes 0 to 9 read below all fit in the 10-slot array returned here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnForgetSure = (Button) bindings[9];
        this.btnSendcode = (Button) bindings[5];
        this.edtUserForgetCode = (MyEditText) bindings[4];
        this.edtUserForgetPhonenum = (MyEditText) bindings[2];
        this.edtUserForgetSetuppwdPhonenum = (MyEditText) bindings[7];
        this.headimg = (ImageView) bindings[6];
        this.img = (ImageView) bindings[3];
        this.imgUserFrogetsee = (ImageView) bindings[8];
        this.mGeneralTopLayout = (GeneralTopLayoutBinding) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        // The layout tag was only needed for the check in bind(), so it is cleared before
        // setRootTag attaches this binding to the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but 0x2 on its own already forces the title push in
            // executeBindings, so dropping 0x1 loses nothing.
            mDirtyFlags = 0x2L;
        }
        mGeneralTopLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include keeps its own dirty state, which mDirtyFlags does not reflect, so it is
        // asked separately.
        if (mGeneralTopLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled. Any other id returns false so the caller knows it was ignored, and
        // a non-ActionTitle value for id 1 throws ClassCastException.
        switch(variableId) {
            case 1 :
                setActionTitle((ActionTitle) variable);
                return true;
        }
        return false;
    }

    public void setActionTitle(ActionTitle ActionTitle) {
        // The field is assigned outside the lock, and only the dirty bit is guarded.
        this.mActionTitle = ActionTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public ActionTitle getActionTitle() {
        return mActionTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs mid-rebind leaves
            // its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionTitle actionTitle = mActionTitle;
        // Example: after setActionTitle alone the flags are 0x1, and 0x1 & 0x3 is 1, so the title
        // is pushed. After invalidateAll they are 0x2, and 0x2 & 0x3 is 2, which pushes it too.
        if ((dirtyFlags & 0x3L) != 0) {
            mGeneralTopLayout.setActionTitle(actionTitle);
        }
        // This runs every time so the include applies its own pending changes even when this
        // binding had none.
        mGeneralTopLayout.executePendingBindings();
    }
    public static UserForgetpwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UserForgetpwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (UserForgetpwdBinding)DataBindingUtil.<UserForgetpwdBinding>inflate(inflater, R.layout.user_forgetpwd, root, attachToRoot, bindingComponent);
    }
    public static UserForgetpwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static UserForgetpwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This inflates with no parent, so no parent layout params apply, then goes through bind()
        // for the tag check.
        return bind(inflater.inflate(R.layout.user_forgetpwd, null, false), bindingComponent);
    }
    public static UserForgetpwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UserForgetpwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views not inflated from this layout before the constructor's casts
        // could fail on them.
        if (!"layout/user_forgetpwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserForgetpwdBinding(bindingComponent, view);
    }
}
