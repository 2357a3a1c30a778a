/*
 * Hosts a WebView that loads a local asset page and exposes a JavaScript bridge named "hs" through
 * which the page reads login-derived values and triggers native actions: dialing, SMS, QR
 * scanning, map view, opening further pages of this same activity and confirmation dialogs.
 * onCreate reads the cached login bean and the stored IMEI, stores them with HtmlSet under keys
 * that the bridge getters later request, installs the bridge through init() and loads index.html.
 * Many fields are static, so wv, mContext and the ids are shared by every instance of this
 * activity. The istrue flag is set by onPause and cleared by onCreate, so onResume reloads the
 * page only when returning from another screen.
 */
package com.fenvitix.employee.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenvitix.employee.activity.CaptureActivity;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.HKCallManager;
import com.fenvitix.employee.util.StringUtils;
import com.cyvovik.R;

import java.util.Date;
import java.util.Random;

@SuppressLint("SetJavaScriptEnabled")
public class Page_web extends Activity
{
    /**
     * Static, so it holds whichever WebView was assigned last by onCreate or onResume of any
     * Page_web instance; the bridge methods and the URL interceptor load into this one.
     */
    public static WebView wv;
    public static Context mContext;
    /**
     * Read from the shared preferences in onCreate, defaulting to "0" when absent, then passed to
     * the page as "imei" and appended to the reload URL.
     */
    static String imeiID = "";
    public static String pos = "";
    protected static final String SACLE_PARAM = null;
    protected static final int WEB_WIDTH = 0;
    public static String curpos = "";
    public static String referer = "#";
    /**
     * Parsed from the cached login bean's ID in onCreate, so a non-numeric ID makes
     * Integer.parseInt throw there.
     */
    public static int staffid = -1;
    public static String vstaffid = "-1";
    public static String cid = "-1";
    /**
     * 0 after onCreate, 1 after onPause; onResume uses it to tell a first display from a return.
     */
    public static int istrue = 0;
    private LoginBean loginBean;
    /**
     * 消息提示的弹出框
     */
    private Dialog myDialog;
    /**
     * Name of the private SharedPreferences file from which imeiID is read.
     */
    public static final String PREFS_NAME = "hkv9_";

    public Vibrator vibrator;// 震动

    /**
     * Handed to the page as "ip" and used as the ip query parameter when reloading.
     */
    String baseUrl = "http://new.app.staffportal.example/";
    private AlertDialog dialog = null;
    protected String url = "";



