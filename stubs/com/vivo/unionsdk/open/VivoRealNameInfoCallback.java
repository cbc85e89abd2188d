// Stand-in for vivo's account SDK (com.vivo.unionsdk.open), written for this project's build and tests.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
