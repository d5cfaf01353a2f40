/*
 * Maps between three kinds of data-binding keys: a root view's tag string, a layout resource id,
 * and a bindable variable id. getLayoutId turns a tag such as "layout/user_login_0" into its
 * layout id. getDataBinder turns a layout id plus its inflated root view into the binding object
 * for that layout by calling that class's static bind, which checks the same tag string again.
 * convertBrIdToString turns an int from BR back into the variable's name through a fixed array
 * whose order follows the BR constant values. The class holds no state, and its methods can be
 * called in any order.
 */
package android.databinding;

import android.view.View;

import cn.zalvovo.rhino.GoodsSearchFragmentDataBinding;
import cn.zalvovo.rhino.HomeFragmentDataBinding;
import cn.zalvovo.rhino.HomeFragmentNewDataBinding;
import cn.zalvovo.rhino.databinding.ActivitMymainBinding;
import cn.zalvovo.rhino.databinding.ActivityAboutusBinding;
import cn.zalvovo.rhino.databinding.ActivityClassifyTabBinding;
import cn.zalvovo.rhino.databinding.ActivityCustomerserviceBinding;
import cn.zalvovo.rhino.databinding.ActivityGetcashBinding;
import cn.zalvovo.rhino.databinding.ActivityGoodsSearchBinding;
import cn.zalvovo.rhino.databinding.ActivityGoodsWvBinding;
import cn.zalvovo.rhino.databinding.ActivityHelpcenterBinding;
import cn.zalvovo.rhino.databinding.ActivityJdSearchBinding;
import cn.zalvovo.rhino.databinding.ActivityMainmoneydetialBinding;
import cn.zalvovo.rhino.databinding.ActivityMessageBinding;
import cn.zalvovo.rhino.databinding.ActivityMessagecenterBinding;
import cn.zalvovo.rhino.databinding.ActivityOrderBinding;
import cn.zalvovo.rhino.databinding.ActivityPublicWebBinding;
import cn.zalvovo.rhino.databinding.ActivitySearchGoodsBinding;
import cn.zalvovo.rhino.databinding.ActivitySearchTBinding;
import cn.zalvovo.rhino.databinding.ActivitySetuppwdBinding;
import cn.zalvovo.rhino.databinding.ActivityUserRegisterBinding;
import cn.zalvovo.rhino.databinding.ActivityUsersettingsBinding;
import cn.zalvovo.rhino.databinding.FragmentIncomelistBinding;
import cn.zalvovo.rhino.databinding.GeneralTopLayoutAddshareBinding;
import cn.zalvovo.rhino.databinding.GeneralTopLayoutBinding;
import cn.zalvovo.rhino.databinding.GeneralTopLayoutnewBinding;
import cn.zalvovo.rhino.databinding.UserForgetpwdBinding;
import cn.zalvovo.rhino.databinding.UserLoginBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Picks the binding class by layout id and hands the view over to its bind(view, component),
     * so the view's tag must still match that layout. For example, R.layout.fragment_jd_goods goes
     * to GoodsSearchFragmentDataBinding.bind, which throws a RuntimeException unless the tag
     * equals "layout/fragment_jd_goods_0". Layout ids with no case here fall through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case cn.zalvovo.rhino.R.layout.activit_mymain:
                return ActivitMymainBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_aboutus:
                return ActivityAboutusBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_classify_tab:
                return ActivityClassifyTabBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_customerservice:
                return ActivityCustomerserviceBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_getcash:
                return ActivityGetcashBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_goods_search:
                return ActivityGoodsSearchBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_goods_wv:
                return ActivityGoodsWvBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_helpcenter:
                return ActivityHelpcenterBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_jd_search:
                return ActivityJdSearchBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_mainmoneydetial:
                return ActivityMainmoneydetialBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_message:
                return ActivityMessageBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_messagecenter:
                return ActivityMessagecenterBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_order:
                return ActivityOrderBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_public_web:
                return ActivityPublicWebBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_search_goods:
                return ActivitySearchGoodsBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_search_t:
                return ActivitySearchTBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_setuppwd:
                return ActivitySetuppwdBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_user_register:
                return ActivityUserRegisterBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.activity_usersettings:
                return ActivityUsersettingsBinding.bind(view, bindingComponent);
            // Binding class names do not always follow the layout name: fragment_home is served by
            // HomeFragmentDataBinding, and fragment_home_new by HomeFragmentNewDataBinding.
            case cn.zalvovo.rhino.R.layout.fragment_home:
                return HomeFragmentDataBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.fragment_home_new:
                return HomeFragmentNewDataBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.fragment_incomelist:
                return FragmentIncomelistBinding.bind(view, bindingComponent);
            // The layout fragment_jd_goods is bound by GoodsSearchFragmentDataBinding, not by a
            // class named after the layout, so a rename must keep this case in step with that
            // class's tag check.
            case cn.zalvovo.rhino.R.layout.fragment_jd_goods:
                return GoodsSearchFragmentDataBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.general_top_layout:
                return GeneralTopLayoutBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.general_top_layout_addshare:
                return GeneralTopLayoutAddshareBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.general_top_layoutnew:
                return GeneralTopLayoutnewBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.user_forgetpwd:
                return UserForgetpwdBinding.bind(view, bindingComponent);
            case cn.zalvovo.rhino.R.layout.user_login:
                return UserLoginBinding.bind(view, bindingComponent);
        }
        // Reached for any layout id without a binding class; the caller gets no binding rather
        // than an exception.
        return null;
    }

    /**
     * Returns null for every layout id, so none of the layouts listed here can be bound from an
     * array of root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Resolves a root tag of the form "layout/<name>_0" to R.layout.<name>. A null tag gives 0,
     * and so does any tag not listed. The switch narrows the tag by its hash, and equals then
     * confirms the match.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Each case label below is the String.hashCode of the literal tested inside that case.
        // Switching on the hash avoids up to 28 string comparisons. A new layout needs both its
        // hash label and its literal added.
        final int code = tag.hashCode();
        switch(code) {
            case -2035924835: {
                // Two different strings can share a hash code, so the full equals check is needed.
                // Without it, an unrelated tag that collides would be mapped to this layout.
                if(tag.equals("layout/activity_user_register_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_user_register;
                }
                // On a hash match with a different string, control leaves the switch and the
                // method returns 0, the same as for a hash that was never listed.
                break;
            }
            case -1938964261: {
                if(tag.equals("layout/fragment_home_new_0")) {
                    return cn.zalvovo.rhino.R.layout.fragment_home_new;
                }
                break;
            }
            case -1786686828: {
                if(tag.equals("layout/activity_order_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_order;
                }
                break;
            }
            case -1678203185: {
                if(tag.equals("layout/activity_getcash_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_getcash;
                }
                break;
            }
            case -1618897438: {
                if(tag.equals("layout/activity_messagecenter_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_messagecenter;
                }
                break;
            }
            case -1207240670: {
                if(tag.equals("layout/fragment_incomelist_0")) {
                    return cn.zalvovo.rhino.R.layout.fragment_incomelist;
                }
                break;
            }
            case -1122004775: {
                if(tag.equals("layout/activity_search_t_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_search_t;
                }
                break;
            }
            case -1115993926: {
                if(tag.equals("layout/fragment_home_0")) {
                    return cn.zalvovo.rhino.R.layout.fragment_home;
                }
                break;
            }
            case -942311466: {
                if(tag.equals("layout/activity_classify_tab_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_classify_tab;
                }
                break;
            }
            case -790788309: {
                if(tag.equals("layout/user_login_0")) {
                    return cn.zalvovo.rhino.R.layout.user_login;
                }
                break;
            }
            case -395485262: {
                if(tag.equals("layout/user_forgetpwd_0")) {
                    return cn.zalvovo.rhino.R.layout.user_forgetpwd;
                }
                break;
            }
            case -320405908: {
                if(tag.equals("layout/fragment_jd_goods_0")) {
                    return cn.zalvovo.rhino.R.layout.fragment_jd_goods;
                }
                break;
            }
            case -118655260: {
                if(tag.equals("layout/activity_goods_wv_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_goods_wv;
                }
                break;
            }
            case -67825715: {
                if(tag.equals("layout/activity_message_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_message;
                }
                break;
            }
            case 33515953: {
                if(tag.equals("layout/activity_aboutus_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_aboutus;
                }
                break;
            }
            case 207191738: {
                if(tag.equals("layout/activity_public_web_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_public_web;
                }
                break;
            }
            case 509814890: {
                if(tag.equals("layout/activity_usersettings_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_usersettings;
                }
                break;
            }
            case 530079646: {
                if(tag.equals("layout/general_top_layout_addshare_0")) {
                    return cn.zalvovo.rhino.R.layout.general_top_layout_addshare;
                }
                break;
            }
            case 674431004: {
                if(tag.equals("layout/activity_setuppwd_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_setuppwd;
                }
                break;
            }
            case 708515181: {
                if(tag.equals("layout/activity_goods_search_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_goods_search;
                }
                break;
            }
            case 1026298384: {
                if(tag.equals("layout/activit_mymain_0")) {
                    return cn.zalvovo.rhino.R.layout.activit_mymain;
                }
                break;
            }
            case 1258010589: {
                if(tag.equals("layout/activity_customerservice_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_customerservice;
                }
                break;
            }
            case 1421202771: {
                if(tag.equals("layout/activity_jd_search_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_jd_search;
                }
                break;
            }
            case 1575990209: {
                if(tag.equals("layout/general_top_layout_0")) {
                    return cn.zalvovo.rhino.R.layout.general_top_layout;
                }
                break;
            }
            case 1774117198: {
                if(tag.equals("layout/activity_mainmoneydetial_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_mainmoneydetial;
                }
                break;
            }
            case 1885691666: {
                if(tag.equals("layout/activity_helpcenter_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_helpcenter;
                }
                break;
            }
            case 2052352833: {
                if(tag.equals("layout/general_top_layoutnew_0")) {
                    return cn.zalvovo.rhino.R.layout.general_top_layoutnew;
                }
                break;
            }
            case 2114780475: {
                if(tag.equals("layout/activity_search_goods_0")) {
                    return cn.zalvovo.rhino.R.layout.activity_search_goods;
                }
                break;
            }
        }
        // 0 means no layout. No valid layout resource id is 0, so callers can tell "not found"
        // apart from a real id.
        return 0;
    }

    /**
     * Returns the variable name for a BR id by using the id directly as an array index. For
     * example, id 1 gives "actionTitle", which is BR.actionTitle. An id of 3 or higher, or any
     * negative id, gives null, so an unknown id never throws an ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Kept in a nested class so the array is built only when convertBrIdToString first touches it.
     * The array's order must match the BR values (_all 0, actionTitle 1, fragment 2); adding a BR
     * constant without adding its name here would make its id return null.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"actionTitle"
            ,"fragment"};
    }
}
