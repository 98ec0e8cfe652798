/*
 * Builds a tab screen whose tabs come from a remote category list fetched as JSON. onCreate wires
 * a LocalActivityManager, TabHost, ViewPager and radio-button menu, then initTabHost sends the
 * request asynchronously. On success, each category becomes a ProductType, a RadioButton and a
 * DoActivity page that is shared by the pager and the TabHost. The lists ptlist, radioBtn and list
 * stay index-aligned, so index i names the same category in each. Taps, swipes and messages to the
 * static handler all end in setCurrentTab, which keeps colours, pager, tab and scroll position in
 * step.
 */
package net.alrolin.openvpn;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainTabActivity extends TabActivity {


	
	Context context = null;
    private Map<String, String> basicdatamap = new HashMap<String, String>();// 基础变量
	protected List<Map<String, String>> mlist = new ArrayList<Map<String, String>>();
	protected List<Map<String, String>> plist = new ArrayList<Map<String, String>>();

    /** 页面集合 */
    ArrayList<View> list = null;
    /** 页面文本对象 */
    private TextView maintab_title_txt = null;
    /** 页面管理器 */
    LocalActivityManager manager = null;
    /** 页面切换器 */
    ViewPager pager = null;
    /** 导航按钮布局 */
    private RadioGroup radioGroup = null;
    /** 导航按钮数组 */
    static ArrayList<RadioButton> radioBtn = null;
    /**
     * Holds the radio menu; setCurrentTab scrolls it so the selected button comes into view.
     */
    HorizontalScrollView scroll=null;
    private TabHost tabHost = null;
    RadioGroup localRadioGroup;
    /**
     * Stays 100 until initTabHost reads the display width in pixels, which is then split among at
     * most four buttons.
     */
    int screenWidth=100;
    /**
     * Static so other screens can post to this one; it is reassigned in initTabHost and set to
     * null in onDestroy.
     */
    public static Handler handler;
     /**
      * A new list is created on every initTabHost; the order of entries fixes the tab indices.
      */
     public static  ArrayList<ProductType>  ptlist=null;
    /** 页面组件 */
    private View getView(String id, Intent intent) {
        // Starts the child activity under the manager with the given id and returns its window's
        // root view, which is used as a page.
        return manager.startActivity(id, intent).getDecorView();
    }

    /** 初始化Tab */
    private void initTabHost() {
        // 生成页面
    	
    	DisplayMetrics outMetrics = new DisplayMetrics();
    	MainTabActivity.this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    	 screenWidth=outMetrics.widthPixels;
    	 
    
    	 // The expiry of 1 ms means a cached response is practically never reused; the timeout is
    	 // 5000 ms.
    	 HttpUtils httpUtils = new HttpUtils();
       
        ptlist = new ArrayList<ProductType>();
        
     //加载缓存
        httpUtils.configCurrentHttpCacheExpiry(1L);
        httpUtils.configTimeout(5000);
        // The fixed endpoint is wrapped between two string resources.
        String url2 =getResources().getString(R.string.privatetunnel_ad3)+"http://203.0.113.10:66/niapp/api.php?c=LinesCata&token=YOUR_TOKEN"+getResources().getString(R.string.privatetunnel_link2);
        // The request is asynchronous, so tabs appear only after the response arrives; the
        // callbacks touch views and rely on being delivered on the main thread.
        httpUtils.send(HttpRequest.HttpMethod.GET,url2,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure is only logged, so no tabs are built and the menu stays empty.
				Log.e("wonSuccess",""+msg);

	          
			} 
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.e("wonLoading",current+"/"+total);

			}
			@Override
			public void onStart() {
				Log.e("wonSuccess","start");


			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("wonSuccess",responseInfo.result);
				// Clearing first keeps a repeated success from doubling the categories.
				if(ptlist.size()>0) ptlist.clear();
				try {
				String jsonstring =responseInfo.result;
				Log.e("jsonstring","JJ:"+jsonstring);
				// The body is expected to be an object whose "msg" array holds objects with "name"
				// and "id"; a missing key throws, which is caught below.
				JSONObject  obj =new JSONObject(jsonstring);
				
				  JSONArray msgArray =obj.getJSONArray("msg");
			        int len = msgArray.length();
					for (int i=0; i< len; i++ ) {
						JSONObject  o =msgArray.getJSONObject(i);
						ProductType  pt = new ProductType();
						pt.setTypeName(o.getString("name"));
						pt.setId(o.getString("id"));
	                     ptlist.add(pt);
	                     Log.e("wonlSuccess","start:"+o.getString("id"));

					}
					 Log.e("wonSuccess","start:"+ptlist.size());

					if(ptlist.size()>0){
					    
					    int size=ptlist.size();
					    // Each button is screenWidth / min(count, 4) wide. For example, at 1080 px
					    // with 6 categories each button is 270 px, so four fit and the rest
					    // scroll; with 2 categories each is 540 px.
					    if(size>4) size=4;
					    if(size==0) size=1;
					    AbsListView.LayoutParams params=new AbsListView.LayoutParams(screenWidth/size, AbsListView.LayoutParams.WRAP_CONTENT);
					for(int i=0;i<ptlist.size();i++){
					
						 Log.e("wonSuccess","start:"+i);
					RadioButton radio = new RadioButton(MainTabActivity.this);

					  radio.setText(ptlist.get(i).TypeName);
			            radio.setLayoutParams(params);
			            radio.setGravity(Gravity.CENTER);
			            radio.setTextSize(18);
			            // The transparent drawable hides the radio circle, so only the text shows.
			            radio.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			            radio.setTextColor(getResources().getColor(R.color.black));
			            radio.setPadding(10, 10, 10, 10);
			            // Adding to the layout and to radioBtn in the same loop keeps button i
			            // matched to ptlist entry i.
			            localRadioGroup.addView(radio);
			              radioBtn.add(radio);
			            
			              
							String tag =ptlist.get(i).id;
							Log.e("eeeeee",tag+"--");

							Intent intent = new Intent(MainTabActivity.this,DoActivity.class);
							
				            intent.putExtra("id", tag);
							// The page view and the tab use the same id and intent, so the tab
							// shows the same child activity whose view the pager also holds; that
							// is why instantiateItem detaches the view first.
							list.add(getView(tag, intent));
							tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent));
						    
					}
					
					// The adapter serves the views in list directly, and saveState returns null,
					// so no pager state is kept.
					pager.setAdapter(new PagerAdapter() {
			            /** 销毁容器里的View */
			            public void destroyItem(View view, int position, Object object) {
			            	Log.e("TAGS","TAGS1");

			                ((ViewPager) view).removeView(list.get(position));
			            }

			            /** 初始化容器内的View */
			            public void finishUpdate(View view) {
			            }

			            /** 获取对象总数 */
			            public int getCount() {
			            	Log.e("TAGS","TAGS2");

			                return list.size();
			            }
			            /** 将指定位置的View加入容器并返回 */
			            public Object instantiateItem(View view, int position) {
			            	Log.e("TAGS111","TAGS3"+position);

			                // TabHost 可能已把该页放进 tabcontent，先移出再加入 ViewPager
			                if (list.get(position).getParent() != null) ((ViewGroup) list.get(position).getParent()).removeView(list.get(position));
			                ((ViewPager) view).addView(list.get(position));
			                // The view itself is the key object, which isViewFromObject matches by
			                // identity.
			                return list.get(position);
			            }
			            /** 判断View是否能拾取到初始化对象 */
			            public boolean isViewFromObject(View view, Object object) {
			            	Log.e("TAGS","TAGS4");

			                return view == object;
			            }

			            public void restoreState(Parcelable state, ClassLoader loader) {
			            	Log.e("TAGS","TAGS5");

			            }

			            /** 保存状态 */
			            public Parcelable saveState() {
			            	Log.e("TAGS","TAGS6");

			                return null;
			            }

			            public void startUpdate(View view) {
			            	Log.e("TAGS","TAGS7");

			            }
			          });
			          // A swipe selects the matching tab, button and scroll position through
			          // setCurrentTab.
			          pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			            /** 滑动状态改变时调用 */
			            public void onPageScrollStateChanged(int state) {
			            	Log.e("TAGS","TAGS8"+state);

			            }
			            
			            /** 当前页面被滑动时调用 */
			            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			            	Log.e("TAGS","TAGS9");

			            }
			            
			            /** 当新的页面被选中时调用 */
			            public void onPageSelected(int position) {
			            	Log.e("TAGS","TAGS10");

			                // 切换到对应标签
			                setCurrentTab(position);
			            }
			          });
			          
			          	// This is the same group that localRadioGroup refers to, since both are
			          	// looked up by the same id.
			          	radioGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
			            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			              /** 获取相应的选中事件 */
			              public void onCheckedChanged(RadioGroup group,int checkedId) {
			            	  Log.e("TAGS","TAGS11");

			                  // No ids are set on the buttons here, so the checked button is found
			                  // by comparing the ids the group holds.
			                  for (int i = 0; i < radioBtn.size(); i++) {
			                      if (radioBtn.get(i).getId() == checkedId) {
			                    	  setCurrentTab(i);
			                    	  Log.e("TAGS","TAGS12");

			                      }
			                  }
			              }
			          });
			            
			            // Checking the first button also fires the listener above; the explicit
			            // calls then make sure tab 0 and its colour are set.
			            radioBtn.get(0).setChecked(true);
			            
			            tabHost.setCurrentTabByTag(ptlist.get(0).id);
			            radioBtn.get(0).setTextColor(getResources().getColor(R.color.fen));
				        setCurrentTab(0);
					}//ptlist>0
				} catch (Exception e) {
					// Any error is logged, and whatever buttons and pages were already added
					// remain.
					Log.e("TAGS","TAGS"+e.toString());
					e.printStackTrace();
				}
			}
        	
        });
        
        // A message with what 1 carries a category id in obj; the handler switches to the first
        // tab with that id and ignores ids it does not know. It exists before the response
        // arrives, and during that time ptlist is empty, so such messages do nothing.
        handler =new Handler(){  
            @Override  
            public void handleMessage(Message msg) {  //此方法在ui线程运行  
                switch(msg.what) {  
                case 1:  
                    String objtring =msg.obj.toString();

                    for(int i=0;i<ptlist.size();i++){
                     if(objtring.equals(ptlist.get(i).getId()))
                       {
                    	setCurrentTab(i);
                    	break;
                         }
		            }
                   break; 
                }  
                super.handleMessage(msg);  
            }  
        };  

    }

    /** 设置当前页面 */
    @SuppressLint("NewApi")
	private void setCurrentTab(int i) {
        // The first button's width is the scroll step. Before layout it is 0, so no scrolling
        // happens. At 270 px, i = 5 scrolls to x = 1350.
        int widht=radioBtn.get(0).getWidth();
        Log.e("TAGS","TAG1"+widht);
        for (int j = 0; j < radioBtn.size(); j++) {
            if (j == i) {
            	radioBtn.get(j).setTextColor(getResources().getColor(R.color.fen));
            	radioBtn.get(j).setChecked(true);
                pager.setCurrentItem(i);
                tabHost.setCurrentTab(i);
            } else {
            	Log.e("TAGS","TAG4");

            	radioBtn.get(j).setTextColor(getResources().getColor(R.color.black));
            }
        }
        pager.setCurrentItem(i);
        tabHost.setCurrentTab(i);
        
        // The current child is cast to DoActivity and asked to reload with an empty argument.
        if(manager.getCurrentActivity()!=null){
        	DoActivity d=( DoActivity)manager.getCurrentActivity();
        	d.GetProductInfo("");
            }
        scroll.setMeasureAllChildren(true);
        Log.e("scroll","scroll:"+scroll.getWidth());
        scroll.scrollTo(i*widht, 0);
    }
 

    /** 主菜单栏返回按钮事件 */
    public void back(View v) {
        // This is the back handler for the menu bar, bound from the layout.
        finish();
    }

    /** 选项生命周期 */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.maintab);
        context=this;
        // 初始化Activity管理器
        manager = new LocalActivityManager(MainTabActivity.this, true);
        manager.dispatchCreate(savedInstanceState);
        // 初始化定义集合
        radioBtn = new ArrayList<RadioButton>();
        // 初始化页面标题
        maintab_title_txt = (TextView) findViewById(R.id.rl_maintab_title_txt);
        // 初始化按钮集合
        localRadioGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        scroll = (HorizontalScrollView) findViewById(R.id.horizonMenu);
        // 初始化页面集合
        list = new ArrayList<View>();
        // Tab切换器
        tabHost = getTabHost();
        // Passing the manager lets tabs whose content is an intent start their activities.
        tabHost.setup(manager);
        // 页面切换器
        pager = (ViewPager) findViewById(R.id.viewpage);
        // Exceptions from setup are logged, so onCreate still finishes and shows the empty layout.
        try {
            // 初始化标签管理器
            initTabHost();
            
        } catch (Exception e) {
        	Log.e("won",e.toString());
			e.printStackTrace();
		}

    }

    /** 销毁所有页面 */
    protected void onDestroy() {
        super.onDestroy();
        // This destroys every child page activity, and clearing the static handler stops other
        // screens from reaching this destroyed one.
        manager.removeAllActivities();
        handler = null;
    }

    /** 暂停时刻事件 */
    public void onPause() {
        super.onPause();
    }

    /** 重启动事件 */
    public void onResume() {
        super.onResume();
    }
}
