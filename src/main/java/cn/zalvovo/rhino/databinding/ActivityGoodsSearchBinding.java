/*
 * Binds the goods-search screen, which has no included layouts and no bound data. It only looks up
 * the top bar, cancel button, search field, goods list, list container and bad-network image once
 * and exposes them as fields. The ActionTitle accessors keep the same shape as the other screen
 * bindings but do nothing: the setter ignores its argument and the getter returns null. Dirty
 * flags are still kept so the binding lifecycle runs, and executeBindings just clears them.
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
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.MyEditTextNew;
import cn.zalvovo.rhino.view.xlistview.XListView;

public class ActivityGoodsSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button cancelSearch;
    public final MyEditTextNew edtTop;
    public final ImageView imgBadnetwork;
    public final XListView listGoodslist;
    /**
     * Set to -1 in the constructor and to 2 by invalidateAll; no title bit is ever set here.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final RelativeLayout relGoodslist;
    public final RelativeLayout topRl;

    static {
        // No include table; slot 0 is the root and slots 1 to 6 come only from the id table below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_rl, 1);
        sViewsWithIds.put(R.id.cancelSearch, 2);
        sViewsWithIds.put(R.id.edt_top, 3);
        sViewsWithIds.put(R.id.list_goodslist, 4);
        sViewsWithIds.put(R.id.rel_goodslist, 5);
        sViewsWithIds.put(R.id.img_badnetwork, 6);
    }

    public ActivityGoodsSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots, matching the six ids plus the root; each cast below uses its table index.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.topRl = (RelativeLayout) bindings[1];
        this.cancelSearch = (Button) bindings[2];
        this.edtTop = (MyEditTextNew) bindings[3];
        this.imgBadnetwork = (ImageView) bindings[6];
        this.listGoodslist = (XListView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the root's layout marker tag once mapped.
        this.mboundView0.setTag(null);
        this.relGoodslist = (RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // There is no included binding to forward to, so only this binding's flag is set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            // Without an included binding, pending work means nonzero flags only.
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 is reported as handled but its value is not stored anywhere.
            case 1:
                return true;
            default:
                return false;
        }
    }

    public void setActionTitle(ActionTitle ActionTitle) {
    }

    public ActionTitle getActionTitle() {
        // Always null, whatever was passed to setActionTitle.
        return null;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are reset to 0 with no views updated, which makes hasPendingBindings false
            // afterward.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityGoodsSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_goods_search, root, attachToRoot, bindingComponent);
    }

    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_goods_search, null, false), bindingComponent);
    }

    public static ActivityGoodsSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding succeeds only when the view carries this layout's tag; otherwise a
        // RuntimeException reports the tag it found.
        if ("layout/activity_goods_search_0".equals(view.getTag())) {
            return new ActivityGoodsSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
