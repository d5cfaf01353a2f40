package sydelio.sydelio.volley;

/**
 * 请求任务的基类
 */
public class BaseTask {

}
