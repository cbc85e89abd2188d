// Stand-in for vivo's account SDK (com.vivo.unionsdk.open), written for this project's build and tests.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String userName);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
