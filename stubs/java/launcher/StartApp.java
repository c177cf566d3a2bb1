/*
 * The start: Android's host here is Robolectric, and this launcher does the host's part only. It
 * starts the WordPress stand-in, launches HomeActivity as the launcher icon would, waits for the
 * home feed, prints each row on screen and saves a picture of the window to target/home.png.
 * Run it with the README's start command.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import wordpress.WordPressStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        WordPressStandIn.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        View window = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Ion's replies arrive on the main looper; its images load once the rows are drawn.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (i % 20 == 0) {
                window.draw(new Canvas(picture));
            }
            Thread.sleep(10);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.lblTitle) + " | " + text(row, R.id.lblTime) + " | " + text(row, R.id.lblCategory));
        }
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
