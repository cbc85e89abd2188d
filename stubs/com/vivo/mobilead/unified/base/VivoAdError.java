// Stand-in for vivo's ad SDK (com.vivo.mobilead), written for this project's build and tests.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public final int code;
    public final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
