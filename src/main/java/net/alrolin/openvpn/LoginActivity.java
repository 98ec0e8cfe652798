/*
 * Login screen that refills the form from saved values, sends the entered credentials to a login
 * endpoint, and on a reply it recognises as success stores the username and, if chosen, the
 * password before closing. onCreate inflates the layout and calls init, which reads the "config"
 * preferences and points the buttons and checkbox at onClick. onClick checks the fields, stores
 * the save-password choice and then calls initData. The success handler reads that stored choice
 * back instead of the checkbox, so the write in onClick must come before the request. A press
 * outside a focused text field hides the soft keyboard.
 */
package net.alrolin.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mayor.prg.mst;

public class LoginActivity extends Activity implements View.OnClickListener{
    private Button btn_login;
    private Button btn_login_cannel;
    private EditText et_username,et_pwd;
    private CheckBox iv_issavepass;
    /**
     * Preferences wrapper used by init, onClick and the response handler; every read and write
     * goes to the "config" store opened in init.
     */
    private PreferencesUtils sp;

    /**
     * The checkbox shares the listener but has no case in onClick, so toggling it stores nothing
     * until login is pressed.
     */
    private void Listener() {
        btn_login.setOnClickListener(this);
        iv_issavepass.setOnClickListener(this);
        btn_login_cannel.setOnClickListener(this);
    }

    private void init() {
        sp = new PreferencesUtils(this,"config");
        btn_login=(Button)findViewById(R.id.btn_login);
        btn_login_cannel=(Button)findViewById(R.id.btn_login_cannel);
        et_username=(EditText)findViewById(R.id.et_username);
        iv_issavepass=(CheckBox)findViewById(R.id.iv_issavepass);

        // The checkbox and both fields start from the last stored values; when nothing is stored
        // they start unchecked and empty.
        iv_issavepass.setChecked(sp.getBoolean("savepassword", false));

        et_pwd=(EditText)findViewById(R.id.et_pwd);


        et_username.setText(sp.getString("username", ""));
        et_pwd.setText(sp.getString("userpwd", ""));
        Listener();
    }

    private void initData(){

        // The raw field text is sent, not the trimmed values onClick checked, so leading or
        // trailing spaces reach the server.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user", et_username.getText().toString());
        params.addQueryStringParameter("pass", et_pwd.getText().toString());
        HttpUtils http = new HttpUtils();
        // Sets how long the library may reuse a cached response to this GET: 10 * 1000 = 10000 ms.
        http.configCurrentHttpCacheExpiry(10*1000);
        Log.e("login",ModelBase.baseurl+"user/login_api.php");
        http.send(HttpRequest.HttpMethod.GET,
                ModelBase.baseurl+"user/login_api.php",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        Log.e("onStart", "conn...");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.e("onLoading", current+"/"+total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("onSuccess", "response:"+responseInfo.result);
                        String result=responseInfo.result;
                        // Success depends only on the body containing a fixed marker string; any
                        // other body, including a null one, counts as a failed login.
                        if(result!=null&&result.contains("账号")){
                            Toast.makeText(getApplicationContext(), "登录成功!", Toast.LENGTH_SHORT).show();

                            sp.putString("username", et_username.getText()+"");
                            // Reads back the flag onClick wrote just before the request, rewrites
                            // it unchanged, and sets or clears both password keys to match it.
                            if(sp.getBoolean("savepassword", false)){
                                sp.putString("userpwd2", et_pwd.getText().toString());
                                sp.putBoolean("savepassword", true);
                                sp.putString("userpwd", et_pwd.getText()+"");
                            }else{
                                sp.putString("userpwd2", "");
                                sp.putBoolean("savepassword", false);
                                sp.putString("userpwd", "");
                            }
                            // The screen closes only after a recognised success; failures leave it
                            // open for another try.
                            finish();
                        }else{
                            // On a rejected login the typed username is kept, even if onClick
                            // cleared it because the save box was unchecked.
                            sp.putString("username", et_username.getText()+"");
                            Toast.makeText(getApplicationContext(), "登录失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network errors are only logged; no message is shown and the activity
                        // stays open.
                        Log.e("onFailure", msg+error);
                    }
                });
    }



    /**
     * Runs for every touch before any child view sees it; on a press it may hide the keyboard, and
     * every event is still passed on so the widgets keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果Activity中有输入框且可以输入，点击输入框时不隐藏输入法，点击其他区域隐藏输入法，如果点击的View是输入框则不隐藏
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only for non-press events that no view in the window consumed.
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is a text field and the press falls outside its
     * rectangle; any other focused view, or none, keeps the keyboard. Example: a field at left 40,
     * top 200, 300 wide and 60 high gives right 340 and bottom 260, so a press at (100, 230)
     * returns false and one at (100, 300) returns true. The comparisons are strict, so a press
     * exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activiyt_login);
        init();
        mst.setTV(this);
    }
    public void reg(View v){
        startActivity(new Intent(LoginActivity.this,RegistrationActivity.class));

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The trimmed values are used only for the empty check; a field holding only
                // spaces counts as empty and stops here with no request and no message.
                String username = et_username.getText().toString().trim();
                String userpwd = et_pwd.getText().toString().trim();
                // The username is stored even when the check below fails, so the next launch
                // refills it.
                sp.putString("username", et_username.getText()+"");
                if (username.equals("")||userpwd.equals("")) {
                    break;
                }else {
                    // Unchecked also clears the stored username, but the response handler writes
                    // it back on any server reply, so only a network failure leaves it empty.
                    if(!iv_issavepass.isChecked()){
                        sp.putBoolean("savepassword", false);
                        sp.putString("username", "");
                        sp.putString("userpwd", "");
                    }else{
                        sp.putBoolean("savepassword", true);
                        sp.putString("username", et_username.getText()+"");
                        sp.putString("userpwd", et_pwd.getText()+"");
                    }
                    initData();
                }
                break;

            //取消登录
            case R.id.btn_login_cannel:
                finish();
                break;
        }
    }
}
