/*
 * Robolectric tests that drive AppActivity the way the native game would, by passing tagged
 * messages to JniRevMessage and then running the main looper. Results are read from the log lines
 * that the stub SDKs write under their own tags, from shadow activities, dialogs and toasts, and
 * from the visibility of the XTAD bar and the StartApp banner. The push-registration test sends a
 * real HTTPS request through a local CONNECT proxy. That proxy answers with a self-signed TLS
 * context made by keytool.
 */
package com.talmefen.gunshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Each stub logs one message per service call, so this list reads as an in-order record of the
     * calls made to that service.
     */
    static List<String> calls(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Counts exact matches only, so count("StartAppAd", "showAd()") ignores onResume() and the
     * other StartAppAd lines.
     */
    static long count(String tag, String call) {
        return calls(tag).stream().filter(call::equals).count();
    }

    static AppActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // fully on screen.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Does the native game's part: a message through the JNI bridge, then the main looper runs. */
    static void send(AppActivity activity, String msg, int tag) {
        activity.JniRevMessage(msg, tag);
        // idle() runs every main-thread task that is already due, so UI changes posted while
        // handling the message are in place before the asserts; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The XTAD bar's and the StartApp banner's visibility: V or I each. */
    static String layers(AppActivity a) {
        // For example, "VI" means the XTAD bar is visible and the StartApp banner is hidden.
        return (a.parentLayput_xtad.getVisibility() == View.VISIBLE ? "V" : "I")
                + (a.parentLayput.getVisibility() == View.VISIBLE ? "V" : "I");
    }

    static void assertStartedForResult(AppActivity a, int request, String action) {
        // getNextStartedActivityForResult consumes the recorded start, so each expected screen can
        // be checked only once.
        ShadowActivity.IntentForResult shown = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, shown.requestCode);
        assertEquals(action, shown.intent.getAction());
    }

    @Test
    public void startsWithGameViewAdBarsAndAds() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        View bar = activity.parentLayput_xtad.getChildAt(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) bar.getLayoutParams())
                .getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(activity.first_image, bar.findViewById(R.id.simage1));
        assertEquals(content, activity.parentLayput.getParent());
        assertEquals(1, count("XTAD", "showDialog()"));
        assertEquals(0, count("StartAppAd", "showAd()"));
        // At start the full-screen ad is not shown yet; it only appears after the looper's clock
        // has advanced two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, count("StartAppAd", "showAd()"));
    }

    @Test
    public void menuStoreSelectAndGameSwitchBannersAndShowAds() {
        // Tag 1 toggles between the two layers, tag 2 hides both, and tag 0 right after a tag 1
        // leaves both hidden. Tag 10 hides both again. Over these seven messages the test expects
        // five interstitial loads and six full-screen ad shows.
        AppActivity a = start();
        send(a, "", 1);
        assertEquals("VI", layers(a));
        send(a, "", 1);
        assertEquals("IV", layers(a));
        send(a, "", 2);
        assertEquals("II", layers(a));
        send(a, "", 1);
        send(a, "", 0);
        assertEquals("II", layers(a));
        send(a, "", 1);
        assertEquals("IV", layers(a));
        send(a, "", 10);
        assertEquals("II", layers(a));
        assertEquals(5, count("InterstitialAd", "loadAd(YOUR_INTERSTITIAL_AD_UNIT_ID)"));
        assertEquals(6, count("StartAppAd", "showAd()"));
    }

    @Test
    public void pausesShowFullScreenAdsInRoundsOfSix() {
        // Eight pause messages (tag 12) are expected to give six full-screen ads and two XTAD
        // dialogs, on top of the one dialog shown at start.
        AppActivity a = start();
        for (int i = 0; i < 8; i++) {
            send(a, "", 12);
        }
        assertEquals(6, count("StartAppAd", "showAd()"));
        assertEquals(1 + 2, count("XTAD", "showDialog()"));
    }

    @Test
    public void continueAndUnknownTagsAreOnlyLogged() {
        // Tag 13 logs "gotag:" plus the tag under devtwo, and an unknown tag logs msg +
        // "===else==" + tag under devone. Neither of them changes a layer or shows an ad, so both
        // layers stay visible ("VV").
        AppActivity a = start();
        send(a, "go", 13);
        send(a, "x", 99);
        assertEquals(List.of("gotag:13"), calls("devtwo"));
        assertEquals(List.of("x===else==99"), calls("devone"));
        assertEquals(0, count("StartAppAd", "showAd()"));
        assertEquals("VV", layers(a));
    }

    @Test
    public void gameOverAsksForLoginThenSubmitsScoreByMode() {
        // The game-over message reads over=mode,score,. While the player is signed out, the first
        // such message hides the banner, shows one full-screen ad and opens a login dialog. A
        // second message meanwhile only shows a toast and opens no new dialog. Once button1 closes
        // the dialog, scores are submitted: mode 8 goes to the endless board and mode 3 to the
        // classic one.
        AppActivity a = start();
        send(a, "over=3,700,", 11);
        assertEquals(View.INVISIBLE, a.parentLayput.getVisibility());
        assertEquals(1, count("StartAppAd", "showAd()"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        send(a, "over=3,700,", 11);
        assertEquals("Please Login Google", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        send(a, "over=8,1500,", 11);
        send(a, "over=3,700,", 11);
        assertEquals(List.of("submitScore(YOUR_LEADERBOARD_ENDLESS_ID, 1500)",
                "submitScore(YOUR_LEADERBOARD_CLASSIC_ID, 700)"), calls("Leaderboards"));
    }

    @Test
    public void rankSignsInThenShowsLeaderboards() {
        // The first rank request (tag 3) only starts sign-in, which the stub helper completes at
        // once, and opens no screen. The second request opens the leaderboards with request code
        // 7.
        AppActivity a = start();
        send(a, "", 3);
        assertEquals(List.of("onStart()", "beginUserInitiatedSignIn()"), calls("GameHelper"));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        send(a, "", 3);
        assertStartedForResult(a, 7, "com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    @Test
    public void achievementsSignInThenUnlockAndShow() {
        AppActivity a = start();
        // The achievement id comes from a string resource. The first call only signs in, and the
        // second call unlocks that id and logs the unlock.
        String mission = a.getString(R.string.achievement_mission1);
        a.unlockachievement(mission);
        assertEquals(List.of("onStart()", "beginUserInitiatedSignIn()"), calls("GameHelper"));
        assertTrue(calls("Achievements").isEmpty());
        a.unlockachievement(mission);
        assertEquals(List.of("unlock(YOUR_ACHIEVEMENT_MISSION1_ID)"), calls("Achievements"));
        a.showachievement();
        assertStartedForResult(a, 0, "com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    @Test
    public void diamondsAnswerTrueOnTheirTag() {
        // Tags 7, 8 and 9 are each answered through the JNI bridge with the message "true" and the
        // same tag.
        AppActivity a = start();
        send(a, "", 7);
        send(a, "", 8);
        send(a, "", 9);
        assertEquals(List.of("sendJniMessage(true, 7)", "sendJniMessage(true, 8)", "sendJniMessage(true, 9)"),
                calls("ToolJni"));
    }

    @Test
    public void shareOpensTheStorePage() {
        // Tag 5 opens this app's Play Store page and pins the Play Store package as the component
        // that handles it.
        AppActivity a = start();
        send(a, "", 5);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.talmefen.gunshoot"), it.getData());
        assertEquals("com.android.vending", it.getComponent().getPackageName());
    }

    @Test
    public void moreGamesExitAndPresentImageOpenTheWall() {
        // The expected order is tag 6 then tag 4 then the present image, giving showMore(false),
        // showMore(true) and showMore(false).
        AppActivity a = start();
        send(a, "", 6);
        send(a, "", 4);
        a.present_img.performClick();
        assertEquals(List.of("showMore(false)", "showMore(true)", "showMore(false)"),
                calls("XTAD").stream().filter(c -> c.startsWith("showMore")).collect(Collectors.toList()));
    }

    @Test
    public void lifecycleAndActivityResultReachTheServices() {
        // Pause and stop must reach the analytics agent, the StartApp ad and the game helper. A
        // later onActivityResult is forwarded to the helper with RESULT_OK, which is -1.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop();
        assertEquals(List.of("onResume()", "onPause()"), calls("MobclickAgent"));
        assertTrue(calls("StartAppAd").containsAll(List.of("onResume()", "onPause()")));
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(List.of("onStart()", "onStop()", "onActivityResult(7, -1)"), calls("GameHelper"));
    }

    @Test
    public void otherCallsAddAndHideLayers() {
        // Each call is checked by its visible effect: the lower XTAD bar is added under the
        // content view, a Store button is added, the XTAD bar is hidden, and one full-screen ad is
        // shown.
        AppActivity a = start();
        a.showxtadappdown();
        assertEquals(a.first_image1, a.parentLayput_xtaddown.findViewById(R.id.simage11));
        assertEquals(a.findViewById(android.R.id.content), a.parentLayput_xtaddown.getParent());
        a.addbtnstore();
        assertEquals("Store", ((Button) a.parentLayput_store.getChildAt(0)).getText().toString());
        a.removextadapp();
        assertEquals(View.INVISIBLE, a.parentLayput_xtad.getVisibility());
        a.showads();
        assertEquals(1, count("StartAppAd", "showAd()"));
    }

    @Test
    public void pushRegistrationNeedsTheFrameworkAndReachesTheServer() throws Exception {
        // Without the com.google.android.gsf package installed, the first start leaves no
        // registration id. After that package is installed, the next start registers; the stub
        // makes the id from the sender id plus ":" plus a UUID. The stored id lives in app-wide
        // SharedPreferences, so reading it through the first activity still sees it.
        AppActivity first = start();
        assertEquals("", GCMRegistrar.getRegistrationId(first));
        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        shadowOf(first.getPackageManager()).installPackage(gsf);
        start();
        String id = GCMRegistrar.getRegistrationId(first);
        assertTrue(id.startsWith(CommonUtilities.SENDER_ID));

        List<String> seen = new ArrayList<>();
        // Single-element arrays let the proxy thread's lambda read values that the test thread
        // changes between runs.
        int[] status = {200};
        CountDownLatch[] hold = new CountDownLatch[1];
        SSLContext tls = selfSignedFor("push.adserver.example");
        // Port 0 picks any free port, and binding to loopback keeps the proxy local.
        ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread tunnel = new Thread(() -> {
            while (true) {
                // The proxy handles one connection at a time. It reads the CONNECT line and
                // answers 200, then turns the same socket into the TLS server side. It records the
                // CONNECT line together with the request line and skips the headers up to the
                // blank line. Finally it waits on the latch, then replies with the chosen status
                // and an empty body.
                try (Socket plain = proxy.accept()) {
                    String connect = new BufferedReader(new InputStreamReader(plain.getInputStream())).readLine();
                    plain.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
                    // autoClose is false, so the plain socket is closed by the try-with-resources
                    // block and not by the TLS socket.
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, "localhost", 0, false);
                    secure.setUseClientMode(false);
                    BufferedReader in = new BufferedReader(new InputStreamReader(secure.getInputStream()));
                    seen.add(connect + " " + in.readLine());
                    while (!in.readLine().isEmpty()) {
                    }
                    // Holding the reply keeps a registration request pending, which lets the last
                    // case destroy its activity before the server has answered.
                    hold[0].await();
                    secure.getOutputStream().write(("HTTP/1.1 " + status[0]
                            + " X\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
                    secure.close();
                } catch (Exception e) {
                    // Once proxy.close() runs, accept() throws and the thread ends. Any other
                    // failure drops that connection and waits for the next one.
                    if (proxy.isClosed()) {
                        return;
                    }
                }
            }
        });
        tunnel.start();
        SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Every HTTPS connection now trusts the self-signed certificate and tunnels through the
        // local proxy. The target host name travels only in the CONNECT line, so it is never
        // looked up. The finally block restores this shared state.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            // A 200 answer keeps the new registration id, while a 500 answer is expected to leave
            // none. Each start sends a request, even when an id is already stored, which is why
            // two requests are seen.
            for (int answer : new int[] {200, 500}) {
                status[0] = answer;
                hold[0] = new CountDownLatch(1);
                AsyncTask<Void, Void, Void> task = start().mRegisterTask;
                hold[0].countDown();
                // get() waits for the background request to finish; idle() then runs the task's
                // main-thread completion before the check.
                task.get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(answer == 200 ? id : "", GCMRegistrar.getRegistrationId(first));
            }
            assertEquals(2, seen.size());
            // For example, the CONNECT line names port 443, and the request line carries the
            // sender id, the URL-encoded registration id (whose ':' becomes %3A) and the app name.
            assertEquals("CONNECT push.adserver.example:443 HTTP/1.1 GET /reg.php?send_id=YOUR_GCM_SENDER_ID&device_id="
                    + URLEncoder.encode(id, "UTF-8") + "&app_name=4_28_Gunshoot HTTP/1.1", seen.get(0));

            status[0] = 200;
            start();
            hold[0] = new CountDownLatch(1);
            // This activity's request is held by the new latch. Destroying the activity while the
            // request waits must cancel its task, and counting down afterwards releases the proxy
            // thread.
            ActivityController<AppActivity> running = Robolectric.buildActivity(AppActivity.class).setup();
            AsyncTask<Void, Void, Void> task = running.get().mRegisterTask;
            running.pause().stop().destroy();
            assertTrue(task.isCancelled());
            hold[0].countDown();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
            proxy.close();
        }
    }

    /** A TLS context whose own key, made by keytool, is the one certificate it trusts. */
    static SSLContext selfSignedFor(String host) throws Exception {
        // keytool is given a path that no longer exists so that it creates a new keystore, rather
        // than trying to load an empty temp file as one.
        File store = File.createTempFile("tls", ".p12");
        store.delete();
        char[] secret = "secret".toCharArray();
        // keytool must exit with 0. The SAN entry lets HTTPS host-name checks accept the host, and
        // the single key pair is used both as the server identity and as the only trusted
        // certificate.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storepass", "secret", "-keyalg", "EC", "-dname", "CN=" + host,
                "-ext", "SAN=dns:" + host).inheritIO().start().waitFor());
        KeyStore keys = KeyStore.getInstance(store, secret);
        KeyManagerFactory mine = KeyManagerFactory.getInstance("PKIX");
        mine.init(keys, secret);
        TrustManagerFactory trusted = TrustManagerFactory.getInstance("PKIX");
        trusted.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(mine.getKeyManagers(), trusted.getTrustManagers(), null);
        return tls;
    }
}
