/*
 * Fetches a notice by the "ggid" value through SchNet.GetGGDetail and renders the returned HTML in
 * a BrowserView with a transparent background.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.base.CourseLogBinding;

import com.obdera.english.R;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.BrowserView;

import java.util.List;

public final class richTextActivity extends CourseLogBinding {
    private BrowserView browserView;
    @Override
    public int getLayoutId() {
        return R.layout.rich_text_activity;
    }
    @Override
    public void initData() {
        loadContent();
    }

    @Override
    public void initView() {
        browserView = findViewById(R.id.wv_browser_view);
        // Transparent so the activity's own layout shows behind the page.
        browserView.setBackgroundColor(Color.TRANSPARENT);
    }
    private void loadContent(){
        List params = c.c.a.a.a_2.j();
        params.add(getString("ggid"));
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.GetGGDetail",params,b_2.f(this));
        httpRequest.s(new a_2<HttpData<String>>(this) {
            @Override
            public void r0(HttpData<String> stringHttpData) {
                // The server escapes quotes with backticks
                String html = stringHttpData.getData().replace("``","'").replace("`","\"");
                // The order of the replacements above matters: double backticks must become single
                // quotes first, since replacing single backticks first would turn ``a`` into two
                // double quotes on each side.
                browserView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        });
    }
}
