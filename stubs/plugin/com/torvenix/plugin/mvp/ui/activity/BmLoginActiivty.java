/*
 * Stand-in for the plugin's login screen (the maker's sign-in service): signs a new guest in and
 * hands the account to the 280 login listener.
 */
package com.torvenix.plugin.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torvenix.bamenshenqi.hostandpluginnews.BmNews280Manange;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmNewInfoEntity;

import java.util.Random;
import java.util.UUID;

public class BmLoginActiivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BmNewInfoEntity guest = new BmNewInfoEntity();
        guest.uuid = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        guest.token = UUID.randomUUID().toString();
        BaseEntity<BmNewInfoEntity> entity = new BaseEntity<>();
        entity.setContent(guest);
        BmNews280Manange.getLoginInstance().onSccueess(entity);
        finish();
    }
}
