// Stand-in for com.github.gzuliyujiang:oaid (Android_CN_OAID), not served on Maven Central:
// the callback of an OAID lookup.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
