/*
 * Connects a game to a dynamically loaded plugin package that supplies the login and payment
 * screens, and passes role and server reports to that plugin by reflection. newInstance stores the
 * context and game id in static fields and builds one shared BMApi. The login entry points
 * (bmLogin280Dialog, bmProxyLogin, proxyLogin) either launch the login activity directly or first
 * ask PluginLoadHelper to load the plugin, handing it a callback that carries this instance and
 * the listener. loginStartTime is the shared guard that stops a second login from starting while
 * one is pending. The static pay and report methods use appContext and need the plugin package to
 * be loaded already; without it they return early with a toast.
 */
package com.torvenix.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.torvenix.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.BmNews280Manange;
import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsLibManange;
import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsManange;
import com.torvenix.bamenshenqi.hostandpluginnews.SDKCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmPayEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.MyCrashHandler;
import com.torvenix.dynamicload.internal.DLIntent;
import com.torvenix.dynamicload.internal.DLPluginManager;
import com.torvenix.permissions.XXPermissions;
import com.torvenix.utils.BmResourceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import joke.internal.JiaLibInitializer;
import joke.internal.Login280PluginLoadCallback;
import joke.internal.Login280ResultListener;
import joke.internal.LoginPluginLoadCallback;
import joke.internal.LoginResultListener;
import joke.internal.PluginLoadHelper;
import joke.internal.PluginLoader;
import joke.internal.PluginTask;
import joke.internal.ResultCallback;

public class BMApi {
    public static final String REPORT_GAME_SERVIER = "report_game_service";
    public static final String REPORT_GAME_SERVICEID = "report_game_serviceid";
    public static final String REPORT_GAME_ROLE = "report_game_role";
    public static final String REPORT_GAME_LEVEL = "report_game_level";

    /*玩家区服名称*/
    public static final String USER_SEVER_NAME = "serviceName";
    /*区服id*/
    public static final String USER_SEVER_ID = "serviceId";
    /*玩家角色名称*/
    public static final String USER_ROLE_NAME = "roleName";

    /**
     * bmPay280Activity reads PRODUCT_NAME, TOTAL_AMOUNT and GAME_ORDER_NO from the order Bundle,
     * reading TOTAL_AMOUNT with getLong. A missing or non-long amount therefore reads as 0, which
     * passes the non-negative check.
     */
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String PRODUCT_NAME = "productName";
    public static final String REMARK = "remark";
    public static final String GAME_ORDER_NO = "gameOrderNo";

    public final static String STR_USER_SEVER_ID = "str_serviceId";




    /**
     * Counts messages with what == -100 that reach speedHandler. The retry fires only when the
     * count equals maxHttpAndDownloadApkTime, and this class never resets it.
     */
    public static int httpAndDownloadApkTime=0;
    public static int maxHttpAndDownloadApkTime=2;
    /**
     * Set by newInstance and by each login entry. The static pay and report methods use it as
     * their only context and return at once while it is null.
     */
    public static Context appContext = null;
    /**
     * Game id from newInstance, and 0 until it runs. It is passed to the plugin's init, added to
     * the pay Bundle as cpGameId, and sent with error and statistics reports.
     */
    public static int cpGameId = 0;


    /**
     * Fixed once, when the class loads: BMID 1 selects the first package name and any other value
     * selects the second. Every plugin lookup and DLIntent in this class uses it.
     */
    public static final String pluginPkg = BMUser.BMID==1?"com.torvenix.bamenshenqi.hgpluginpaysdk":"com.torvenix.bamenshenqi.pluginpaysdk";
    public BMLoginCallbackListener loginListener;   //登陆回调
    /**
     * speedHandler checks this for null to choose a retry path. Only proxyLogin sets it and this
     * class never clears it, so once it is set, a retry always resumes through startLogin.
     */
    public CallbackListener callbackListener;
    public long lastRequestTime;
    public long lastPluginLoadTime;
    /**
     * speedHandler cancels this before retrying, but no code in this class assigns it. It must be
     * set before a second -100 message arrives.
     */
    public PluginLoader pluginLoader;

    public Dialog dialog;
    public PluginTask loginTask;
    public PluginTask payTask;

