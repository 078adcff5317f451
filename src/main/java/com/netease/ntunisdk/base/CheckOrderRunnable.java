/*
 * Decides where an order goes once its product is checked. An unregistered product is either
 * queried through JfGas and the order dispatched again, or failed with status 7. A registered
 * product is created through JfGas, queried on the UI thread, or dispatched, depending on feature
 * flags and whether the order is a web payment.
 */
package com.netease.ntunisdk.base;

/*package*/class CheckOrderRunnable implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final long curThread;
    /*package*/final OrderInfo order;
    /*package*/final boolean autoRegProduct;

	/*package*/CheckOrderRunnable(SdkBase base, long curThread, OrderInfo order, boolean autoRegProduct) {
        this.base = base;
        this.curThread = curThread;
        this.order = order;
        this.autoRegProduct = autoRegProduct;
    }

    @Override
    public void run() {
        // Logs the stored curThread beside the owner's uiThreadId for tracing.
        UniSdkUtils.d("UniSDK Base", "cur thread:" + curThread + ",ui thread:" + base.uiThreadId);
        if (!OrderInfo.hasProduct(order.getProductId())) {
            // The product is queried only when autoRegProduct is set and either JfGas feature is
            // present; once queryProduct calls back, the order goes to dispatchOrderWithFlag with
            // false.
            if (autoRegProduct && (SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3")
                    || SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3_WEB"))) {
                (new JfGas(base)).queryProduct(new JfGas.QueryProductCallback() {
                    @Override
                    public void callbackResult() {
                        SdkBase.dispatchOrderWithFlag(base, order, false);
                    }
                });
            } else {
                UniSdkUtils.e("UniSDK Base", "道具编号 " + order.getProductId() + " 不存在，请先通过regProduct注册商品");
                // Status 7 and the error reason are set before checkOrderDone receives the order.
                order.setOrderStatus(7);
                order.setOrderErrReason("道具编号 " + order.getProductId() + " 不存在，请先通过regProduct注册商品");
                base.checkOrderDone(order);
            }
        } else if (SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3") || order.isWebPayment() && SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3_WEB")) {
            (new JfGas((SdkBase) SdkMgr.getInst())).createOrder(order);
        } else if (!order.isWebPayment() && !base.hasFeature("REQUEST_UNISDK_SERVER")) {
            // Reached only for a non-web order when the first JfGas feature and
            // REQUEST_UNISDK_SERVER are both absent.
            base.queryOrderOnUiThread(order);
        } else {
            SdkBase.dispatchOrder(base, order);
        }

    }
}
