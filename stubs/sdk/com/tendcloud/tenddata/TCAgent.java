// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent (analytics SDK): records and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /**
     * Does nothing; the real TCAgent starts analytics collection.
     */
    public static void init(Context context) {
    }
}
