/*
 * Manages recorded sounds: it lists them, deletes one by id, and fetches a transcript for a
 * recording's URL. The list and delete calls go through the shared API and HttpCallBack.
 * recognizeSpeech builds its own Observable, and on subscription fetchTranscript performs a
 * blocking OkHttp GET. The reply text is stripped of line breaks and shown with the URL it came
 * from.
 */
package com.belvivia.mechanic_main.mvp.presenter.record;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.contract.record.RecordContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SoundListPresenter extends X3BasePresenter<RecordContract.RecordKeyView> {
    public void listSounds() {
        NetWorkHttp.getApi().listSound().compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object data) {
                onDataLoaded((List<RecordKeyBean>) data);
            }


            @Override
            protected void showError(String errorMsg) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            protected void onDataLoaded(List<RecordKeyBean> recordKeyBeans) {
                mView.showRecordKeys(recordKeyBeans);
            }
        });
    }


    /**
     * The delete reply is ignored; on success the fileName captured from the call is what reaches
     * showRecordId.
     */
    public void deleteSound(long id, final String fileName) {
        NetWorkHttp.getApi().delSound(id).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object data) {
                mView.showRecordId(fileName);
            }


            @Override
            protected void showError(String errorMsg) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }

    public void recognizeSpeech(final String speechUrl) {
        // Nothing is fetched until subscription; each subscription runs fetchTranscript once, and
        // the emitter is the only channel back to the observer.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            fetchTranscript(speechUrl, emitter);
        }).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                onTextReceived((String) o);
            }

            protected void onTextReceived(String transcript) {

                if (!X3StringUtils.isEmpty(transcript)) {
                    // The regex removes each carriage return and line feed individually, so
                    // "a\r\nb " becomes "ab " and the trim below then gives "ab".
                    transcript = transcript.replaceAll("\r|\n", "");
                }
                mView.showRecordStatus(transcript.trim(), speechUrl);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a new OkHttpClient on every call and resolves speechUrl through getImageUrl. execute
     * blocks until the reply arrives, so this must run off the UI thread. A successful reply emits
     * its body once and never calls onComplete. A non-success status emits nothing at all, and a
     * thrown exception is passed to onError.
     */
    private static void fetchTranscript(String speechUrl, ObservableEmitter<String> emitter) throws Exception {

        OkHttpClient mOkHttpClient = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(X3StringUtils.getImageUrl(speechUrl))
                .build();

        try {
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                emitter.onNext(response.body().string());
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }


}
