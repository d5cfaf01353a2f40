package sydelio.volley.toolbox;

import com.android.volley.toolbox.BaseHttpStack;

/**
 * The HTTP stack that FalconRequestManager hands to Volley's request queue.
 */
public abstract class ObligateTransaction extends BaseHttpStack {
}
