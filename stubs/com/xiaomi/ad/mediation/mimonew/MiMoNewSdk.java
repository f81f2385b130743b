// Stand-in for the Mi ad SDK (an ad service, not rebuilt here): init answers on the main looper, after
// its caller has returned; onSuccess, unless a test's own call has set failCode.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    /** Null, or the code that a pending init answers with onFailed; only tests set it. */
    public static Integer failCode;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failCode == null)
                listener.onSuccess();
            else
                listener.onFailed(failCode);
        });
    }
}
