package cn.zalvovo.rhino.entity;

/**
 * JD order id taken from a JD order or cashier page url.
 */
public class JDOrderEntity {
    /**
     * The id is kept as text, so long ids and leading zeros survive unchanged.
     */
    public String orderId;
}
