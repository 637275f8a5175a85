/*
 * Declares the two callbacks a scan view adds to X3IBaseView: a result string and a completion
 * signal.
 */
package com.belvivia.mechanic_webview.vinscan;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface VinScanContract {
    interface VinScanView extends X3IBaseView {
        void showScanResult(String result);

        void onScanDone();
    }

}
