/*
 * Initializes the game-center SDK and the ad mediation SDK once, when the process starts, and
 * keeps the instance in a static field. Ad SDK success is linked to a splash routine through
 * SetOrRunSplashInit. That method runs the routine at once if the ad SDK has already reported
 * success, and otherwise parks it for the success callback to run. Logging goes through helpers
 * that print only when isDebug is true.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyApplication extends Application {

    public static MyApplication ins;

    public static boolean isDebug = false;
    public static boolean isStaging = false;
    private static final String TAG = "CocosActivity";

    public static final String MiAppId	= "YOUR_MI_APP_ID";
    public static final String MiAppKey	= "YOUR_MI_APP_KEY";
    public static final String MiAppName	= "脑力大闯关";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before either SDK starts, so code that the SDK callbacks reach can already use
        // the instance.
        ins = this;
        PrintI("新增Application已运行");
        MiSdkInit();
        MiAdsInit();
    }

    private void MiSdkInit(){
        PrintI("小米SDK开始初始化");
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(MiAppId);
        appInfo.setAppKey(MiAppKey);
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> initErrorChannel, int responseCode) {
                PrintI("小米初始化成功");
            }

            @Override
            public void onMiSplashEnd() {
                PrintI("Application开屏回调");
            }
        });

    }

    /**
     * Set true only in the ad SDK success callback. If init fails, it stays false and a parked
     * splash routine is never run.
     */
    public static boolean adSdkInited = false;
    private void MiAdsInit(){
        PrintI("初始化小米广告SDK");
        MiMoNewSdk.init(this, MiAppId, MiAppName,
                new MIMOAdSdkConfig.Builder()
                        .setDebug(isDebug)
                        .setStaging(isStaging) // 是否为预发环境
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        PrintI("小米广告SDK初始化成功");
                        adSdkInited = true;
                        // The parked routine runs once and is then cleared, so a later success
                        // callback cannot run it again.
                        if(splashInitFun != null)
                        {
                            splashInitFun.run();
                            splashInitFun = null;
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        PrintE("小米广告SDK初始化失败，code = " + code);
                    }
                });
    }

    /**
     * Holds at most one pending routine. A second call before init succeeds replaces the first,
     * which then never runs.
     */
    private static Runnable splashInitFun;
    public static void SetOrRunSplashInit(Runnable splashInit)
    {
        // For example, a call made after onSuccess runs the routine immediately on the caller's
        // thread. A call made before onSuccess runs it later, on whatever thread delivers
        // onSuccess.
        if (adSdkInited)
            splashInit.run();
        else
            splashInitFun = splashInit;
    }

    private void PrintI(String msg) {
        if(isDebug)
            Log.i(TAG, msg);
    }

    private void PrintE(String msg) {
        if(isDebug)
            Log.e(TAG, msg);
    }
}
