package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One order, and the registry of the products that orders can be made for.
 *
 * <p>A product is registered once with regProduct; new OrderInfo(pid) then copies its name,
 * price, exchange ratio and channel pids into the order. An order for a pid that was never
 * registered has no name, price 0, ratio 0 and no channel pids.
 */
public class OrderInfo {

    private static final Map<String, Product> PRODUCTS = new HashMap<>();

    private final String productId;
    private final String productName;
    private final float productCurrentPrice;
    private final int productExchangeRatio;
    private final Map<String, String> sdkPids;
    private int count = 1;

    private String orderId;
    private int orderStatus = 0;
    private String orderErrReason;
    private String orderEtc;
    private String sdkOrderId;
    private String signature;
    private String qrCodeParams;
    private boolean webPayment = false;
    private String orderCurrency;
    private String orderChannel = "";

    public OrderInfo(String pid) {
        this.productId = pid;
        Product product;
        synchronized (PRODUCTS) {
            product = PRODUCTS.get(pid);
        }
        if (product == null) {
            this.productName = null;
            this.productCurrentPrice = 0f;
            this.productExchangeRatio = 0;
            this.sdkPids = new LinkedHashMap<>();
        } else {
            this.productName = product.name;
            this.productCurrentPrice = product.price;
            this.productExchangeRatio = product.exchangeRatio;
            this.sdkPids = new LinkedHashMap<>(product.sdkPids);
        }
    }

    /**
     * Registers pid, replacing an earlier registration of it. sdkPids maps a pay channel to that
     * channel's own pid; its iteration order is kept, and SdkBase.choosePayChannel takes the first
     * usable channel in that order. A null map counts as empty.
     */
    public static void regProduct(String pid, String name, float price, int exchangeRatio,
            Map<String, String> sdkPids) {
        Product product = new Product(name, price, exchangeRatio, sdkPids);
        synchronized (PRODUCTS) {
            PRODUCTS.put(pid, product);
        }
    }

    public static boolean hasProduct(String pid) {
        synchronized (PRODUCTS) {
            return PRODUCTS.containsKey(pid);
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public int getProductExchangeRatio() {
        return productExchangeRatio;
    }

    /** Pay channel to that channel's pid, in registration order; never null. */
    public Map<String, String> getSdkPids() {
        return sdkPids;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderErrReason() {
        return orderErrReason;
    }

    public void setOrderErrReason(String orderErrReason) {
        this.orderErrReason = orderErrReason;
    }

    public String getOrderEtc() {
        return orderEtc;
    }

    public void setOrderEtc(String orderEtc) {
        this.orderEtc = orderEtc;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getQrCodeParams() {
        return qrCodeParams;
    }

    public void setQrCodeParams(String qrCodeParams) {
        this.qrCodeParams = qrCodeParams;
    }

    public boolean isWebPayment() {
        return webPayment;
    }

    public void setWebPayment(boolean webPayment) {
        this.webPayment = webPayment;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    /** The pay channel the hub chooses for this order's channel pids. */
    public String getPayChannel() {
        return ((SdkBase) SdkMgr.getInst()).choosePayChannel(getSdkPids());
    }

    /** Sets the channel this order is paid through; null clears it. */
    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel == null ? "" : orderChannel;
    }

    /** The channel set with setOrderChannel, or the pay channel when none is set. */
    public String getOrderChannel() {
        return orderChannel.isEmpty() ? getPayChannel() : orderChannel;
    }

    /** The channel set with setOrderChannel, "" when none is set. */
    public String getCurOrderChannel() {
        return orderChannel;
    }

    private static final class Product {
        final String name;
        final float price;
        final int exchangeRatio;
        final Map<String, String> sdkPids;

        Product(String name, float price, int exchangeRatio, Map<String, String> sdkPids) {
            this.name = name;
            this.price = price;
            this.exchangeRatio = exchangeRatio;
            this.sdkPids = sdkPids == null
                    ? new LinkedHashMap<String, String>()
                    : new LinkedHashMap<>(sdkPids);
        }
    }
}
