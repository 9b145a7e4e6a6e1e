// Stand-in for stark.common (not served): tag resource lists over HTTP.
package stark.common.api;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.*;
import java.net.*;
import java.util.*;

import stark.common.base.RequestCallback;
import stark.common.bean.StkResBean;

public class StkResApi {
    public static Map<String, String> createParamMap(int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, String> params, RequestCallback callback) {
        Single.fromCallable(() -> fetch(url, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list, e) -> {
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        callback.onResult(e == null, e == null ? "success" : "加载失败：" + e, list);
                    }
                });
    }

    private static List<StkResBean> fetch(String url, Map<String, String> params) throws IOException {
        // System property tagres.host (host:port) replaces tagres.example
        String host = System.getProperty("tagres.host");
        if (host != null) url = url.replace("//tagres.example", "//" + host);
        for (Map.Entry<String, String> e : params.entrySet()) {
            url += (url.contains("?") ? "&" : "?") + e.getKey() + "=" + URLEncoder.encode(e.getValue(), "UTF-8");
        }
        Resp resp = new Gson().fromJson(new InputStreamReader(new URL(url).openStream(), "UTF-8"), Resp.class);
        if (resp.code != 0 || resp.data == null) throw new IOException(resp.msg);
        return resp.data;
    }

    private static class Resp {
        int code;
        String msg;
        List<StkResBean> data;
    }
}
