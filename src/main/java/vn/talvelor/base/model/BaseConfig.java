package vn.talvelor.base.model;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import vn.talvelor.base.util.BaseConstant;
import vn.talvelor.base.util.Log;

/**
 * The app's config from the control server: GET {config.url or URL_REQUEST}?code={codeApp},
 * answered with JSON {"ironsource": boolean, "more_apps": [{"title", "icon", "packagename"}]}.
 */
public class BaseConfig {
    private static BaseConfig instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(BaseConstant.TIME_OUT_REQUEST_OKHTTP, TimeUnit.SECONDS)
            .readTimeout(BaseConstant.TIME_OUT_REQUEST_OKHTTP, TimeUnit.SECONDS)
            .build();
    /**
     * The last config loaded; null until a load succeeds. Read by BaseSettings.checkIS.
     */
    volatile JSONObject config;
    private List<more_apps> moreApps = new ArrayList<>();

    public static synchronized BaseConfig getInstance() {
        if (instance == null) instance = new BaseConfig();
        return instance;
    }

    /**
     * Fetches the config off the main thread and keeps it; the listener is called on the main
     * thread.
     */
    public void loadNewConfig(final BaseConfigListener listener) {
        String url = System.getProperty("config.url", BaseConstant.URL_REQUEST) + "?code=" + BaseConstant.codeApp;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("loadNewConfig", e);
                done(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = false;
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        config = new JSONObject(r.body().string());
                        ok = true;
                    } else {
                        Log.e("loadNewConfig HTTP " + r.code());
                    }
                } catch (JSONException e) {
                    Log.e("loadNewConfig", e);
                }
                done(listener, ok);
            }
        });
    }

    private static void done(final BaseConfigListener listener, final boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) listener.onSuccess();
            else listener.onFailed();
        });
    }

    /**
     * Builds the more-apps list from the kept config (empty without one).
     */
    public void initMoreApps() {
        List<more_apps> list = new ArrayList<>();
        JSONArray array = config == null ? null : config.optJSONArray("more_apps");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(new more_apps(o.optString("title"), o.optString("icon"), o.optString("packagename")));
            }
        }
        moreApps = list;
    }

    public List<more_apps> getMore_apps() {
        return moreApps;
    }

    /**
     * One entry of the more-apps list; travels as an intent extra.
     */
    public static class more_apps implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String title;
        private final String icon;
        private final String packagename;

        public more_apps(String title, String icon, String packagename) {
            this.title = title;
            this.icon = icon;
            this.packagename = packagename;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The icon URL; may be empty.
         */
        public String getIcon() {
            return icon;
        }

        public String getPackagename() {
            return packagename;
        }
    }
}
