/*
 * Binds the fragment_jd_goods layout: a root RelativeLayout plus an XListView, an inner
 * RelativeLayout and an ImageView, which are found by view id and exposed as public final fields.
 * setVariable recognises only BR.fragment. No value is written to any view, so the binding cycle
 * here only moves the dirty flags: the constructor calls invalidateAll to set them, and
 * executeBindings reads and resets them. Instances come from the static inflate overloads, or from
 * bind on a view that already carries the matching layout tag.
 */
package cn.zalvovo.rhino;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalvovo.rhino.home.fragment.GoodsSearchFragment;
import cn.zalvovo.rhino.view.xlistview.XListView;

public class GoodsSearchFragmentDataBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slots 1 to 3 go to the id'd
     * views, and slot 0 is the root, which needs no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_goodslist, 1);
        sViewsWithIds.put(R.id.rel_goodslist, 2);
        sViewsWithIds.put(R.id.img_badnetwork, 3);
    }
    /**
     * Starts as -1 (every bit set) and is replaced with 0x2 by invalidateAll in the constructor.
     * It is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public final ImageView imgBadnetwork;
    public final XListView listGoodslist;
    private final RelativeLayout mboundView0;
    public final RelativeLayout relGoodslist;

    public GoodsSearchFragmentDataBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable local fields this binding tracks, which agrees with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);

        // 4 is the array length: the root at index 0 plus the three views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgBadnetwork = (ImageView) bindings[3];
        this.listGoodslist = (XListView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag has already been checked by bind, so it is cleared here before
        // setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.relGoodslist = (RelativeLayout) bindings[2];
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Overwrites any earlier flags with 0x2 under the lock, then asks for a rebind.
     * hasPendingBindings therefore reports true until executeBindings runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set. It only turns false after executeBindings has copied the
     * flags and reset them to 0.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for BR.fragment and false for every other id, so a caller can tell whether this
     * layout declares that variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.fragment :
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(GoodsSearchFragment Fragment) {
    }

    public GoodsSearchFragment getFragment() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The copy and reset happen together under the lock. A flag set by another thread after this
     * point is kept for the next pass instead of being wiped out.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component; the work is done by the four-argument overload.
     */
    public static GoodsSearchFragmentDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil with a parent, so the view gets its layout params from root
     * and is attached when attachToRoot is true. The cast holds because this layout maps to this
     * class in the mapper.
     */
    public static GoodsSearchFragmentDataBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (GoodsSearchFragmentDataBinding)DataBindingUtil.inflate(inflater, cn.zalvovo.rhino.R.layout.fragment_jd_goods, root, attachToRoot, bindingComponent);
    }
    public static GoodsSearchFragmentDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and does not attach, then goes through bind, so the new root's tag
     * must be "layout/fragment_jd_goods_0".
     */
    public static GoodsSearchFragmentDataBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.zalvovo.rhino.R.layout.fragment_jd_goods, null, false), bindingComponent);
    }
    public static GoodsSearchFragmentDataBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view inflated from fragment_jd_goods carries this tag. Any other view, including one
     * whose tag is null, causes a RuntimeException that shows the actual tag.
     */
    public static GoodsSearchFragmentDataBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_jd_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoodsSearchFragmentDataBinding(bindingComponent, view);
    }
}