    /**
     * On a return from another screen, re-stores "url" with the current time appended, e.g. the
     * url followed by "&_" and the date text, and reloads index.html so the page sees a changed
     * value.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected  void onResume()
    {
        super.onResume();
        mContext = this;
        if (istrue == 1)
        {
            Log.e("c", "返回" + this.url + "&" + "_" + new Date().toLocaleString());
            HtmlSet hc = new HtmlSet();
            hc.setContent("url", this.url + "&_" + new Date().toLocaleString());
            wv = (WebView)findViewById(R.id.wv);
            wv.loadUrl("file:///android_asset/index.html");
        }

    }
    @Override
    protected  void onPause()
    {

        super.onPause();
        // Marks that the activity has been left, so the next onResume reloads the page.
        istrue = 1;
        Log.e("c", "onPause");
        if (myDialog!= null)
        {
            myDialog.dismiss();
        }

    }


    /**
     * Requires a "loginbean" object in ACache; without one, bean is null and getID() throws before
     * the WebView is set up.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_web);
        mContext = this;
        dialog = new ProgressDialog(this);
        dialog.setMessage(getRndStr());
        istrue = 0;
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        baseUrl = "http://new.app.staffportal.example/";
        LoginBean bean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
        imeiID = settings.getString("imeiID", "0");
        staffid = Integer.parseInt(bean.getID());
        wv = (WebView)findViewById(R.id.wv);

        Intent i = getIntent();
        this.url = i.getStringExtra("url") + "";
        Log.e("url:", url);
        // init() must run before the page loads, because the bridge has to be registered by the
        // time index.html's scripts call it.
        this.init();
        HtmlSet hc = new HtmlSet();
        hc.setContent("vstaffid", vstaffid + "");
        hc.setContent("ip", baseUrl );
        hc.setContent("imei", imeiID );
        hc.setContent("staffid", staffid + "");
        hc.setContent("cid", cid + "");
        if (url.contains("http://"))
        {
            hc.setContent("url", url );
        }
        else
        {
            hc.setContent("url", "http://m.staffportal.example/" );
        }



        Page_web.loadurl(this.wv, "file:///android_asset/index.html");


        //设置WebChromeClient，记录页面标题
        WebChromeClient wvcc=new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
            }
        };
        wv.setWebChromeClient(wvcc);

        //设置WebViewClient，拦截URL跳转，在当前WebView中加载
        WebViewClient wvc = new WebViewClient()
        {
            @Override
            // give the host application a chance to take over the control when a new url is about to be loaded in the current WebView
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                System.out.println("URL================"+ url);

                // Every navigation is loaded into the static wv and true is returned, so links
                // never leave the app for a browser.
                Page_web.wv.loadUrl(url);
                return true;  //返回true，由当前WebView自行加载该url
            }
        };
        wv.setWebViewClient(wvc);       //如果不设置WebViewClient，请求会跳转系统浏览器


    }
    /**
     * Looks up the caller's own phone number from the cached login bean on each call and hands
     * both numbers to HKCallManager.cloudCall.
     */
    public void Call(String tel)
    {
        loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
        HKCallManager.cloudCall(mContext, loginBean.getPhoneNum(),tel);

    }
    /**
     * 向字符串数组中添加新元素
     *
     * @param arr
     * @param str
     * @return
     */
    private static String[] insert(String[] arr, String str) {
        // Grows the array by one per call; for arr of length 1 it returns a new array of length 2
        // with str at index 1.
        int size = arr.length; // 获取原数组长度
        String[] tmp = new String[size + 1]; // 新建临时字符串数组
        System.arraycopy(arr, 0, tmp, 0, size); // 将原数组内容拷贝到临时数组中
        tmp[size] = str; // 在临时数组最后添加新的字符串
        return tmp; // 返回临时数组
    }

    @SuppressLint("JavascriptInterface")
    public void init()
    {
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        // The user agent is replaced entirely by the short string "hs", the same name under which
        // the bridge is registered.
        ws.setUserAgentString("hs");
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Bridge object whose @JavascriptInterface methods are callable from page scripts as
        // hs.methodName().
        class HtmlShow
        {

            AlertDialog.Builder myDialog1 = new AlertDialog.Builder(mContext);
            @JavascriptInterface
            public void startDial(String tel)
            {

                String telnum = StringUtils.getTelnum(tel);
                // Splits on any of the listed separators; for example, if telnum were "111,222",
                // tels becomes {"111","222"}.
                final String[] tels = telnum.split("[、,，：;:；^/.]");


                // With several numbers, builds labels 电话1..电话N in the same order as tels, so the
                // clicked index maps straight back to tels[which].
                if (tels.length > 1)
                {
                    String[] arr1 = { "电话1" };
                    for (int i = 1; i < tels.length; i++)
                    {
                        arr1 = insert(arr1, "电话" + (i + 1));
                    }


                    myDialog1.setTitle("请选择要拨打的号码").setItems(arr1 ,new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Call(tels[which]);
                        }


                    }).show();
                    return;
                }

                Call(telnum);

            }
            /**
             * Opens the given address in a new instance of this same activity; that instance's
             * onCreate then overwrites the shared static fields.
             */
            @JavascriptInterface
            public void goUrl(String url)
            {
                Intent intent = new Intent(Page_web.this, Page_web.class).putExtra("url", url);
                Log.e("url:===", url);
                startActivity(intent);
            }
            /**
             * Every getter reads with a fresh HtmlSet by the same key that onCreate or onResume
             * used with setContent.
             */
            @JavascriptInterface
            public String url()
            {
               return new HtmlSet().getContent("url") ;
            }

