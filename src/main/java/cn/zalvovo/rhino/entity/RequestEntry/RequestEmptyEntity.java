package cn.zalvovo.rhino.entity.RequestEntry;

import sydelio.sydelio.volley.falcon.CommEntity;

/**
 * 对于不带参数的请求，可以用此类占位
 */
public class RequestEmptyEntity extends CommEntity {
}
