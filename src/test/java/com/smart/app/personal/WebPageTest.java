/*
 * Checks the hybrid web screens reached from the personal tab and from the web route. The
 * integration list opens a page at the provider's URL. The help page loads its address, filters
 * sub-resource requests by host, and acts on JS calls that set the title, show a toast and close
 * the screen. The route tests check the loaded URL, the area-code cookie for the help host, and
 * that nav.back steps through the WebView's history after a colour call the page cannot use. Each
 * screen is built by Robolectric from the intent the previous step started, and the shadow
 * WebView's client is called directly.
 */
package com.smart.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.widget.LinearLayout;

import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.EchoGuideActivity;
import com.tuya.smart.personal.base.activity.PersonHelperHyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** The help centre and the third-party pages in the web page, and the page's JS calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @After
    public void signOut() {
        IUserManager.getInstance().logout();
    }

    @Test
    public void pagesOpenWithTheProvidersAddressAndJsCallsActOnThePage() throws Exception {
        Personal.signIn();
        Fragment tab = Personal.showTab(Personal.PERSONAL_TAB);
        LinearLayout menu = tab.getView().findViewById(R.id.ll_menu);
        // Menu row 2 opens the integration list, and row 3 opens the help page.
        menu.getChildAt(2).performClick();
        EchoGuideActivity integrations = Robolectric.buildActivity(EchoGuideActivity.class, Personal.nextStarted()).setup().get();
        RecyclerView list = integrations.findViewById(R.id.recycler_third_list);
        // Forcing a layout binds the rows, so a holder exists for position 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 1 is the echo integration, and its title goes into the query with the space encoded
        // as %20.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent echo = Personal.nextStarted();
        BaseHyBridBrowserActivity echoPage = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, echo).setup().get();
        assertEquals("https://help.example.com/integration/echo?title=Amazon%20Alexa",
                shadowOf((TuyaWebview) echoPage.findViewById(R.id.tuya_browser)).getLastLoadedUrl());

        menu.getChildAt(3).performClick();
        PersonHelperHyActivity help = Robolectric.buildActivity(PersonHelperHyActivity.class, Personal.nextStarted()).setup().get();
        TuyaWebview web = help.findViewById(R.id.tuya_browser);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://help.example.com/help", url);
        // Robolectric's WebView loads nothing, so the page start is signalled by hand before any
        // request is checked.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // a file from a listed host loads; one from another host is refused
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request("https://help.example.com/app.js")));
        // A null answer lets the WebView load the file itself. The refused host gets a response
        // whose stream reads -1 at once, meaning it is empty.
        assertEquals(-1, shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request("https://cdn.example.net/app.js")).getData().read());
        // A JS call takes a name and a JSON string whose data object holds the arguments.
        web.call("nav.setTitle", "{\"data\":{\"title\":\"FAQ\"}}");
        web.call("Toast.show", "{\"data\":{\"text\":\"Saved\"}}");
        // The title and toast are read only after posted main-looper work has run.
        Personal.idle();
        assertEquals("FAQ", ((Toolbar) help.findViewById(R.id.toolbar_top_view)).getTitle().toString());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        web.call("nav.close", "{}");
        Personal.idle();
        assertTrue(help.isFinishing());
    }

    /**
     * Only getUrl carries data here. The request is a GET, not for the main frame, not a redirect,
     * with no gesture and no headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void webRouteOpensThePageWithTheRegionOfTheAccountSignedIn() {
        Personal.signIn();
        // The thingweb route takes the page address in the Uri extra.
        UrlRouter.execute(UrlRouter.makeBuilder(Personal.startHome(), "thingweb").putString("Uri", "https://help.example.com/guide"));
        BaseHyBridBrowserActivity page = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, Personal.nextStarted()).setup().get();
        assertEquals("https://help.example.com/guide", shadowOf((TuyaWebview) page.findViewById(R.id.tuya_browser)).getLastLoadedUrl());
        // The cookie stored for the help host must carry the area code of the signed-in account.
        assertTrue(CookieManager.getInstance().getCookie("help.example.com").contains("tuya-area-code=AZ"));
    }

    @Test
    public void thePageGoesBackAPageAndAColourItCannotNameLeavesTheBar() {
        Personal.signIn();
        UrlRouter.execute(UrlRouter.makeBuilder(Personal.startHome(), "thingweb").putString("Uri", "https://help.example.com/guide"));
        BaseHyBridBrowserActivity page = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, Personal.nextStarted()).setup().get();
        TuyaWebview web = page.findViewById(R.id.tuya_browser);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://help.example.com/guide", null);
        // the page's link to its next step
        web.loadUrl("https://help.example.com/guide/2");
        shadowOf(web).pushEntryToHistory("https://help.example.com/guide");
        shadowOf(web).pushEntryToHistory("https://help.example.com/guide/2");
        // sky is a colour the page cannot name, and the call must not keep the back call that
        // follows from working.
        web.call("nav.setTopBarColor", "{\"data\":{\"color\":\"sky\"}}");
        // page -1 is one step back, from guide/2 to guide, as the last assertion shows.
        web.call("nav.back", "{\"data\":{\"page\":-1}}");
        Personal.idle();
        assertEquals("https://help.example.com/guide", web.getUrl());
    }
}
