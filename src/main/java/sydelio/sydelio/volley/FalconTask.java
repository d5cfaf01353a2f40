/*
 * Pairs the callback with the body bytes for one FalconRequest.
 */
package sydelio.sydelio.volley;

/**
 * 任务
 *
 */
public class FalconTask extends BaseTask{
	FalconListener listener;
	byte[] params;

	public FalconTask(FalconListener listener, byte[] params) {
		this.listener = listener;
		this.params = params;
	}

}
