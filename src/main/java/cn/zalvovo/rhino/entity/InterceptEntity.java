package cn.zalvovo.rhino.entity;

/**
 * What RhinoUtils._getCrux found in a url: type 1 cart, 2 order, 3 goods id, 1001 WeChat pay;
 * object is a TCodeEntity, JDOrderEntity or String.
 */
public class InterceptEntity {
    /**
     * Callers must cast object according to type. A cast that does not match type throws
     * ClassCastException.
     */
    public int type;
    public Object object;
}
