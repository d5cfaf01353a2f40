/*
 * Stand-in for the WeChat and QQ sign-in services (their SDKs and apps are not on these machines). A sign-in
 * for the chosen platform answers at once with this device's account id on that platform, the same id each
 * time; no network.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ThirdPartySignIn {
    public static final String WECHAT = "wechat";
    public static final String QQ = "qq";

    public interface Listener {
        void onSignedIn(String accountId);
    }

    private ThirdPartySignIn() {
    }

    /**
     * Calls back at once; real WeChat and QQ sign-ins answer later.
     */
    public static void signIn(Context context, String platform, Listener listener) {
        SharedPreferences accounts = context.getSharedPreferences("third_party_accounts", Context.MODE_PRIVATE);
        String accountId = accounts.getString(platform, null);
        if (accountId == null) {
            accountId = platform + "-" + UUID.randomUUID().toString().replace("-", "");
            accounts.edit().putString(platform, accountId).commit();
        }
        listener.onSignedIn(accountId);
    }
}
