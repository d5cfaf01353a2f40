/*
 * Finds eight views once in the constructor: the root and seven views listed by id in the static
 * table, of which seven are exposed as public fields for the goods page. The layout has no
 * variables and no observable fields, so the dirty-flag cycle only records that a rebind was
 * requested and then clears it; executeBindings writes no view. Callers get a binding through the
 * static inflate overloads or through bind, which accepts only a view carrying this layout's root
 * marker tag.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.browser.RhinoWebView;

/**
 * Binding for activity_goods_wv, the goods web page: view references only, no variables.
 */
public class ActivityGoodsWvBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final TextView content;
    public final LinearLayout errorPage;
    public final LinearLayout highCommissionProduct;
    public final TextView jdRate;
    private final LinearLayout mboundView0;
    public final ProgressBar progressBar;
    public final ImageView refresh;
    public final RhinoWebView rhinoWebView;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes the constructor casts from; for example,
        // rhino_web_view is slot 4 and becomes rhinoWebView. Changing one without the other casts
        // the wrong view.
        sViewsWithIds.put(R.id.jd_rate, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.rhino_web_view, 4);
        sViewsWithIds.put(R.id.error_page, 5);
        sViewsWithIds.put(R.id.high_commission_product, 6);
        sViewsWithIds.put(R.id.content, 7);
    }

    public ActivityGoodsWvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set; the invalidateAll at the end of the constructor resets it to
        // 1.
        this.mDirtyFlags = -1;
        // Eight slots: the root at 0 plus the seven ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[7];
        this.errorPage = (LinearLayout) bindings[5];
        this.highCommissionProduct = (LinearLayout) bindings[6];
        this.jdRate = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout marker tag after mapping, so this view can no longer be passed
        // to bind.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.refresh = (ImageView) bindings[2];
        this.rhinoWebView = (RhinoWebView) bindings[4];
        // Attaches this binding to the root view for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityGoodsWvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app set one through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsWvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityGoodsWvBinding) DataBindingUtil.inflate(inflater, R.layout.activity_goods_wv, root, attachToRoot, bindingComponent);
    }

    public static ActivityGoodsWvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsWvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_goods_wv, null, false), bindingComponent);
    }

    public static ActivityGoodsWvBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsWvBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_goods_wv_0".equals(view.getTag())) {
            return new ActivityGoodsWvBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
