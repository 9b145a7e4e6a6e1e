/*
 * Once a lifecycle owner is set, ON_RESUME and ON_PAUSE are forwarded to the WebView's own
 * onResume and onPause, and every other event is ignored. The client setters take the nested
 * client types, so callers subclass those instead of the plain WebView ones.
 */
package flc.ast.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A WebView for web pages that pauses and resumes with its lifecycle owner.
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript and DOM storage are switched on for every instance, since this two-argument
        // constructor is the only one.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        }
    }

    /**
     * Null clears the client.
     */
    public void setBrowserViewClient(BrowserViewClient client) {
        // A null argument installs a plain WebViewClient instead of passing null on.
        setWebViewClient(client == null ? new WebViewClient() : client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    public static class BrowserViewClient extends WebViewClient {
    }

    public static class BrowserChromeClient extends WebChromeClient {
        /**
         * The view this client was made for, kept for subclasses to use.
         */
        protected final BrowserView mBrowserView;

        public BrowserChromeClient(BrowserView browserView) {
            mBrowserView = browserView;
        }
    }
}
