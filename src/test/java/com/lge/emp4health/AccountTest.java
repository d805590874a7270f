/*
 * Walks through sign-in, the account info screen, sign-out, withdrawal and token refresh against a
 * LocalAccountServer that runs for the whole class. The server's base URL goes into the
 * lifetracker.emp.url system property before the first test and is removed after the last. signIn
 * and submitPage do the browser's work on the page a WebView was told to load: they fetch it over
 * HTTP, post its form with the hidden fields added and, on a redirect, hand the Location to the
 * screen's WebViewClient. The tests then check the account through EMPAccountIF, EmpIF, the stored
 * preferences and a bound account service.
 */
package com.lge.emp4health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.webkit.WebView;

import com.lge.bioitplatform.sdservice.exception.Oauth2RefreshTokenExpireException;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.emp.server.LocalAccountServer;
import com.lge.emp4health.ui.LoginActivity;
import com.lge.emp4health.ui.SettingsAccountInfoActivity;
import com.lge.emp4health.ui.WithDrawalAccountActivity;
import com.lge.lgaccount.iface.ILGAccountService;
import com.lge.lgaccount.iface.LGAccountService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-in, account screen, sign-out and token refresh against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {
    /**
     * Shared by every test; created in startServer and stopped in stopServer.
     */
    private static LocalAccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, so the address is read from baseUrl after start instead
        // of from a fixed number.
        server = new LocalAccountServer(0);
        server.start();
        // Set before any screen is built, so the code that reads this property reaches the local
        // server.
        System.setProperty("lifetracker.emp.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not inherit the address.
        System.clearProperty("lifetracker.emp.url");
    }

    @Test
    public void userSignsInSeesTheAccountAndSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(signIn("alice", "secret"));
        assertTrue(EMPAccountIF.isSignedIn(app));

        Activity info = Robolectric.buildActivity(SettingsAccountInfoActivity.class).setup().get();
        PreferenceFragment shown = (PreferenceFragment) info.getFragmentManager().findFragmentById(android.R.id.content);
        // The info screen's preference fragment sits in android.R.id.content, and its emp_account
        // entry shows the signed-in name as its title.
        assertEquals("alice", shown.findPreference("emp_account").getTitle());

        EMPAccountIF.deleteAccount(app);
        assertFalse(EMPAccountIF.isSignedIn(app));
        // After deleteAccount, the user id reads back as an empty string rather than the signed-in
        // name.
        assertEquals("", EmpIF.getUserId(app));
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        // The server answers an empty password with a page instead of a redirect, so submitPage
        // returns false and no account is stored.
        assertFalse(signIn("alice", ""));
        assertFalse(EMPAccountIF.isSignedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void expiredAccessTokenIsRefreshed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("bob", "pw");
        // The token is taken before the server expires it; reading the account again has to
        // refresh it, giving a new token for the same account.
        String before = EmpIF.getAccount(app).token;
        server.expireAccessTokens();
        assertNotEquals(before, EmpIF.getAccount(app).token);
        assertEquals("bob", EmpIF.getAccount(app).account);
    }

    @Test
    public void expiredRefreshTokenAsksForSignInAgain() throws Exception {
        signIn("carol", "pw");
        server.expireAccessTokens();
        // With both tokens expired nothing can be refreshed, so getToken throws instead of
        // returning a token.
        server.expireRefreshTokens();
        assertThrows(Oauth2RefreshTokenExpireException.class,
                () -> EMPAccountIF.getToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withdrawalRemovesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("erin", "pw");
        Activity withdrawal = Robolectric.buildActivity(WithDrawalAccountActivity.class).setup().get();
        // Posts the withdrawal page's form with confirm=Y; true means the server redirected back
        // to the screen.
        assertTrue(submitPage(withdrawal.findViewById(R.id.empWebView), "confirm=Y"));
        // Runs what the redirect posted to the main looper, after which the activity should be
        // finishing and the account gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withdrawal.isFinishing());
        assertFalse(EMPAccountIF.isSignedIn(app));
        // LGAccountReceiver took ACCOUNT_REMOVED
        assertFalse(Preference.getBoolean(app, LGAccountUtils.KEY_HAS_ACCOUNT_EMP, false));
    }

    @Test
    public void accountServicesAnswerAndTheSyncUsesTheSignedInAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("dave", "pw");
        // LGAccountReceiver took ACCOUNT_ADDED; the sync reads the account's token and end point
        assertTrue(LGAccountUtils.hasAccount(app));
        // The expected end point is the base URL with the http scheme dropped and a trailing slash
        // added.
        assertEquals(server.baseUrl().replace("http://", "") + "/", EMPAccountIF.getToken(app).apiEndpoint);

        // The bound service is wrapped in its stub interface, so the calls below go through the
        // same binder interface a client would use.
        ILGAccountService service = ILGAccountService.Stub.asInterface(
                Robolectric.buildService(AddedService.class).create().get().onBind(new Intent()));
        // The answers match the fixed values AddedService returns: true for added, false for
        // removed.
        assertTrue(service.accountAdded());
        assertFalse(service.accountRemoved());
    }

    /**
     * A minimal LGAccountService whose callbacks return fixed answers; the name is handed to the
     * superclass constructor.
     */
    public static class AddedService extends LGAccountService {
        public AddedService() { super("AddedService"); }
        @Override public boolean onLGAccountAdded() { return true; }
        @Override public boolean onLGAccountRemoved() { return false; }
        @Override public boolean onTokenUpdated() { return false; }
        @Override public boolean onTosUpdated() { return false; }
        @Override public boolean onUserInfoChanged() { return false; }
    }

    /**
     * Opens the sign-in screen and does the browser's part on the page it shows: fills in the form
     * and hands the page the server sends back to the screen. True when the server let the user in.
     */
    private static boolean signIn(String name, String password) throws Exception {
        // setup() brings the activity to resumed, by which point the WebView has been told which
        // page to load.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The name and password are URL-encoded, so characters such as & or = cannot break up the
        // form.
        if (!submitPage(login.findViewById(R.id.empWebView), "userId=" + URLEncoder.encode(name, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8"))) {
            return false;
        }
        // Waits up to 200 × 50 ms, ten seconds, for the screen to finish after the redirect.
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(50);
        }
        // Then runs whatever the screen posted to the main looper while finishing.
        shadowOf(Looper.getMainLooper()).idle();
        // the account is written to the database on the DAO's own thread: wait for it, as a user
        // would before the next screen reads it back
        Method dao = Class.forName("com.lge.emp.EmpDao").getDeclaredMethod("getInstance", Context.class);
        dao.setAccessible(true);
        Field writer = dao.getDeclaringClass().getDeclaredField("mDBThread");
        writer.setAccessible(true);
        ((ExecutorService) writer.get(dao.invoke(null, login))).submit(() -> { }).get();
        // True only when the screen finished, which is how a successful sign-in ends.
        return login.isFinishing();
    }

    /**
     * The browser's part on the page the WebView shows: posts the page's form with the given fields
     * and hands the page the server returns to the screen. False when the server answers with a page
     * instead of returning to the app.
     */
    private static boolean submitPage(WebView webView, String fields) throws Exception {
        // Robolectric's WebView loads nothing by itself, so the page it was asked to show is
        // fetched here.
        String page = shadowOf(webView).getLastLoadedUrl();
        String html = read(new URL(page).openConnection());
        StringBuilder form = new StringBuilder(fields);
        // Every hidden input is appended after the given fields in page order; the pattern expects
        // type, name and value in that order, in double quotes.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        // Only the first action attribute is used, and it is resolved against the page URL, so a
        // relative action works.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
        action.find();
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page), action.group(1)).openConnection();
        // Redirects are not followed, so the 302 and its Location can be read instead of the app's
        // return address being fetched over HTTP.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream os = post.getOutputStream()) {
            os.write(form.toString().getBytes("UTF-8"));
        }
        // Any answer other than a 302 redirect, such as the form shown again, counts as refused.
        if (post.getResponseCode() != 302) {
            return false;
        }
        // Passing the Location to the WebViewClient is how the screen learns the outcome, just as
        // a real WebView would report a navigation.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, post.getHeaderField("Location"));
        return true;
    }

    /**
     * Reads the whole response body and decodes it as UTF-8.
     */
    private static String read(java.net.URLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
