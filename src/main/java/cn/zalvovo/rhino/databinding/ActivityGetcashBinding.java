/*
 * Binds the cash-withdrawal screen: an included top bar, a total text view, four custom edit
 * fields and a send-code button. The constructor maps each view into a fixed slot and keeps a
 * typed reference to it. The ActionTitle is the only data bound. Setting it marks a dirty bit and
 * requests a rebind, and executeBindings then copies it into the top bar and flushes that binding.
 * Views are created through the inflate overloads, or attached to an existing view through bind,
 * which checks the layout tag first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.MyEditText;

public class ActivityGetcashBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btnGetcashSendcode;
    public final MyEditText edtGetcashAlipayaccount;
    public final MyEditText edtGetcashCode;
    public final MyEditText edtGetcashUsername;
    public final MyEditText edtUserGetcashNum;
    private ActionTitle mActionTitle;
    /**
     * Top-bar binding from the general_top_layout include; it is the only place the title is
     * applied.
     */
    private final GeneralTopLayoutBinding mboundView0;
    private final LinearLayout mboundView01;
    /**
     * Set to -1 in the constructor, then to 2 by invalidateAll. Bit 1 is title-changed and bit 2
     * is rebind-all.
     */
    private long mDirtyFlags;
    public final TextView txtGetcashTotal;

    static {
        // Eight slots: root 0, included top bar 1, and the six views in slots 2 to 7 as listed
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"general_top_layout"}, new int[]{1}, new int[]{R.layout.general_top_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_getcash_total, 2);
        sViewsWithIds.put(R.id.edt_user_getcash_num, 3);
        sViewsWithIds.put(R.id.edt_getcash_alipayaccount, 4);
        sViewsWithIds.put(R.id.edt_getcash_username, 5);
        sViewsWithIds.put(R.id.edt_getcash_code, 6);
        sViewsWithIds.put(R.id.btn_getcash_sendcode, 7);
    }

    public ActivityGetcashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings;
        // All bits are set before mapping; invalidateAll at the end of the constructor narrows
        // this to 2.
        this.mDirtyFlags = -1;
        // Fills the slots from the static include and id tables; the casts below rely on those
        // exact indexes.
        bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnGetcashSendcode = (Button) bindings[7];
        this.edtGetcashAlipayaccount = (MyEditText) bindings[4];
        this.edtGetcashCode = (MyEditText) bindings[6];
        this.edtGetcashUsername = (MyEditText) bindings[5];
        this.edtUserGetcashNum = (MyEditText) bindings[3];
        this.mboundView0 = (GeneralTopLayoutBinding) bindings[1];
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root after mapping.
        this.mboundView01.setTag(null);
        this.txtGetcashTotal = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 survives, which still satisfies executeBindings' mask of 3.
            this.mDirtyFlags = 2;
        }
        // Forwards the invalidation so the included top bar refreshes as well.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if it is anywhere in the top bar, even when these flags are zero.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is known here; it is passed to setActionTitle and reported as
        // handled.
        switch (variableId) {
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
            // Example: flags 0 after a pass become 1, and the next pass sees 1 & 3 != 0 and
            // re-sends the title.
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
            // The flags are copied and reset inside the lock, so bits set by a setter during the
            // pass are kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionTitle actionTitle = this.mActionTitle;
        // Sends the title when it changed or on a full rebind; the value may be null and is
        // forwarded as is.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setActionTitle(actionTitle);
        }
        // Unconditional, so the included binding applies any changes queued on it directly.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityGetcashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGetcashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityGetcashBinding) DataBindingUtil.inflate(inflater, R.layout.activity_getcash, root, attachToRoot, bindingComponent);
    }

    public static ActivityGetcashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGetcashBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflate followed by the tag-checked bind; no parent is involved.
        return bind(inflater.inflate(R.layout.activity_getcash, null, false), bindingComponent);
    }

    public static ActivityGetcashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGetcashBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one without this tag, makes this throw instead of
        // binding.
        if ("layout/activity_getcash_0".equals(view.getTag())) {
            return new ActivityGetcashBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