            @JavascriptInterface
            public String ip()
            {
                return new HtmlSet().getContent("ip") ;
            }

            @JavascriptInterface
            public String imei()
            {
               return new HtmlSet().getContent("imei") ;
            }
            @JavascriptInterface
            public String staffid()
            {
                return new HtmlSet().getContent("staffid") ;
             }
            @JavascriptInterface
            public String vstaffid()
            {
                return new HtmlSet().getContent("vstaffid") ;
             }
            @JavascriptInterface
            public String cid()
            {
                return new HtmlSet().getContent("cid") ;
             }
            /**
             * On "是" the scripts string is loaded as a URL, so a "javascript:" string runs in the
             * page, and RESULT_OK is set for the caller; "否" only closes the dialog.
             */
            @JavascriptInterface
            public void showconfirm(String message ,final String scripts)
            {
                AlertDialog.Builder ad = new AlertDialog.Builder(Page_web.this);

                ad.setTitle("提示");
                ad.setMessage(message);
                ad.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        wv.loadUrl(scripts);
                        Page_web.this.setResult( RESULT_OK);
                    }
                });
                ad.setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        return;
                    }
                });
                ad.show();

            }
            /**
             * Instead of confirming, extracts the order id and status from a resetDiv call string
             * and opens the QR scanner directly; the message is not shown.
             */
            @JavascriptInterface
            public void showconfirm_qr(String message ,final String scripts)
            {
                String status = "3";
                if (scripts.contains(",3)"))
                {
                    status = "3";
                }
                if (scripts.contains(",4)"))
                {
                    status = "4";
                }
                // For example, "javascript:resetDiv(123,4)" yields script "123" and status "4";
                // when neither suffix is present, status stays "3" and only the prefix is
                // stripped.
                String script = scripts.replace("javascript:resetDiv(", "")
                        .replace(",3)", "")
                        .replace(",4)", "");
                     callqrcode(script, status);

            }
            /**
             * Opens the system SMS composer addressed to tel with memo prefilled; the user still
             * has to send it.
             */
            @JavascriptInterface
            public void sendsms(String tel, String memo)
            {
                Uri smsToUri = Uri.parse("smsto:"+tel);
                Intent mIntent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body",memo);
                startActivity(mIntent);
            }


            @JavascriptInterface
            public void startload()
            {
            }
            /**
             * Passes both the requested position and the static curpos to BusLineSearch.
             */
            @JavascriptInterface
            public void mapview(String pos)
            {
                Intent i = new Intent(Page_web.this, BusLineSearch.class);
                i.putExtra("pos",pos);
                i.putExtra("curpos",Page_web.curpos);
                Log.e("坐标:", "pos:" + pos + "_curpos:" + Page_web.curpos);
                startActivity(i);

            }
            @JavascriptInterface
            public void goSetupActivity(String setup)
            {
            }
            /**
             * Finishes only this activity instance; earlier Page_web screens in the back stack
             * remain.
             */
            @JavascriptInterface
            public void closeSelf()
            {
                Log.e("goact", "调用设置的");
                finish();
            }

            @JavascriptInterface
            public void endload()
            {
            }

            @JavascriptInterface
            public void playwav(String url)
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), "audio/*");
                startActivity(i);
            }


            @JavascriptInterface
            public void showtips(String msg)
            {
                Toast t = Toast.makeText(Page_web.this,  msg,
                        Toast.LENGTH_LONG);
                t.show();
            }
            /**
             * Also used internally by showconfirm_qr; staffid is sent as text, taken from the
             * static field set in the latest onCreate.
             */
            @JavascriptInterface
            public void callqrcode(String orderid,String status)
            {
                Intent intent = new Intent(Page_web.this, CaptureActivity.class);
                intent.putExtra("orderid", orderid);
                intent.putExtra("status", status);
                intent.putExtra("staffid", staffid + "");
                startActivity(intent);
            }
            @JavascriptInterface
            public void gopingjia(String orderid)
            {
                startActivity(new Intent(Page_web.this, Customerconfirm.class)
                        .putExtra("orderid", orderid));
            }

            /**
             * Unlike the initial load, this passes imei and ip as query parameters on the asset
             * URL.
             */
            @JavascriptInterface
            public void reload(){
                clearAppCache();
                wv.loadUrl("file:///android_asset/index.html?imei="
                        + imeiID + "&ip=" + baseUrl);
            }

        }
        final HtmlShow hs = new HtmlShow();
        this.wv.addJavascriptInterface(hs, "hs");
    }
    /**
     * Static helper; it only forwards to loadUrl on the given view.
     */
    public static void loadurl( final WebView view, final String url)
    {
        view.loadUrl(url);

    }


    public void clearAppCache()
    {
    }
    /**
     * Asks for confirmation, then either sends the user to the home screen and ends the process,
     * or on SDK 7 and below restarts the package through ActivityManager.
     */
    public void ConfirmExit() {//退出程序
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("退出");
        ad.setMessage("是否退出软件?");
        ad.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The home intent is started first so the launcher is in front when System.exit(0)
                // ends the process.
                if (Build.VERSION.SDK_INT > 7) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);//home:首页
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    System.exit(0);
                } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
                }

            }
        });
        ad.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int i) {
                return;
            }
        });
        ad.show();

    }
    /**
     * Used as the progress dialog's message in onCreate.
     */
    public String getRndStr()
    {
        String newStr = "读一书，增一智|不吃饭则饥，不读书则愚。|不向前走，不知路远；不努力学习，不明白真理。|树不修，长不直；人不学，没知识。|用宝珠打扮自己，不如用知识充实自己。|蜂采百花酿甜蜜，人读群书明真理。|劳动是知识的源泉；知识是生活的指南。|知识是智慧的火炬。|宝剑不磨要生锈；人不学习要落后。|茂盛的禾苗需要水分；成长的少年需要学习。|星星使天空绚烂夺目；知识使人增长才干。|造烛求明，读书求理。|粮食补身体，书籍丰富智慧。|世界上三种东西最宝贵——知识、粮食和友谊。（缅甸谚语）|书籍备而不读如废纸。（英国谚语）|积累知识，胜过积蓄金银。（欧洲谚语）|谦虚是学习的朋友|泰山不是垒的，学问不是吹的。天不言自高，地不语自厚。|水满则溢，月满则亏；自满则败，自矜则愚。|包子有肉，不在皮上；人有学问，不挂嘴上。|不实心不成事，不虚心不知事。不自是者博闻，不自满者受益。|虚心的人，常想己之短；骄傲的人，常夸己之长。|自赞就是自轻。自满是智慧的尽头。|如果有了胡子就算学识渊博，那么，山羊也可以讲课了。|成就是谦虚者前进的阶梯，也是骄傲者后退的滑梯。|吹嘘自己有知识的人，等于在宣扬自己的无知。|言过其实，终无大用。知识愈浅，自信愈深。|讷讷寡言者未必愚，喋喋利口者未必智。|宽阔的河平静，博学的人谦虚。秀才不怕衣衫破，就怕肚子没有货。|山不厌高，水不厌深。骄傲是跌跤的前奏。";
        String newStrs[] = newStr.split("\\|");
        Random ran = new Random();
        // nextInt(n) returns 0 to n-1, so every index is valid; with 30 phrases the index is
        // between 0 and 29.
        int RandKey = ran.nextInt(newStrs.length);
        return newStrs[RandKey];

    }
    /**
     * Hands each download URL to whatever activity handles ACTION_VIEW, rather than downloading it
     * inside the app.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                					String contentDisposition, String mimetype, long contentLength) {
        	Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
