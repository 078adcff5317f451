/*
 * Drives a fixed chain in which each callback starts the next step: finishInit calls ntLogin,
 * loginDone calls ntCheckOrder, and orderCheckDone calls ntLogout. All listeners share the final
 * sdk reference captured in onCreate, and each prints what it receives to standard output.
 */
package com.netease.ntunisdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.netease.ntunisdk.base.GamerInterface;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OnLoginDoneListener;
import com.netease.ntunisdk.base.OnLogoutDoneListener;
import com.netease.ntunisdk.base.OnOrderCheckListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkMgr;

/**
 * The host's part, as a game writes it: init the SDK, set the listeners, ntInit, then log in,
 * order one registered product and log out, printing each callback.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkMgr.init(this);
        final GamerInterface sdk = SdkMgr.getInst();
        // The product is registered before any order for it is checked, because an unregistered id
        // is failed with status 7 unless the auto-registration features apply.
        OrderInfo.regProduct("gold_60", "60 Gold", 6.0f, 10, null);

        sdk.setLoginListener(new OnLoginDoneListener() {
            @Override
            public void loginDone(int code) {
                System.out.println("loginDone: code=" + code + ", uin=" + sdk.getPropStr("UIN"));
                OrderInfo order = new OrderInfo("gold_60");
                // The current time in milliseconds makes the order id differ between runs.
                order.setOrderId("game-order-" + System.currentTimeMillis());
                sdk.ntCheckOrder(order);
            }
        }, 1);
        sdk.setOrderListener(new OnOrderCheckListener() {
            @Override
            public void orderCheckDone(OrderInfo order) {
                System.out.println("orderCheckDone: id=" + order.getOrderId() + ", status=" + order.getOrderStatus());
                // Logout follows every check result, whatever its status.
                sdk.ntLogout();
            }

            @Override
            public void orderConsumeDone(OrderInfo order) {
                System.out.println("orderConsumeDone: id=" + order.getOrderId());
            }
        }, 1);
        sdk.setLogoutListener(new OnLogoutDoneListener() {
            @Override
            public void logoutDone(int code) {
                System.out.println("logoutDone: code=" + code);
            }
        }, 1);
        // ntInit comes after all listeners are set, so every callback in the chain already has its
        // listener.
        sdk.ntInit(new OnFinishInitListener() {
            @Override
            public void finishInit(int code) {
                System.out.println("finishInit: code=" + code);
                sdk.ntLogin();
            }
        });
    }
}
