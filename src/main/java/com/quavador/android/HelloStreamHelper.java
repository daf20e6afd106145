package com.quavador.android;

import android.content.Context;

import com.quavador.AIEngine;
import com.quavador.AIEngineHelper;
import com.garbenor.chat.AppContext;
import com.garbenor.core.EventManager;
import com.garbenor.fangli.EventCodes;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HelloStreamHelper {
    private AIRecorder recorder = null;
    private long engine = 0;
    /**
     * One single-thread pool, so engine setup tasks queued through runOnWorkerThread run one at a
     * time in submission order.
     */
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);
    private static HelloStreamHelper mInstance;
    private String appKey = "YOUR_APP_KEY";
    private String secretKey = "YOUR_SECRET_KEY";// 开发者密钥
    private String userId = "";// 普通用户id
    private String deviceId = "";// 设备id，为设备标识符
    private String serialNumber = "";// 序列号，产品标识符
    private String refText = "";// 评测内容

    private long waitEndTime = 0;// 该变量无实际意义
    private long waitStartTime = 0;// 该变量无实际意义

    private Object tag;

    private HelloStreamHelper(String aUserId) {
        userId = aUserId;

        // The constructor publishes itself, so getInstance returns the object created here.
        mInstance = this;
    }

    /**
     * The id is used only when the first instance is created; later calls return that instance and
     * ignore their argument.
     */
    public static HelloStreamHelper getInstance(String aId) {
        if (mInstance != null) {
            return mInstance;
        } else {
            new HelloStreamHelper(aId);
            return mInstance;
        }

    }

    public static HelloStreamHelper getInstance(Context aContext) {
        return getInstance(AppContext.getUserId());
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean hasEngin() {
        return engine != 0;
    }

    public void runOnWorkerThread(final Runnable r) {
        workerThread.execute(r);
    }

    /**
     * Stops the recorder before deleting the native engine and resets both, so hasEngin reports
     * false afterwards.
     */
    public void onDestroy() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }

        if (0 != engine) {
            AIEngine.aiengine_delete(engine);
            engine = 0;
        }

    }

    public void onCreate(final Context context) {
        runOnWorkerThread(new Runnable() {


            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                // Setup runs only while no engine handle exists, so calling onCreate again after
                // success does nothing but ensure a recorder.
                if (engine == 0) {
                    // 获取DeviceId
                    AIEngine.aiengine_get_device_id(buffer, context);
                    // The native call fills the buffer; trim drops the unused trailing zero bytes
                    // left in it.
                    deviceId = new String(buffer).trim();

                    AIEngine.aiengine_opt(engine, AIEngine.AIENGINE_OPT_GET_VERSION, buffer, buffer.length);

                    AIEngine.aiengine_opt(engine, AIEngine.AIENGINE_OPT_GET_MODULES, buffer, buffer.length);

                    AIEngine.aiengine_get_device_id(buffer, context);

                    String resDirPath = AIEngineHelper.extractResourceOnce(context, "aiengine.resource.zip", true);
                    String provisionPath = AIEngineHelper.extractResourceOnce(context, "aiengine.provision", false);
                    serialNumber = AIEngineHelper.registerDeviceOnce(context, appKey, secretKey, deviceId, userId);

                    String cfg = String.format("{\"prof\":{\"enable\": 1, \"output\": \"\"}, \"appKey\": \"%s\", \"secretKey\": \"%s\", \"serialNumber\": \"%s\", \"provision\": \"%s\", \"native\": {\"en.word.score\":{\"res\": \"%s\"},\"en.sent.score\": {\"res\": \"%s\"}}}",
                            appKey, secretKey, serialNumber, provisionPath, new File(resDirPath, "bin/eng.wrd.splp.1.6").getAbsolutePath(), new File(resDirPath, "bin/eng.snt.splp.0.10").getAbsolutePath());
                    if (recorder == null) {
                        recorder = new AIRecorder();
                    }
                    // A zero handle means creation failed; listeners learn the outcome only
                    // through the pushed event.
                    engine = AIEngine.aiengine_new(cfg, context);
                    if (0 == engine) {
                        EventManager.getInstance().pushEvent(EventCodes.SPEECH_ENGINE_FAILED);
                    } else {
                        EventManager.getInstance().pushEvent(EventCodes.SPEECH_ENGINE_READY);
                    }
                }

                if (recorder == null) {
                    recorder = new AIRecorder();
                }
            }
        });
    }

    /**
     * Does nothing until an engine exists; full-width punctuation is mapped to ASCII and double
     * quotes removed before the text is embedded in the JSON request.
     */
    public void startRecord(String path, String refitext) {
        if (engine != 0 && null != recorderCallback) {
            String currentPeropleWords = refitext.toString();
            // 替换中文逗号
            currentPeropleWords = currentPeropleWords.toString().replace("，", ",");
            // 替换句号
            currentPeropleWords = currentPeropleWords.toString().replace("。", ".");
            // 替换问号
            currentPeropleWords = currentPeropleWords.toString().replace("？", "?");
            // 替换破折号
            currentPeropleWords = currentPeropleWords.toString().replace("——", "-");
            // 引号
            currentPeropleWords = currentPeropleWords.toString().replace("\"", "");
            refText = currentPeropleWords;
            // Kept so the result event can report which recording the score belongs to.
            this.path = path;
            recorder.start(path, recorderCallback);
        }

    }

    public void stopRecord() {
        if (engine != 0 && null != recorderCallback) {
            recorder.stop();
        }

    }

    public void playback() {
        recorder.playback();
    }

    public boolean isRecording() {
        if (recorder == null) {
            return false;
        } else {
            return recorder.isRunning();
        }
    }

    private String path;

    AIRecorder.Callback recorderCallback = new AIRecorder.Callback() {
        @Override
        public void onStarted() {
            byte[] txt = new byte[64];
            String cfg = null;
            // Text with at most one whitespace-separated token is scored as a word, anything
            // longer as a sentence; "good morning" splits into two tokens and takes the sentence
            // core.
            if (refText.split("\\s+").length <= 1) {
                //评测内容是单词时
                cfg = "{\"coreProvideType\": \"native\","
                        + " \"app\": {\"userId\": \"" + userId + "\"},"
                        + " \"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000},"
                        + " \"request\": {\"coreType\": \"en.word.score\", " + "\"refText\":\"" + refText + "\", "
                        + "\"rank\": 100}}";
            } else {
                //评测内容是句子时
                cfg = "{\"coreProvideType\": \"native\","
                        + " \"app\": {\"userId\": \"" + userId + "\"},"
                        + " \"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000},"
                        + " \"request\": {\"coreType\": \"en.sent.score\", " + "\"refText\":\"" + refText.replace("\"", "") + "\", "
                        + "\"rank\": 100}}";
            }
            // Starting is tied to the recorder's start callback, so audio fed by onData always
            // follows aiengine_start.
            AIEngine.aiengine_start(engine, cfg, txt, callback);
        }

        @Override
        public void onStopped() {
            // Stopping the engine tells it the audio has ended so it can produce the score.
            AIEngine.aiengine_stop(engine);
            waitStartTime = System.currentTimeMillis();
        }

        @Override
        public void onData(byte[] buffer, int size) {
            AIEngine.aiengine_feed(engine, buffer, size);
        }
    };

    private AIEngine.aiengine_callback callback = new AIEngine.aiengine_callback() {
        @Override
        public int run(byte[] id, int type, byte[] data, int size) {
            // Only JSON messages are handled; other types are ignored and 0 is always returned.
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                String json = new String(data, 0, size).trim();
                try {
                    JSONObject jo = new JSONObject(json);
                    // A result ends the session, so a recorder still running is stopped before the
                    // result is published.
                    if (null != recorder && recorder.isRunning()) {
                        recorder.stop();
                    }
                    EventManager.getInstance().pushEvent(EventCodes.SPEECH_EVALUATE_RESULT, jo, path);
                    waitEndTime = System.currentTimeMillis();
                } catch (JSONException e) {
                    // 无法解析的结果直接忽略
                }
            }

            return 0;
        }
    };
}
