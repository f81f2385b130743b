// Stand-in for the Mi ad SDK's init listener (the SDK is not rebuilt here).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
