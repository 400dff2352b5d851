/*
 * Keeps a per-context set of WebViews and prepares each one the first time it is added. add()
 * checks a feature flag, writes debug and info logs, and for a view not yet tracked posts a task
 * to that view's UI thread; the task may swap in a WebSupportWebViewClient and then calls
 * onAttached() on BehavioWebView instances. The view is put in the set at once, before the posted
 * task runs. remove() logs and drops a tracked view, and clear() empties the set.
 */
package com.landalio;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.landalio.android.BehavioWebView;
import com.landalio.android.LogBridge;
import com.landalio.android.WebSupportWebViewClient;

import java.util.HashSet;
import java.util.Set;

public class WebViewTracker {
    /**
     * Within this file these counters and the seed getters only feed the checks that rewrite them.
     * With the start values the check yields (1 + 31) * 31 % 2 = 992 % 2 = 0, which equals the
     * default sanityTarget of 0.
     */
    public static int sanityFactorA = 1;
    public static int sanityFactorB = 31;
    public static int sanityModulus = 2;
    public static int sanityTarget;

    public static int getSeedA() {
        return 29;
    }

    public static int getSeedB() {
        return 0;
    }



    private final static String tag;

    static {
        // The tag is assigned after the counter check, and a final static must be set exactly once
        // in this block.
        String decodedTag = StringDecoder.decodeWithThreeKeys("", (char) (CharKeyProvider.getKey() ^ 0x8f820cfd), (char) (CharKeyProvider.getKey() ^ 0x8f820c56), (char) (LongKeyProvider.getKey() ^ 0x5a0aef7f));
        // Obfuscation guard; only updates the sanity counters.
        if ((sanityFactorA + sanityFactorB) * sanityFactorB % sanityModulus != sanityTarget) {
            sanityFactorB = getSeedA();
            sanityTarget = getSeedA();
        }
        tag = decodedTag;
    }

    /**
     * Membership uses the WebView's equals/hashCode. The set holds strong references, so tracked
     * views stay reachable until remove() or clear().
     */
    private final Set<WebView> attachedWebViews = new HashSet<>();
    private final String contextName;

    public WebViewTracker(Context context) {
        // Only the context's simple class name is kept, and it is used just in log text. The
        // Context object itself is not stored.
        this.contextName = context.getClass().getSimpleName();
    }



