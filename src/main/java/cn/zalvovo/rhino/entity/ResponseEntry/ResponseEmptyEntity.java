package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * <code>{@link ResponseEmptyEntity}</code>
 * summary 对于不返回数据的请求，可以用此类占位
 */
public class ResponseEmptyEntity extends CommEntity {
}
