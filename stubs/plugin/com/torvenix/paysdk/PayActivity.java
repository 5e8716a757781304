/*
 * Stand-in for the plugin's pay screen (the maker's billing service): answers status 512 with a
 * BmPayEntity for the order. Nothing is charged: the answer is unpaid (-1) unless a test sets
 * payCode (0 paid, -400 cancelled).
 */
package com.torvenix.paysdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsManange;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmPayEntity;

public class PayActivity extends Activity {

    public static int payCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle order = getIntent().getBundleExtra("paysdk");
        Log.i("com.torvenix.bm", "plugin pay:" + order);
        BmPayEntity pay = new BmPayEntity();
        pay.code = payCode;
        pay.msg = payCode == 0 ? "支付成功" : payCode == -400 ? "取消支付" : "未支付";
        pay.orderNum = order.getString("gameOrderNo");
        BaseEntity<BmPayEntity> entity = new BaseEntity<>();
        entity.setStatus(512);
        entity.setContent(pay);
        BmNewsManange.getPayInstance().onSccueess(entity);
        finish();
    }
}
