/*
 * Binds the goods search screen layout by mapping its root RelativeLayout and thirteen views found
 * by id into public fields for the screen code to use. It declares no variables and no binding
 * expressions, so mDirtyFlags only records that a pass was requested. Each pass just clears the
 * flags. The static inflate and bind helpers produce instances, and bind accepts only a root
 * tagged for this layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.util.MyEditTextNew;
import cn.zalvovo.rhino.view.xlistview.XListView;

public class ActivitySearchGoodsBinding extends ViewDataBinding {
    public final TextView btnCommissionDesc;
    public final TextView btnPriceAsc;
    public final TextView btnSalesAsc;
    public final Button cancelSearch;
    public final MyEditTextNew goodsName;
    public final ImageView imgBadnetwork;
    public final RelativeLayout linderAitaobao;
    public final LinearLayout linderSearchGoods;
    public final XListView listGoodslist;
    public final RelativeLayout loadingLayout;
    /**
     * Only bit value 1 is used, set by invalidateAll. The constructor replaces this starting
     * value.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rel1;
    public final RelativeLayout relGoodslist;
    public final RelativeLayout relSearchGoods;
    /**
     * Null because this layout has no included layouts to bind.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 13 in layout order, and slot 0 is kept for the root. Thirteen ids
        // plus the root give the 14 slots mapped below.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rel1, 1);
        sViewsWithIds.put(R.id.cancelSearch, 2);
        sViewsWithIds.put(R.id.goodsName, 3);
        sViewsWithIds.put(R.id.rel_search_goods, 4);
        sViewsWithIds.put(R.id.linder_search_goods, 5);
        sViewsWithIds.put(R.id.btn_sales_asc, 6);
        sViewsWithIds.put(R.id.btn_commission_desc, 7);
        sViewsWithIds.put(R.id.btn_price_asc, 8);
        sViewsWithIds.put(R.id.list_goodslist, 9);
        sViewsWithIds.put(R.id.rel_goodslist, 10);
        sViewsWithIds.put(R.id.img_badnetwork, 11);
        sViewsWithIds.put(R.id.linder_aitaobao, 12);
        sViewsWithIds.put(R.id.loading_layout, 13);
    }

    public ActivitySearchGoodsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast must match its slot; for example, slot 3 must be the MyEditTextNew for the
        // goods name and slot 9 the XListView.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnCommissionDesc = (TextView) bindings[7];
        this.btnPriceAsc = (TextView) bindings[8];
        this.btnSalesAsc = (TextView) bindings[6];
        this.cancelSearch = (Button) bindings[2];
        this.goodsName = (MyEditTextNew) bindings[3];
        this.imgBadnetwork = (ImageView) bindings[11];
        this.linderAitaobao = (RelativeLayout) bindings[12];
        this.linderSearchGoods = (LinearLayout) bindings[5];
        this.listGoodslist = (XListView) bindings[9];
        this.loadingLayout = (RelativeLayout) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root comes from slot 0, and its tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.rel1 = (RelativeLayout) bindings[1];
        this.relGoodslist = (RelativeLayout) bindings[10];
        this.relSearchGoods = (RelativeLayout) bindings[4];
        // Records this binding on the root so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the one flag bit so a first pass is scheduled, even though that pass has nothing to
        // bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 1, and requestRebind then schedules a pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * With no child bindings, pending work is simply whether any flag bit is set.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    /**
     * Every variable id is rejected with false, because the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The constructor registers zero observed fields, so no change is ever reported.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions exist, so a pass consists only of zeroing the flags under the lock.
     * hasPendingBindings then reports false until the next invalidateAll.
     */
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitySearchGoodsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the parent for layout params, and attaches only when attachToRoot is true.
     */
    public static ActivitySearchGoodsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySearchGoodsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_goods, root, attachToRoot, bindingComponent);
    }

    public static ActivitySearchGoodsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchGoodsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_search_goods, null, false), bindingComponent);
    }

    public static ActivitySearchGoodsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySearchGoodsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or with no tag, throws a RuntimeException that includes the
        // tag found.
        if ("layout/activity_search_goods_0".equals(view.getTag())) {
            return new ActivitySearchGoodsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
