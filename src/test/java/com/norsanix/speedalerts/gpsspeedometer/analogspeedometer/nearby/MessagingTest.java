/*
 * Robolectric tests for the promotion notifications and topic subscription. A loopback HTTP
 * server, started before each test, serves the launcher icon at one path and 404 for any other, so
 * the icon loads and the feature image does not. Each test builds a data message, hands it to
 * CustomMessagingService and checks what the NotificationManager shadow holds. The last test hands
 * a new token to FcmFireBaseID and checks the topics.
 */
package com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby.Utils.PrefManager;
import com.sun.net.httpserver.HttpServer;
import com.syrenex.customnotification.services.CustomMessagingService;
import com.syrenex.customnotification.services.FcmFireBaseID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Promotion notifications and topic subscription. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private static final String PKG = "com.norsanix.speedalerts.gpsspeedometer.analogspeedometer.nearby";
    /**
     * The promoted package named in the message's store URL; installing a package with this name
     * is what the test uses to suppress the notification.
     */
    private static final String PROMOTED = "com.example.promoted";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer images;

    @Before
    public void serveImages() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
        // Port 0 lets the system pick a free port, which message() reads back to build the URLs.
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
    }

    @After
    public void stopImages() {
        // Stopping with delay 0 closes the server at once so the next test can start its own.
        images.stop(0);
    }

    /**
     * Arguments are key and value pairs that add to or replace the defaults; an odd count throws
     * on the last key.
     */
    private RemoteMessage message(String... keysAndValues) {
        String host = "http://127.0.0.1:" + images.getAddress().getPort();
        Bundle bundle = new Bundle();
        bundle.putString("icon", host + "/icon.png");
        bundle.putString("title", "Try this");
        bundle.putString("short_desc", "A short text");
        // No context matches this path, so the server answers 404 and the feature image never
        // loads.
        bundle.putString("feature", host + "/missing.png");
        bundle.putString("app_url", "https://play.google.com/store/apps/details?id=" + PROMOTED);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private List<Notification> deliver(RemoteMessage message) throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The count is taken first because the notification is posted from another thread; waiting
        // for it to grow shows that this message was handled.
        int before = shadowOf(manager).size();
        Robolectric.setupService(CustomMessagingService.class).onMessageReceived(message);
        TestHost.idleUntil(() -> shadowOf(manager).size() > before, 1000);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aCompleteDataMessageShowsTheNotification() throws Exception {
        // The feature image fails, so the long text is shown as big text rather than as a picture
        // summary.
        Notification shown = deliver(message("long_desc", "All the details")).get(0);
        assertEquals("Try this", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A short text", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("All the details", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(shown.getLargeIcon());
        assertEquals("https://play.google.com/store/apps/details?id=" + PROMOTED,
                shadowOf(shown.contentIntent).getSavedIntent().getDataString());

        // The second message has no long text; its id is the latest one issued and the earlier
        // notification keeps the id one below.
        deliver(message());
        int id = CustomMessagingService.notificationIds.get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("Try this", shadowOf(manager).getNotification(id).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("All the details", shadowOf(manager).getNotification(id - 1).extras
                .getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void aMissingFieldAnInstalledAppOrAPremiumUserShowsNothing() throws Exception {
        RemoteMessage noFeature = message();
        // Dropping the feature key alone is enough for nothing to be shown, even though the image
        // would fail to load anyway.
        noFeature.bundle.remove("feature");
        assertTrue(deliver(noFeature).isEmpty());

        PackageInfo installed = new PackageInfo();
        installed.packageName = PROMOTED;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = PROMOTED;
        installed.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The promoted package is installed here, then removed so the premium check below runs
        // with it absent.
        assertTrue(deliver(message()).isEmpty());
        shadowOf(app.getPackageManager()).removePackage(PROMOTED);

        new PrefManager(app).setBillingStatus(true);
        assertTrue(deliver(message()).isEmpty());
    }

    @Test
    public void reservedKeysAreLeftOutAndANotificationMessageIsRead() throws Exception {
        RemoteMessage message = message("from", "sender", "google.message_id", "7", "collapse_key", "k",
                "gcm.n.e", "1", "gcm.n.title", "Shown by the host");
        message.bundle.putInt("count", 3);
        // Called directly without waiting, since only the message's parsed fields are checked.
        Robolectric.setupService(CustomMessagingService.class).onMessageReceived(message);
        assertEquals("Try this", message.data.get("title"));
        assertFalse(message.data.containsKey("from"));
        assertFalse(message.data.containsKey("google.message_id"));
        assertFalse(message.data.containsKey("collapse_key"));
        // A non-string value in the bundle is left out of the data map, so the key reads as null.
        assertNull(message.data.get("count"));
        // The "gcm.n.e" flag marks the message as a notification message, so the "gcm.n.*" keys
        // are read as its notification part.
        assertEquals("Shown by the host", message.notification.getTitle());
    }

    @Test
    public void aNewTokenSubscribesTheReleaseTopicAndDropsTheDebugOne() {
        FirebaseMessaging.getInstance().subscribeToTopic(PKG + "_debug");
        Robolectric.setupService(FcmFireBaseID.class).onNewToken("token");
        // The subscription changes are posted, so the looper runs before the topics are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(PKG));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(PKG + "_debug"));
    }
}
