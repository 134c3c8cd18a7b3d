/*
 * Shows a web page inside a fragment with a status area and a pull-to-refresh container, loading
 * the URL stored in its arguments. newInstance does not build the fragment directly: it packs the
 * url and a join point into a BrowserInstanceJoinPoint and hands them to LogAspect's around
 * advice, and proceeding from there ends in createWithUrl. BrowserClient ends the refresh and
 * shows content when a page finishes, or shows a retry state on a load error. Pull-to-refresh and
 * retry both go through reload, which skips the web view reload when the active network is missing
 * or not connected.
 */
package app.english.test;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.action.StatusAction;
import app.english.core.annotation.CheckNet;
import app.english.core.annotation.Log;
import app.base.BaseFragment;
import app.base.CourseLogBinding;
import app.english.core.manager.AppHolder;

import com.obdera.english.R;
import com.obdera.english.aop.CheckNetAspect;
import com.obdera.english.aop.LogAspect;
import com.obdera.english.ui.activity.BrowserActivity;
import com.obdera.english.widget.BrowserView;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public final class BrowserFragment extends BaseFragment<CourseLogBinding>
        implements StatusAction, OnRefreshListener {

    /**
     * Argument key for the page URL; createWithUrl writes the same literal, so the two must stay
     * equal.
     */
    private static final String URL_KEY = "url";
    /**
     * Static join point parts are built once in initJoinPoints and shared by every instance; the
     * annotations are filled on the first call.
     */
    private static JoinPoint.StaticPart newInstanceJoinPoint = null;
    private static Annotation newInstanceAnnotation;
    private static JoinPoint.StaticPart reloadJoinPoint = null;
    private static Annotation reloadAnnotation;

    @Log
    public static BrowserFragment newInstance(String url) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(newInstanceJoinPoint, null, null, url);
        LogAspect aspect = LogAspect.aspectOf();
        // Order matters: BrowserInstanceJoinPoint.run reads slot 0 as the url and slot 1 as the
        // join point.
        Object[] state = {url, joinPoint};
        // Linking the closure gives the advice a join point whose proceed call runs
        // BrowserInstanceJoinPoint.run.
        ProceedingJoinPoint proceedingJoinPoint = new BrowserInstanceJoinPoint(state).linkClosureAndJoinPoint(65536);
        Annotation annotation = newInstanceAnnotation;
        if (annotation == null) {
            // A renamed method makes this lookup throw NoSuchMethodException, which leaves through
            // the declared throws Throwable.
            annotation = BrowserFragment.class.getDeclaredMethod("newInstance", String.class).getAnnotation(Log.class);
            newInstanceAnnotation = annotation;
        }
        // The advice's return value is cast back; when the advice proceeds, this is the fragment
        // built by createWithUrl.
        return (BrowserFragment) aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
    }


    /**
     * These views are null until initView runs, and the client callbacks and reload all use them.
     */
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    @Override
    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        // A network failure installs a retry listener on the status layout; tapping retry runs reload
        // through RetryListener and onRetryLayout.
        browserView.setLifecycleOwner(this);
        // A pull to refresh arrives in onRefresh and also goes through reload.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The client is installed before loadUrl so that the first page's finish or error callback
        // reaches BrowserClient.
        browserView.setBrowserViewClient(new BrowserClient());
        browserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));
        // The loading state stays until onPageFinished shows content or onReceivedError shows the
        // retry state.
        showLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }


    /**
     * An inner class, so its callbacks can reach the fragment's refresh layout, status methods and
     * reload; the private constructor limits creation to this fragment.
     */
    public class BrowserClient extends BrowserView.BrowserViewClient {

        private BrowserClient() { }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the animation started by a pull to refresh before content is shown.
            refreshLayout.finishRefresh();
            showContent();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The retry state is applied in a message posted to the fragment's handler, not inside
            // the WebView callback.
            getHandler().post(() -> {
                postRetry();
            });
        }

        private void postRetry() {
            showRetry(new RetryListener(this));
        }

        public void onRetryLayout(StatusLayout statusLayout) {
            reload();
        }

        private void onRetryLayoutPrivate(final StatusLayout statusLayout) {
            reload();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            // A string with no scheme is blocked, because returning true keeps the WebView from
            // loading it.
            if (scheme == null) {
                return true;
            }
            // Returning true for every scheme means this web view never navigates by itself. An
            // http or https link, matched after lowercasing so HTTPS also counts, opens in a new
            // BrowserActivity, and any other scheme is neither loaded nor opened.
            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    BrowserActivity.start(BrowserFragment.this.getContext(), url);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    // Looked up by this name through reflection below, so the name stays
    @CheckNet
    private void reload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(reloadJoinPoint, this, this);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadAnnotation;
            if (annotation == null) {
                // Cached after the first lookup; this relies on reload keeping its name and the
                // CheckNet annotation.
                annotation = BrowserFragment.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                reloadAnnotation = annotation;
            }
            // The aspect instance is passed along, but the check itself is done in
            // checkNetworkThenReload.
            checkNetworkThenReload(this, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable thrown) {
            // rethrow passes the original throwable on unchanged, checked ones included, without
            // wrapping.
            throw rethrow(thrown);
        }
    }

    private static final void doReload(BrowserFragment fragment, JoinPoint joinPoint) {
        fragment.browserView.reload();
    }

    private static final void checkNetworkThenReload(BrowserFragment fragment, JoinPoint joinPoint, CheckNetAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // Without an application or a ConnectivityManager, the check is skipped and the reload
        // goes ahead.
        Application app = AppHolder.getInstance().getApplication();
        if (app != null) {
            // 判断网络是否可用
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(app, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null NetworkInfo means no active network. Both that case and a disconnected
                // network stop here with the network hint resource and no reload.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    c.k.g.k.t(R.string.common_network_hint);
                    return;
                }
            }
        }
        doReload(fragment, proceedingJoinPoint);
    }

    static {
        // Both join points must exist before newInstance or reload first runs, so they are built in
        // the static initializer.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BrowserFragment.java", BrowserFragment.class);

        // Modifier string 9 is public (1) plus static (8); the signature names one String
        // parameter, url, and the fragment as the return type.
        newInstanceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "newInstance",
                "app.english.test.BrowserFragment", "java.lang.String", "url", "",
                "app.english.test.BrowserFragment"), 36);

        // Modifier string 2 is private; the signature has no parameters and a void return.
        reloadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload",
                "app.english.test.BrowserFragment", "", "", "", "void"), 82);
    }

    /**
     * Called from BrowserInstanceJoinPoint.run when the newInstance advice proceeds; it stores url
     * under the url argument key.
     */
    public static final BrowserFragment createWithUrl(String url, JoinPoint joinPoint) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast to T is erased, so the throwable leaves as it is with no checked-exception
     * declaration; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
