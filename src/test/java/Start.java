import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import co.syvitro.opal.sdk.database.TBOpalManager;

import com.dalvodex.loterie.louisiana.activity.DeepLinkTest;
import com.dalvodex.loterie.louisiana.activity.StartTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.stream.Collectors;

import standin.OpalApi;
import standin.StandInServer;

/**
 * The start command (see the README): starts the stand-in servers on 127.0.0.1, launches the
 * launcher as Android would (or, with -Dstart.uri, the activity that the manifest gives that VIEW
 * link), answers the consent and the permissions as a user would, runs to the next screen and
 * prints which screen shows and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeepLinkTest.StackStarts.class)
public class Start {

    private static HttpServer server;

    /** The servers and their settings are in place before the application starts the SDK. */
    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port. The chosen port is read back for the API URL.
        server = StandInServer.start(0);
        System.setProperty("loterie.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        StartTest.serveOpal();
    }

    @Test
    public void start() throws Exception {
        Intent next = StartTest.start(true);
        String uri = System.getProperty("start.uri", "");
        if (!uri.isEmpty()) {
            // Setting the package limits resolution to this application's activities.
            next = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // This is null when no activity in the manifest takes the link. The next line then
            // stops the run.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // setup() runs create, start, post-create, resume and visible, so the screen is laid out
        // as on a device.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A deep link's activity routes and finishes: the screen is the last one it started.
        Intent routed = shadowOf(screen).getNextStartedActivity();
        // Only a finishing activity is replaced; an activity that starts another one and stays
        // open is printed itself.
        if (screen.isFinishing() && routed != null) {
            screen = Robolectric.buildActivity(Class.forName(routed.getComponent().getClassName()).asSubclass(Activity.class), routed).setup().get();
        }
        // The count is kept in an array so that the lambda can change it.
        int[] ticks = {0};
        // The condition becomes true on the 51st check, which bounds the wait.
        StartTest.await(() -> ++ticks[0] > 50); // lets the screen load what it asks the server for
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        // The SDK that the application started: its device on the stand-in, what it reported, its jobs.
        String device = TBOpalManager.getInstance().getCurrentApplication().getDeviceEntityId();
        // A device that was not saved means the SDK's registration never reached OpalApi.
        System.out.println("SDK device " + device + (OpalApi.device(device) != null ? " saved" : " not saved") + "; reported "
                + OpalApi.events().stream().filter(e -> device.equals(e.get("entity_id").getAsString())).map(e -> e.get("action").getAsString()).collect(Collectors.toList()));
        // All states are requested, so finished and cancelled jobs are listed as well.
        for (WorkInfo job : WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(WorkQuery.fromStates(Arrays.asList(WorkInfo.State.values()))).get()) {
            // The tag is printed empty when a job has no OP_JOB_ tag.
            System.out.println("SDK job " + job.getTags().stream().filter(tag -> tag.startsWith("OP_JOB_")).findFirst().orElse("") + ": " + job.getState());
        }
        server.stop(0);
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
