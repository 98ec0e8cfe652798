/*
 * Each handler receives the pressed view, as a click handler does, and starts one screen; only
 * page passes data on, in the name extra.
 */
package net.alrolin.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/** 启动页：打开登录、线路和网页 */
public class HomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
    }

    public void login(View v) {
        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
    }

    public void lines(View v) {
        startActivity(new Intent(HomeActivity.this, MainTabActivity.class));
    }

    /** 按钮上的文字是面板上网页的名称 */
    public void page(View v) {
        // The cast means page may only be bound to a Button; any other view type would throw
        // ClassCastException here.
        startActivity(new Intent(HomeActivity.this, MainActivity.class).putExtra("name", ((Button) v).getText().toString()));
    }
}
