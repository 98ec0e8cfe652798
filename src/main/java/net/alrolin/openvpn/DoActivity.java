/*
 * Fetches the lines of the category whose id arrives in the starting intent and shows their names
 * in a ListView. GetProductInfo sends one GET. Its callback runs on the main thread, clears and
 * refills the names list that the adapter wraps, then has the adapter redraw. So onCreate must
 * build the adapter before the first fetch.
 */
package net.alrolin.openvpn;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 一个线路分类的页面：列出分类 id 下的线路 */
public class DoActivity extends Activity {
    String id;
    private ListView lv_lines;
    /**
     * The adapter reads this very list, so it is changed in place and never reassigned; a new list
     * object would leave the view showing the old one.
     */
    private List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_do);
        id = getIntent().getStringExtra("id");
        lv_lines = (ListView) findViewById(R.id.lv_lines);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        lv_lines.setAdapter(adapter);
        GetProductInfo("");
    }

    /** 重新获取本分类的线路，只列出名称中含有 key 的线路（"" 列出全部） */
    public void GetProductInfo(final String key) {
        HttpUtils http = new HttpUtils();
        // A one-millisecond cache life, so a repeated call, e.g. with a new search key, goes to
        // the server again instead of reusing the last answer.
        http.configCurrentHttpCacheExpiry(1L);
        String route = getResources().getString(R.string.privatetunnel_ad3)
                + "http://203.0.113.10:66/niapp/api.php?c=Lines&token=YOUR_TOKEN"
                + getResources().getString(R.string.privatetunnel_link2) + "&cid=" + id;
        http.send(HttpRequest.HttpMethod.GET, route, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared first, so an answer that fails to parse leaves an empty or partly filled
                // list, never the previous names.
                names.clear();
                try {
                    JSONArray list = new JSONObject(responseInfo.result).getJSONArray("msg");
                    for (int i = 0; i < list.length(); i++) {
                        String name = list.getJSONObject(i).getString("name");
                        // Case-sensitive substring match: key 广州 keeps 电信-广州 and drops 电信-上海.
                        if (name.contains(key)) {
                            names.add(name);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the list keeps its earlier names and nothing is shown to the user.
                Log.e("onFailure", msg + "");
            }
        });
    }
}
