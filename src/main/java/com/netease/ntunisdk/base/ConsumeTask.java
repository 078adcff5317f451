/*
 * Runnable that consumes one order through the SdkBase that matches the order's own channel.
 */
package com.netease.ntunisdk.base;

    class ConsumeTask implements Runnable {
        final SdkBase outer;
        final OrderInfo order;

        ConsumeTask(SdkBase outer, OrderInfo order) {
            this.outer = outer;
            this.order = order;
        }

        @Override
        public void run() {
            //如果order的渠道就是登录渠道, 否则使用sdkinstmap中找到对应渠道的sdk
            String payChannel = this.order.getOrderChannel();
            // Routing example: an order channel equal to the login channel goes to outer. A
            // different channel found in sdkInstMap goes to that instance. A channel missing from
            // the map logs a warning and falls back to outer.
            if (payChannel.equals(outer.getChannel())) {
                //主版本sdk管理类，游戏程序入口,调用consume接口
                outer.consume(this.order);
            } else {
                SdkBase sdkBase = outer.sdkInstMap.get(payChannel);
                if (sdkBase != null) {
                    sdkBase.consume(this.order);
                }
                else {
                    UniSdkUtils.w("UniSDK Base", "orderChannel SdkBase is null, use login channel: " + outer.getChannel());
                    outer.consume(this.order);
                }

            }
        }
    }