    public static volatile BMApi instance;//使用volatile关键字避免java运行优化带来的DoubleCheckLock问题
    /**
     * Non-zero while a login is pending. bmProxyLogin and proxyLogin drop calls until
     * startLogin280 or startLogin, or a failed plugin load, resets it to 0.
     */
    public long loginStartTime ;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs BMApi, and that thread must have one. Only messages with what == -100 do anything
     * here.
     */
    public Handler speedHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int tag = msg.what;
            if (tag == -100){
                httpAndDownloadApkTime += 1;
                // Worked example with a maximum of 2: the first -100 makes the count 1 and nothing
                // happens. The second makes it 2, which cancels the loader and retries the load. A
                // third makes it 3, and the equality check no longer matches.
                if (httpAndDownloadApkTime==maxHttpAndDownloadApkTime){
                    pluginLoader.cancel();
                    PluginLoadHelper.getInstance().retryLoadPlugin(appContext, new ResultCallback() {
                        @Override
                        public void onResult(Object code) {
                            // Only a result of 1 counts as loaded and resumes login. Any other
                            // value clears the pending login and ends in a toast. The cast
                            // assumes an Integer.
                            if (((Integer) code) == 1) {
                                Log.i("com.torvenix.bm", "cp:mSpeedHandler" + cpGameId);
                                // initBmPlugin casts its context to Activity to read the screen
                                // size, so appContext should be an Activity here. The empty
                                // version and md5 strings go into the plugin's init.
                                initBmPlugin(appContext,cpGameId, "","");
                                // A non-null callbackListener means the last login came through
                                // proxyLogin, so that path is resumed. Otherwise the 280 path
                                // resumes with loginListener.
                                if(callbackListener == null) {
                                    startLogin280(loginListener, appContext);
                                } else {
                                    startLogin(callbackListener, appContext);
                                }
                            } else {
                                //插件加载失败,下次再说
                                loginStartTime = 0;
                                Log.i("com.torvenix.bm", "sdk插件加载失败-下次再说");
                                Toast.makeText(appContext, "sdk插件加载失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        }
    };

    public static void showFloatView() {
    }

    public static void hideFloatView() {
    }

    public void onDestroy() {
    }
    /**
     * Overwrites appContext and cpGameId on every call, even when the singleton already exists, so
     * the latest call wins. It also installs the crash handler for the game id. Setting
     * isFirstLoadPlugin to false sends the next login through PluginLoadHelper.loadPlugin rather
     * than straight to the activity.
     */
    public static BMApi newInstance(Context context,int gameId,String tag){
        Log.i("com.torvenix.bm", "newInstance-listener:" +tag);
        appContext = context;
        cpGameId = gameId;
        MyCrashHandler.getInstance(gameId).init(context);
        PluginLoadHelper.isFirstLoadPlugin = false;

        if(instance == null) {
            synchronized (BMApi.class) {
                if (instance == null) {
                    instance = new BMApi();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private entry reached after permission handling. The time is stamped before the
     * branch, so any call that arrives while the plugin is loading is dropped by the check above.
     */
    void bmProxyLogin(final Context context, final BMLoginCallbackListener listener) {
        Log.i("com.torvenix.bm", "bmProxyLogin()");
        if (loginStartTime!= 0) {
            Log.i("com.torvenix.bm", "bmProxyLogin() 正在调用登录中");
            return;
        }
        appContext = context;
        loginListener = listener;
        loginStartTime = System.currentTimeMillis();
        Log.i("com.torvenix.bm", "httpStartTime:"+loginStartTime);
        // When isFirstLoadPlugin is true no load is requested. The stamp is cleared first so that
        // later logins are not blocked, and then the login activity is launched at once.
        if (PluginLoadHelper.isFirstLoadPlugin) {
            Log.i("com.torvenix.bm", "bmProxyLogin() isFirstLoadPlugin true");
            loginStartTime = 0;
            startLogin280(loginListener, appContext);
        } else {
            Log.i("com.torvenix.bm", "bmProxyLogin() isFirstLoadPlugin false");
            // On this path the stamp stays non-zero until the load callback reaches startLogin280
            // or a failed retry clears it.
            PluginLoadHelper.getInstance().loadPlugin(appContext, new Login280PluginLoadCallback(this,context,listener));
        }
    }
    /*CallbackListener的登录入口，插件未加载时先加载插件*/
    public void proxyLogin(final CallbackListener listener, final Context context) {
        // This uses the same guard as bmProxyLogin, but a call that arrives while a login is
        // pending is ignored without a log line. Storing the listener in callbackListener also
        // makes any later speedHandler retry resume through startLogin.
        if (loginStartTime == 0) {
            loginStartTime = System.currentTimeMillis();
            Log.i("com.torvenix.bm", "httpStartTime:"+loginStartTime);
            appContext = context;
            callbackListener = listener;
            if (PluginLoadHelper.isFirstLoadPlugin) {
                loginStartTime = 0;
                startLogin(listener, context);
            } else {
                PluginLoadHelper.getInstance().loadPlugin(context, new LoginPluginLoadCallback(this,context,listener));
            }
        }
    }
    /**
     * Clears the pending stamp first, so a later login is accepted even if the launch fails. The
     * result listener is registered before the login activity starts, with isAutoLogin set to
     * true. A non-zero launch result is reported with type 1 and then shows the exit dialog.
     */
    public final void startLogin280(final BMLoginCallbackListener listener,final Context context) {
        Log.i("com.torvenix.bm", "login280ProxyCallBack()");
        Log.i("com.torvenix.bm", "login280Proxy()");
        loginStartTime = 0;
        BmNews280Manange.logininit(new Login280ResultListener(this, listener));
        Log.i("com.torvenix.bm", "login280Proxy()->startPluginActivity");
        DLIntent intent = new DLIntent(pluginPkg, "com.torvenix.plugin.mvp.ui.activity.BmLoginActiivty");
        intent.putExtra("isAutoLogin", true);
        int result = DLPluginManager.getInstance(context).startPluginActivity(context, intent);
        if (result != 0) {
            Log.i("com.torvenix.bm", "START_RESULT error = " + result);
            PluginLoadHelper.reportError(getCpGameId(),1,"BmApi login280Proxy startPluginActivity error = "+result);
            showLoadFailDialog(context);
        }
    }
    /**
     * A non-null context is cast to Activity without a check, so a plain Context fails here.
     * Unlike startLogin280, it first checks that the plugin package is loaded; if not, it only
     * shows a toast, with no report and no dialog.
     */
    public final void startLogin(final CallbackListener listener, final Context context) {
        loginStartTime = 0;
        if(context != null) {
            Activity activity = (Activity) context;
            Application app = activity.getApplication();
            Log.i("com.torvenix.bm", String.valueOf(activity.getClass())+"&&"+ app.getPackageName());
        }
        if (DLPluginManager.getInstance(context).getPackage(pluginPkg) == null) {
            Toast.makeText(context, "插件加载失败",Toast.LENGTH_SHORT).show();
            return;
        }

        // This registers through the same BmNews280Manange.logininit as the 280 path, but the
        // LoginResultListener it passes wraps this instance and the CallbackListener.
        BmNews280Manange.logininit(new LoginResultListener(this , listener));
        DLIntent intent = new DLIntent(pluginPkg, "com.torvenix.plugin.mvp.ui.activity.BmLoginActiivty");
        intent.putExtra("isAutoLogin", true);
        int result = DLPluginManager.getInstance(context).startPluginActivity(context, intent);
        if (result != 0) {
            Log.i("com.torvenix.bm", "loginResult START_RESULT error = " + result);
            PluginLoadHelper.reportError(getCpGameId(),1,"BmApi login startPluginActivity error = "+result);
            showLoadFailDialog(context);
        }
    }
    /**
     * A null context returns before anything is reported. Otherwise PluginLoadHelper is told about
     * the load error, and a dialog is shown whose only button ends the whole process. Showing an
     * AlertDialog needs an Activity context.
     */
    public final void showLoadFailDialog(Context context) {
        if (context == null) {
            return;
        }
        PluginLoadHelper.onLoadError(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("加载出错，请退出游戏重试")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Installs the JiaLibInitializer, creates the plugin's init class by reflection and calls its
     * init with the neturl flag from the hostmain preferences (default false). It then tells
     * DLPluginManager whether the screen is portrait. Every exception is logged and not rethrown,
     * so the caller gets no failure signal.
     */
    public static void initBmPlugin(Context context,int cpGameChannelId,String GameVersion,String Md5) {
        Log.i("com.torvenix.bm", "BmPluginInIt->initBmPlugin()");
        BmNewsLibManange.setJiaLibInIt(new JiaLibInitializer());
        try {
            String pluginClassName = "com.torvenix.plugin.mvp.BmPluginInIt";
            // When this lookup yields null, init is skipped, but the orientation step below still
            // runs.
            Class clazz = BmResourceUtils.getClass(DLPluginManager.getInstance(context).getPackage(pluginPkg),pluginClassName);
            if (clazz != null) {
                Log.i("com.torvenix.bm", "BmPluginInIt->initBmPlugin clazz != null");
                SharedPreferences shpfPro = context.getSharedPreferences("hostmain",Context.MODE_PRIVATE);
                boolean netUrl = shpfPro.getBoolean("neturl",false);
                Object obj = clazz.newInstance();
                try {
                    // The five-argument init is tried first. The Map carries the md5 and the host
                    // version name.
                    Method method = clazz.getMethod("init",Context.class,int.class,String.class,Map.class,boolean.class);
                    Map map = new HashMap();
                    map.put("md5",Md5);
                    map.put("host_version_name", "2.9.5");
                    method.invoke(obj,context,cpGameChannelId, GameVersion,map,netUrl);
                } catch (NoSuchMethodException e) {
                    Log.e("com.torvenix.bm", "BmPluginInIt init NoSuchMethodException--"+e.toString());
                    // If the plugin lacks the Map form, the four-argument form is used. If that
                    // form is also missing, its NoSuchMethodException goes to the outer catch, and
                    // the orientation step is skipped.
                    Method method = clazz.getMethod("init",Context.class,int.class,String.class,boolean.class);
                    method.invoke(obj,context,cpGameChannelId, GameVersion,netUrl);
                }
            } else {
                Log.i("com.torvenix.bm", "BmPluginInIt->initBmPlugin clazz == null");
            }
            // The Activity cast is needed for the WindowManager. With any other Context, the
            // exception goes to the last catch and no orientation is set. For example, a size of
            // 1920x1080 gives x > y, so setVer(false); a size of 1080x1920 gives setVer(true).
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();//获取屏幕方向
            Point point = new Point();
            display.getSize(point);
            if (point.x > point.y) {
                //横屏
                DLPluginManager.getInstance(context).setVer(false);
            } else {
                //竖屏
                DLPluginManager.getInstance(context).setVer(true);
            }
            Log.i("com.torvenix.bm", "BmPluginInIt->success");
        } catch (NoSuchMethodException e) {
            Log.e("com.torvenix.bm", "NoSuchMethodException--"+e.toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("com.torvenix.bm", "IllegalAccessException--"+e.toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("com.torvenix.bm", "InvocationTargetException--"+e.toString());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.e("com.torvenix.bm", "InstantiationException--"+e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("com.torvenix.bm", "Exception--"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only registers the listener with BmNews280Manange; it starts no account switch itself.
     */
    public static void bmAccountSwitch280(BMSwitchAccountCallBackListener listener){
        Log.i("com.torvenix.bm", "初始化切换账号bmAccountSwitch280");
        BmNews280Manange.switchAccountInit(listener);
    }


    /*
     * 有权限时直接登录，否则先申请权限
     * context需要传Activity
     * */
    public void bmLogin280Dialog(final Context context, final BMLoginCallbackListener listener){
        // The three permissions only decide the route, not whether login happens. When they are
        // held, preLogin runs and its callback calls bmProxyLogin. When they are not, the
        // LoginPermissionListener reaches the same preLogin path on both grant and denial.
        Log.i("com.torvenix.bm", "bmLogin280Dialog");

        if(XXPermissions.isHasPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)){
            Log.i("com.torvenix.bm", "bmLogin280Dialog 已有权限");
            PluginLoadHelper.preLogin(context, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    bmProxyLogin(context,listener);
                }
            });
            // Called right after preLogin returns, not from its callback.
            PluginLoadHelper.reportStatistics(cpGameId);
            Log.i("com.torvenix.bm", "已有权限");
        }else {
            Log.i("com.torvenix.bm", "bmLogin280Dialog 申请权限");
            if(context instanceof Activity) {
                XXPermissions.with((Activity) context)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                        .request(new LoginPermissionListener(this,context,listener));
            } else {
                // Without an Activity no permission request is possible, so this branch ends with
                // the toast and no login.
                Toast.makeText(context,"context 需要传Activity的",Toast.LENGTH_SHORT).show();
            }
        }

    }
    //校验订单参数后打开插件的支付页面
    public static void  bmPay280Activity(Bundle arg, final BMPaymentCallbackListener listener) {
        // Static, and depends on the appContext that newInstance or a login set. Each check that
        // fails shows a toast and returns without calling the listener.
        Context context = appContext;
        if (context == null) {
            Log.i("com.torvenix.bm", "bmPay280Activity:context==null");
            return;
        }
        if (DLPluginManager.getInstance(context).getPackage(BMApi.pluginPkg)==null) {
            Toast.makeText(appContext,"请先登录",Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("com.torvenix.bm", "bmPay280Activity()");
        String productName = arg.getString(PRODUCT_NAME);
        // The checks run in this order: product name, amount, order number, role name. For
        // example, a 64-character name passes and a 65-character name fails.
        if(TextUtils.isEmpty(productName)||productName.length()>64){
            Toast.makeText(appContext,"商品名称为空或长度超限",Toast.LENGTH_SHORT).show();
            return;
        }
        long totalAmount =arg.getLong(TOTAL_AMOUNT);
        if(totalAmount<0){
            Toast.makeText(appContext,"商品价格不能为负数",Toast.LENGTH_SHORT).show();
            return;
        }
        String gameOrderNo = arg.getString(GAME_ORDER_NO);
        if(TextUtils.isEmpty(gameOrderNo)||gameOrderNo.length()>100){
            Toast.makeText(appContext,"订单号为空或长度超限",Toast.LENGTH_SHORT).show();
            return;
        }
        // This literal key has the same value as USER_ROLE_NAME.
        String roleName = arg.getString("roleName");
        if(TextUtils.isEmpty(roleName)||roleName.length()>80){
            Toast.makeText(appContext,"游戏角色名称为空或长度超限",Toast.LENGTH_SHORT).show();
            return;
        }
        Log.w("bm_order_","gameOrderNo:"+gameOrderNo+" , "+"productName:"+productName+" , "+"totalAmount:"+totalAmount+" , "+"roleName:"+roleName);
        // The caller's Bundle is changed in place: cpGameId and pay_env are added before it goes
        // to the pay activity.
        arg.putInt("cpGameId",cpGameId);
        SharedPreferences shpf = appContext.getSharedPreferences("hostmain",
                Activity.MODE_PRIVATE);
        //网络选择
        boolean netUrl = shpf.getBoolean("neturl",false);
        // pay_env is 2 when the neturl preference is true and 1 otherwise.
        int payEnv = 1 ;
        if (netUrl){
            payEnv = 2;
        }
        arg.putInt("pay_env", payEnv); //支付环境
        // Registered before the pay activity is launched. Only a response with status 512 whose
        // content is a BmPayEntity reaches the listener. Codes 0, -1 and -400 map to success,
        // error and cancel; any other code, status or null response calls nothing.
        BmNewsManange.payInit(new SDKCallBackListener() {
            @Override
            public void onSccueess(Object result) {
                BaseEntity response = (BaseEntity) result;
                if(response!=null){
                    Log.i("com.torvenix.bm", "openBmLoginDialog:"+response.getStatus());
                    if(response.getStatus() == 512){
                        Object content = response.getContent();
                        if (content instanceof BmPayEntity) {
                            BmPayEntity o = (BmPayEntity) content;
                            int code = o.getCode();
                            String orderNumber = o.getOrderNum();
                            String msg = o.getMsg();
                            Log.i("com.torvenix.bm", "openBmLoginDialog:"+code+":"+orderNumber+":"+msg);
                            if (listener != null) {
                                if (code == 0) {
                                    Log.i("com.torvenix.bm", "openBmLoginDialog:onPaymentSuccess");
                                    listener.onPaymentSuccess(code, msg, orderNumber);
                                } else if (code == -1) {
                                    Log.i("com.torvenix.bm", "openBmLoginDialog:onPaymentError");
                                    listener.onPaymentError(code, msg, orderNumber);
                                } else if (code == -400) {
                                    Log.i("com.torvenix.bm", "openBmLoginDialog:o.getStatus()");
                                    listener.onPayCancel(orderNumber); //用户取消支付
                                }
                            }
                        }
                    }
                }
            }
        });
        Log.i("com.torvenix.bm", "PayActivity()");
        DLIntent intent = new DLIntent(pluginPkg, "com.torvenix.paysdk.PayActivity");
        intent.putExtra("paysdk", arg);
        DLPluginManager.getInstance(appContext).startPluginActivity(appContext, intent);
    }

    /*
     * 上报游戏角色信息，交给插件的reportGameUserInfo处理
     * */



    public static void reportGameUserInfo(Bundle reportInfoB) {
        // Needs appContext and a loaded plugin package; without them it only logs, or shows a
        // toast. invoke with a null receiver means the plugin's reportGameUserInfo(Bundle) must be
        // static. Errors thrown inside it arrive wrapped in InvocationTargetException and are only
        // logged.
        Log.i("com.torvenix.bm", "调用BmApi_reportGameUserInfo");

        if (appContext == null) {

            Log.i("com.torvenix.bm", "reportGameUserInfo:context==null");
            return;
        }
        if (DLPluginManager.getInstance(appContext).getPackage(pluginPkg) == null) {
            Toast.makeText(appContext,"请先登录",Toast.LENGTH_SHORT).show();
            Log.i("com.torvenix.bm", "reportGameUserInfo:context，请先登录");
            return;
        }
        try {
            String pluginClassName = "com.torvenix.plugin.mvp.BmPluginInIt";
            String pluginMethod = "reportGameUserInfo";
            Class clazz = BmResourceUtils.getClass(DLPluginManager.getInstance(appContext).getPackage(pluginPkg),pluginClassName);
            if (clazz != null) {
                Method method = clazz.getMethod(pluginMethod,Bundle.class);
                method.invoke(null,reportInfoB);
                Log.i("com.torvenix.bm", "reportServiceInfo clazz != null");
            } else {
                Log.i("com.torvenix.bm", "reportServiceInfo clazz == null");
            }
        } catch (NoSuchMethodException e) {
            Log.e("com.torvenix.bm", "NoSuchMethodException--"+e.toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("com.torvenix.bm", "IllegalAccessException--"+e.toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("com.torvenix.bm", "InvocationTargetException--"+e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("com.torvenix.bm", "Exception--"+e.toString());
            e.printStackTrace();
        }
    }
    /**
     * 上报区服信息，交给插件的reportServiceInfo处理
     * @param serviceStr 区服信息
     */


    public static void reportServiceInfo(String serviceStr) {
        // Uses the same checks and reflection pattern as reportGameUserInfo, but passes the string
        // to the plugin's static reportServiceInfo(String).
        Log.i("com.torvenix.bm", "调用BmApi_ReportServiceInfo");

        if (appContext == null) {

            Log.i("com.torvenix.bm", "reportServiceInfo:context==null");
            return;
        }
        if (DLPluginManager.getInstance(appContext).getPackage(pluginPkg) == null) {
            Toast.makeText(appContext,"请先登录",Toast.LENGTH_SHORT).show();
            Log.i("com.torvenix.bm", "reportServiceInfo:context，请先登录");
            return;
        }
        try {
            String pluginClassName = "com.torvenix.plugin.mvp.BmPluginInIt";
            String pluginMethod = "reportServiceInfo";
            Class clazz = BmResourceUtils.getClass(DLPluginManager.getInstance(appContext).getPackage(pluginPkg), pluginClassName);
            if (clazz != null) {
                Method method = clazz.getMethod(pluginMethod, String.class);
                method.invoke(null, serviceStr);
                Log.i("com.torvenix.bm", "reportServiceInfo clazz != null");
            } else {
                Log.i("com.torvenix.bm", "reportServiceInfo clazz == null");
            }
        } catch (NoSuchMethodException e) {
            Log.e("com.torvenix.bm", "NoSuchMethodException--" + e.toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("com.torvenix.bm", "IllegalAccessException--" + e.toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("com.torvenix.bm", "InvocationTargetException--" + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("com.torvenix.bm", "Exception--" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 until newInstance has run; LoginPermissionListener reads it for statistics.
     */
    public static int getCpGameId() {
        return cpGameId;
    }
}
