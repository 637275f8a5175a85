/*
 * Asks the general API for the latest app version for platform "ANDROID" and app "MECHANIC", then
 * tells the attached VersionView whether to show a version notice. checkLatestVersion sends the
 * request through the shared scheduler transformer and the view's lifecycle binding. The callback
 * casts the payload to ChangeVersion and compares it with the caller's version string through
 * X3VersionUtils.compareVersions. The view is told only when a non-null result compares at zero or
 * above.
 */
package com.belvivia.mechanic_main.mvp.home.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3VersionUtils;
import com.belvivia.mechanic_main.mvp.home.ChangeVersionContract.VersionView;

public class AppVersionPresenter extends X3BasePresenter<VersionView> {

    /**
     * currentVersion is final because the anonymous callback reads it when the response arrives,
     * after this method has already returned.
     */
    public void checkLatestVersion(final String currentVersion) {
        NetWorkHttp.getGeneralApi().obtainLatestAppVersion("ANDROID", "MECHANIC")
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        // A payload of any other type makes this cast throw ClassCastException.
                        onVersionLoaded((ChangeVersion) result);
                    }

                    protected void onVersionLoaded(ChangeVersion result) {
                        // A null payload ends here, so the view gets no call at all.
                        if (result == null) {
                            return;
                        }
                        String latestVersion = result.appVersion;
                        int compareResult = X3VersionUtils.compareVersions(currentVersion, latestVersion);
                        // A negative result (current above latest by the ordering of
                        // compareVersions) returns without telling the view. Only equal or greater
                        // versions reach showVersionChange, with true meaning the two match
                        // exactly.
                        if (compareResult < 0) {
                            return;
                        }
                        mView.showVersionChange(result, compareResult == 0);
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
}
