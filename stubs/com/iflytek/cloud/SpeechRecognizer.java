// Stand-in for iFlytek MSC speech recognition (vendor Msc.jar + native libmsc.so, not published): an
// outside cloud service that cannot be reached here. Parameters are kept; a session
// starts and, with no speech service to reach, ends with the SDK's no-network error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> mParams = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener mListener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        mListener = listener;
        mHandler.post(() -> {
            if (mListener == listener) {
                listener.onBeginOfSpeech();
            }
        });
        mHandler.post(() -> {
            if (mListener == listener) {
                mListener = null;
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_NETWORK, "无有效的网络连接"));
            }
        });
        return ErrorCode.SUCCESS;
    }

    /**
     * Stopping ends the session here at once: the listener gets onEndOfSpeech right away, and the
     * queued onBeginOfSpeech and onError posts then do nothing because mListener no longer
     * matches. The iFlytek MSC SDK instead stops recording and still delivers the final
     * recognition result after stopListening.
     */
    public void stopListening() {
        RecognizerListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onEndOfSpeech();
        }
    }

    public void cancel() {
        mListener = null;
    }

    public boolean isListening() {
        return mListener != null;
    }

    public boolean destroy() {
        mListener = null;
        return true;
    }
}
