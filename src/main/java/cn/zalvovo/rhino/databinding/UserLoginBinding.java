/*
 * Binds the user_login layout to Java fields and forwards one ActionTitle variable to the included
 * general_top_layout binding. The constructor reads a 12-slot array built from the include table
 * and the id-to-slot table, casts each slot into a field, and then invalidates everything. The
 * title setter and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, sends the title to the include when either bit is set, and then
 * flushes the include. The buttons, edit texts and images are plain view references with no bound
 * values.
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

public class UserLoginBinding extends ViewDataBinding {

    /**
     * The root, slot 0, contains the general_top_layout include, whose binding is stored in slot
     * 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        // View ids map to slots 2 through 11, which the constructor reads back with casts that
        // must match the view types in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_user_login_phonenum, 2);
        sViewsWithIds.put(R.id.headimg, 3);
        sViewsWithIds.put(R.id.edt_user_login_pwd, 4);
        sViewsWithIds.put(R.id.img_userlogin_see, 5);
        sViewsWithIds.put(R.id.btn_user_login, 6);
        sViewsWithIds.put(R.id.txt_forgetpwd, 7);
        sViewsWithIds.put(R.id.btn_user_registernewaccount, 8);
        sViewsWithIds.put(R.id.btn_wechat_login, 9);
        sViewsWithIds.put(R.id.btn_qq_login, 10);
        sViewsWithIds.put(R.id.txt_login_third_party, 11);
    }

    public final Button btnQqLogin;
    public final Button btnUserLogin;
    public final Button btnUserRegisternewaccount;
    public final Button btnWechatLogin;
    public final MyEditText edtUserLoginPhonenum;
    public final MyEditText edtUserLoginPwd;
    public final ImageView headimg;
    public final ImageView imgUserloginSee;
    private ActionTitle mActionTitle;
    private final GeneralTopLayoutBinding mGeneralTopLayout;
    /**
     * -1 sets every bit, so both the title bit 0x1 and the refresh bit 0x2 are set before the
     * first rebind.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;
    public final Button txtForgetpwd;
    public final TextView txtLoginThirdParty;

    public UserLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 12 slots cover indexes 0 to 11 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnQqLogin = (Button) bindings[10];
        this.btnUserLogin = (Button) bindings[6];
        this.btnUserRegisternewaccount = (Button) bindings[8];
        this.btnWechatLogin = (Button) bindings[9];
        this.edtUserLoginPhonenum = (MyEditText) bindings[2];
        this.edtUserLoginPwd = (MyEditText) bindings[4];
        this.headimg = (ImageView) bindings[3];
        this.imgUserloginSee = (ImageView) bindings[5];
        this.mGeneralTopLayout = (GeneralTopLayoutBinding) bindings[1];
        this.mRootLayout = (LinearLayout) bindings[0];
        // The root tag served only the check in bind(), so it is cleared before setRootTag stores
        // this binding on the root view.
        this.mRootLayout.setTag(null);
        // Despite its prefix, this slot is cast to Button, so the view with txt_forgetpwd in the
        // layout has to be a Button or construction throws ClassCastException.
        this.txtForgetpwd = (Button) bindings[7];
        this.txtLoginThirdParty = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1 bit, which is harmless because 0x2 alone
            // triggers the title push.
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
        // The include's pending work is tracked in its own flags, so it has to be checked here as
        // well.
        if (mGeneralTopLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. Passing something other than an ActionTitle for id 1 fails
        // with ClassCastException.
        switch(variableId) {
            case 1 :
                setActionTitle((ActionTitle) variable);
                return true;
        }
        return false;
    }

    public void setActionTitle(ActionTitle ActionTitle) {
        // Only the dirty bit is written under the lock, and the field itself is set before it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a change made during this pass is kept
            // for the next one rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionTitle actionTitle = mActionTitle;
        // The 0x3 mask covers both bits. For example, flags of 0x1 after a title change give 1 and
        // flags of 0x2 after invalidateAll give 2, so either one pushes the title.
        if ((dirtyFlags & 0x3L) != 0) {
            mGeneralTopLayout.setActionTitle(actionTitle);
        }
        // This is called even when no bit was set, so the include still flushes changes it
        // recorded itself.
        mGeneralTopLayout.executePendingBindings();
    }
    public static UserLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UserLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (UserLoginBinding)DataBindingUtil.<UserLoginBinding>inflate(inflater, R.layout.user_login, root, attachToRoot, bindingComponent);
    }
    public static UserLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static UserLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This path inflates without a parent and then relies on bind() to verify the tag before
        // constructing.
        return bind(inflater.inflate(R.layout.user_login, null, false), bindingComponent);
    }
    public static UserLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UserLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout is rejected here rather than failing later
        // inside the constructor's casts.
        if (!"layout/user_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserLoginBinding(bindingComponent, view);
    }
}
