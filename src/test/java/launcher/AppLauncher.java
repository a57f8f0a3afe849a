/*
 * Drives the app for a look at its first screen rather than asserting anything. It polls the main
 * looper until the news list has items or 15 seconds pass, then prints what is shown and renders
 * the window. The port check and the finally block work as a pair, so that only a server this run
 * started gets stopped.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;

import apiserver.ApiServer;
import nl.bralatra.twente112.R;
import nl.bralatra.twente112.activities.MainActivity;
import testsupport.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the API stand-in on this machine (unless one already runs), then MainActivity
 * under Robolectric; prints what the screen shows and saves target/screenshot.png. Run alone
 * (README): the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppLauncher {

    @Test
    public void start() throws IOException {
        ApiServer server = null;
        try {
            server = ApiServer.start(ServerTest.port());
        } catch (IllegalStateException e) {
            // A bind failure means the port is taken, which is treated as a server already
            // running; any other start failure is rethrown.
            if (!(e.getCause() instanceof BindException)) {
                throw e;
            }
            System.out.println("Using the API stand-in already running on port " + ServerTest.port());
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            long end = System.currentTimeMillis() + 15000;
            // Idling runs posted main-thread work while the sleep gives network replies time to
            // arrive; after 15 seconds the loop stops even with an empty list, and printing and
            // the screenshot still happen.
            while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0)) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            // Twenty more idle passes of 50 ms each, about one second, let work queued after the
            // first items settle before printing.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
            print(list);

            View window = activity.getWindow().getDecorView();
            // The decor view is measured and laid out by hand at exactly the bitmap's 1080 by 2340
            // px so that it draws fully into it.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 2340);
            Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must exist there
            // or FileOutputStream throws.
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Only children currently attached to the RecyclerView are printed; each row is checked for
     * both title ids, and a featured title gets its own marker.
     */
    private static void print(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.featured_title, R.id.post_title}) {
                TextView title = list.getChildAt(i).findViewById(id);
                if (title != null) {
                    System.out.println("  " + (id == R.id.featured_title ? "[featured] " : "- ") + title.getText());
                }
            }
        }
    }

    /**
     * An interrupt ends the current sleep early, and the flag is set again so later blocking calls
     * still see it.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
