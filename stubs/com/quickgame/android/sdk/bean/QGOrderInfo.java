// Stand-in for the QuickGame SDK's order: keeps what is set on it for the SDK stand-in's log.
package com.quickgame.android.sdk.bean;

/**
 * Setters store values without checks; toString prints every field, showing null, or 0.0 for
 * amount, when unset.
 */
public class QGOrderInfo {

    private String orderSubject;
    private String productOrderId;
    private String extrasParams;
    private String goodsId;
    private float amount;
    private String callbackURL;

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    @Override
    public String toString() {
        return "orderSubject=" + orderSubject + " productOrderId=" + productOrderId
                + " extrasParams=" + extrasParams + " goodsId=" + goodsId + " amount=" + amount
                + " callbackURL=" + callbackURL;
    }
}
