// Stand-in for the Mi game SDK's init listener (the SDK is not rebuilt here).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> initErrorChannel, int responseCode);

    void onMiSplashEnd();
}
