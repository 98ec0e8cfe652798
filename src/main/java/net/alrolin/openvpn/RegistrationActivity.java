/*
 * Pressing the button sends the name and password, if neither is blank, as user and pass query
 * parameters to reg_api.php under ModelBase.baseurl. It toasts the server's reply and closes the
 * screen when that reply reports success.
 */
package net.alrolin.openvpn;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class RegistrationActivity extends Activity implements View.OnClickListener {
    private Button btn_reg;
    private EditText et_username, et_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);
        btn_reg = (Button) findViewById(R.id.btn_reg);
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_reg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String username = et_username.getText().toString().trim();
        String userpwd = et_pwd.getText().toString().trim();
        // Blank means empty after trimming, e.g. "  "; such a form sends nothing and shows no
        // toast.
        if (username.equals("") || userpwd.equals("")) {
            return;
        }
        RequestParams params = new RequestParams();
        // The untrimmed text is sent, so spaces around a name or password reach the server.
        params.addQueryStringParameter("user", et_username.getText().toString());
        params.addQueryStringParameter("pass", et_pwd.getText().toString());
        new HttpUtils().send(HttpRequest.HttpMethod.GET,
                ModelBase.baseurl + "user/reg_api.php",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                        // Success is read only from the word 成功 in the reply: 注册成功 closes the
                        // screen, while 注册失败: 用户名已存在 keeps it open.
                        if (result != null && result.contains("成功")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request shows no toast and leaves the form open.
                        Log.e("onFailure", msg + error);
                    }
                });
    }
}
