/*
 * Web page screen that chooses its content from a remote list. It takes a label from the launching
 * intent, fetches a JSON list of named links, and opens the link whose name matches that label.
 * onCreate stores the label in name, starts the request through initurls, and then configures the
 * embedded web view. The request is asynchronous, so the settings are in place by the time the
 * response handler loads a page. initgonggao repeats the same lookup but always loads inside the
 * web view.
 */
package net.alrolin.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Constant links copied from ModelBase when the class loads.
	 */
	static final String  url1=ModelBase.abouturl,
			url2=ModelBase.taobaourl,
			url3=ModelBase.kamengurl;
	String url="http://char.taobao.com/";
	String name="逸云加速器";
	String tagid="xxx";
	LJWebView mLJWebView=null;
    public void back(View v){
		finish();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		this.mLJWebView = (LJWebView) this.findViewById(R.id.web);

		this.TextView1 = (TextView) this.findViewById(R.id.TextView1);
		// Replaces the default label; if the intent carries no "name" extra it becomes null, no
		// list entry can match, and nothing is loaded.
		name=getIntent().getStringExtra("name");
		// Errors thrown while building or sending the request are only logged, so the view setup
		// below still runs.
		try{
			initurls();
		}catch(Exception e){
			e.printStackTrace();
		}
		this.mLJWebView.setBarHeight(8);
		this.mLJWebView.setClickable(true);
		this.mLJWebView.setUseWideViewPort(true);
		this.mLJWebView.setJavaScriptEnabled(true);
		this.mLJWebView.setBuiltInZoomControls(false);
		this.mLJWebView.setSupportZoom(false);
		this.mLJWebView.setHorizontalScrollBarEnabled(false);
		this.mLJWebView.setVerticalScrollBarEnabled(false);
		this.mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.mLJWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			// Loading every followed link in the same view and returning true keeps navigation
			// inside this screen instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Calling the default handler keeps the platform behaviour for certificate errors,
				// which cancels the load.
				super.onReceivedSslError(view, handler, error);

			}
		});

	}

	private TextView TextView1 = null;

	/**
	 * Builds the endpoint from two string resources around a fixed address, fetches it, and acts
	 * on each entry of the response's "msg" array whose "name" equals the label. Every matching
	 * entry is handled, not only the first.
	 */
	public void initurls(){
		Log.e("scroll_y","create");
		Message localMessage = Message.obtain();
		localMessage.what = 1;
		String route= getResources().getString(R.string.privatetunnel_ad3)
				+"http://203.0.113.10:66/niapp/api.php?c=Appurl&token=YOUR_TOKEN"
				+getResources().getString(R.string.privatetunnel_link2)+"&cid=";
		System.out.println(route);
		Log.e("DOOOD",route+"");
		final List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String,Object>>();
		HttpUtils http = new HttpUtils();
		// An expiry of 1 ms means a cached reply is in effect never reused, so each call asks the
		// server again.
		http.configCurrentHttpCacheExpiry(1);
		http.send(HttpRequest.HttpMethod.GET,
				route ,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.e("wonSuccess", "start");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Log.e("wonLoading", current + "/" + total);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("wonSuccess", responseInfo.result);

						if(mapList.size()>0){
							mapList.clear();
						}
						try {

							String result= responseInfo.result;
							Log.e("wgoodresult",result+"");

							// Expects an object whose "msg" array holds objects with "id", "name"
							// and "url"; a malformed body or missing key throws, and the catch
							// below ends the loop, leaving later entries unprocessed.
							JSONObject json = new JSONObject(result);
							JSONArray list = json.getJSONArray("msg");
							int length= list.length();
							Log.e("wlength", list.length()+"");
							for (int i = 0; i < length; i++) {
								JSONObject obj = list.getJSONObject(i);
								if(obj.getString("name").equals(name)){
									String tab=obj.getString("url");
									// 卡密链接交给外部浏览器打开，其余在内置网页中加载
									if(name.contains("卡密")){
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tab));
										startActivity(intent);
									}else{
										mLJWebView.loadUrl(tab);
									}

									Log.e("flag", name + ":" + tab);
								}
								// Logged for every entry, so a missing "id" throws here even on
								// entries that did not match.
								Log.e("error1", obj.getString("id")+name+"000"+obj.getString("name"));
							}

						} catch (Exception e) {

							e.printStackTrace();

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request is only logged, leaving the web view blank.
						Log.e("onSuccess", msg+"");
					}
				});



	}
	
	
	/**
	 * Same lookup as initurls, except every match loads in the web view and the cache expiry keeps
	 * the library's setting, so a cached reply may be reused.
	 */
	public void initgonggao() {
		Log.e("scroll_y","create");
		Message localMessage = Message.obtain();
		localMessage.what = 1;
		String route= getResources().getString(R.string.privatetunnel_ad3)
				+"http://203.0.113.10:66/niapp/api.php?c=Appurl&token=YOUR_TOKEN"
				+getResources().getString(R.string.privatetunnel_link2)+"&cid=";
		System.out.println(route);
		
		
		Log.e("DOOOD",route+"");
		
		 final List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String,Object>>();
		 HttpUtils http = new HttpUtils();

		 http.send(HttpRequest.HttpMethod.GET,
	                route ,
	                new RequestCallBack<String>() {
						@Override
						public void onStart() {
							Log.e("wonSuccess", "start");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							Log.e("wonLoading", current + "/" + total);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("wonSuccess", responseInfo.result);
							
							if(mapList.size()>0){
								mapList.clear();
							}
						    try {

								String result= responseInfo.result;
								Log.e("wgoodresult",result+"");

								JSONObject json = new JSONObject(result);
								JSONArray list = json.getJSONArray("msg");
								int length= list.length();
								Log.e("wlength", list.length()+"");
								for (int i = 0; i < length; i++) {
									JSONObject obj = list.getJSONObject(i);
									if(obj.getString("name").equals(name)){
										String tab=obj.getString("url");
										mLJWebView.loadUrl(tab);
										Log.e("flag", name + ":" + tab);
									}
									Log.e("error1", obj.getString("id")+name+"000"+obj.getString("name"));
								}

							} catch (Exception e) {

								e.printStackTrace();

							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("onSuccess", msg+"");
						}
	                });
		
		
	}

}