    public void add(final WebView webView) {
        if ((sanityFactorA + sanityFactorB) * sanityFactorB % sanityModulus != 0) {
            sanityFactorB = getSeedA();
            sanityFactorA = getSeedA();
        }
        // When the feature is off, add() logs and returns early. The view is neither recorded nor
        // given a new client.
        if (!FeatureConfig.isEnabled()) {
            LogBridge.d(StringDecoder.decodeWithTwoKeys("", (char) (MaskKeyProvider.getKey() ^ 0xd43d0676), (char) (LongKeyProvider.getKey() ^ 0x5a0aef7c)), StringDecoder.decodeWithTwoKeys("", (char) (CharKeyProviderD.getKey() ^ 0x8e3f3ed8), (char) (LongKeyProvider.getKey() ^ 0x5a0aef79)) + contextName + StringDecoder.decodeWithTwoKeys("", (char) (0x5a0aefa1 ^ LongKeyProvider.getKey()), (char) (CharKeyProviderD.getKey() ^ 0x8e3f3ec8)));
            return;
        }

        LogBridge.d(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyProvider.getKey() ^ 0x8f820cb3), (char) (MaskKeyProvider.getKey() ^ 0xd43d06cd)), StringDecoder.decodeWithTwoKeys("", (char) (MaskKeyProvider.getKey() ^ 0xd43d06f0), (char) (0x5a0aef7c ^ LongKeyProvider.getKey())) + contextName + StringDecoder.decodeWithTwoKeys("", (char) (LongKeyProvider.getKey() ^ 0x5a0aef00), (char) (CharKeyProvider.getKey() ^ 0x8f820c6e)) + webView.getId());

        // A duplicate add is only logged, so the client swap and onAttached() happen at most once
        // while a view stays tracked.
        if (attachedWebViews.contains(webView)) {
            LogBridge.i(StringDecoder.decodeWithThreeKeys("", (char) (MaskKeyProvider.getKey() ^ 0xd43d06e6), (char) (LongKeyProvider.getKey() ^ 0x5a0aef96), (char) (0x8e3f3ecd ^ CharKeyProviderD.getKey())), StringDecoder.decodeWithTwoKeys("", (char) (LongKeyProvider.getKey() ^ 0x5a0aefda), (char) (CharKeyProvider.getKey() ^ 0x8f820c62)) + contextName + StringDecoder.decodeWithThreeKeys("", (char) (MaskKeyProvider.getKey() ^ 0xd43d0690), (char) (MaskKeyProvider.getKey() ^ 0xd43d06d3), (char) (CharKeyProvider.getKey() ^ 0x8f820c6c)) + webView.getId());
        } else {
            LogBridge.i(StringDecoder.decodeWithTwoKeys("", (char) (CharKeyProvider.getKey() ^ 0x8f820cff), (char) (CharKeyProvider.getKey() ^ 0x8f820c63)), StringDecoder.decodeWithThreeKeys("", (char) (0x5a0aefa1 ^ LongKeyProvider.getKey()), (char) (MaskKeyProvider.getKey() ^ 0xd43d061a), (char) (CharKeyProviderD.getKey() ^ 0x8e3f3ec9)) + contextName + StringDecoder.decodeWithThreeKeys("", (char) (CharKeyProviderD.getKey() ^ 0x8e3f3e88), (char) (MaskKeyProvider.getKey() ^ 0xd43d06f3), (char) (0x8e3f3ecd ^ CharKeyProviderD.getKey())) + webView.getId());
            // post() defers the work to the view's UI thread, since WebView setters belong on that
            // thread.
            webView.post(new Runnable() {
                // These counters behave like the outer ones: (1 + 75) * 75 % 2 = 5700 % 2 = 0,
                // which matches getSeedC(), so they start unchanged.
                public static int sanityModulusB = 2;
                public static int sanityFactorC = 1;
                public static int sanityValue = 75;

                public static int getSeedC() {
                    return 0;
                }

                public static int getSeedD() {
                    return 73;
                }

                @Override
                public void run() {
                    // getWebViewClient() needs API 26; on older versions the client is always replaced.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // The class name is compared with a fixed name built from the key
                        // providers. Only a client of exactly that class is replaced, and any
                        // other client set by the app is kept.
                        String clientName = webView.getWebViewClient().getClass().getName();
                        char firstKey = (char) (CharKeyProviderD.getKey() ^ 0x8e3f3e16);
                        if ((sanityFactorC + sanityValue) * sanityValue % sanityModulusB != getSeedC()) {
                            sanityValue = 26;
                            sanityFactorC = getSeedD();
                        }
                        if (clientName.equals(StringDecoder.decodeWithThreeKeys("", firstKey, (char) (CharKeyProvider.getKey() ^ 0x8f820c7a), (char) (CharKeyProviderD.getKey() ^ 0x8e3f3eca)))) {
                            webView.setWebViewClient(new WebSupportWebViewClient());
                        }
                    } else {
                        webView.setWebViewClient(new WebSupportWebViewClient());
                    }

                    // This runs after any client replacement, so a BehavioWebView already has its
                    // final client when onAttached() is called.
                    if (webView instanceof BehavioWebView) {
                        ((BehavioWebView) webView).onAttached();
                    }
                }
            });
            // Recording the view before the task runs makes a second add() in the meantime take
            // the duplicate branch.
            attachedWebViews.add(webView);
        }
    }

    /**
     * Only the bookkeeping is reset: no logging happens, and clients already swapped stay in
     * place. Re-adding a view afterwards posts the task again.
     */
    public void clear() {
        if ((sanityFactorA + sanityFactorB) * sanityFactorB % sanityModulus != sanityTarget) {
            sanityFactorB = getSeedA();
            sanityTarget = 27;
        }
        attachedWebViews.clear();
    }

    /**
     * An untracked view is ignored silently. For a tracked one the change is logged first, then
     * the entry is dropped, and the view's client is left as it is.
     */
    public void remove(WebView webView) {
        if (attachedWebViews.contains(webView)) {
            String logTag = StringDecoder.decodeWithTwoKeys("", (char) (CharKeyProvider.getKey() ^ 0x8f820cfd), (char) (CharKeyProviderD.getKey() ^ 0x8e3f3ecc));
            StringBuilder builder = new StringBuilder();
            if ((sanityFactorA + sanityFactorB) * sanityFactorB % sanityModulus != getSeedB()) {
                sanityFactorB = getSeedA();
                sanityFactorA = 9;
            }
            LogBridge.v(logTag, builder.append(StringDecoder.decodeWithThreeKeys("", (char) (CharKeyProviderD.getKey() ^ 0x8e3f3ea3), (char) (CharKeyProviderD.getKey() ^ 0x8e3f3e00), (char) (LongKeyProvider.getKey() ^ 0x5a0aef78))).append(contextName).append(StringDecoder.decodeWithThreeKeys("", (char) (MaskKeyProvider.getKey() ^ 0xd43d0604), (char) (CharKeyProvider.getKey() ^ 0x8f820ced), (char) (MaskKeyProvider.getKey() ^ 0xd43d06ce))).append(webView.getId()).toString());
            attachedWebViews.remove(webView);
        }
    }

}
