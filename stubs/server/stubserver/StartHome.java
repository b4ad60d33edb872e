// Stands in for the device: starts the stub server as the HTTP proxy, opens the app through its
// launcher intent under Robolectric, lets the first page load and prints the home screen.
// Run: mvn -q test -Dtest=StartHome -Dsurefire.failIfNoSpecifiedTests=false
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talviren.ttzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(0);
        try {
            System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            Intent launch = launchIntent(RuntimeEnvironment.getApplication());
            Class<? extends Activity> main =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();

            RecyclerView list = activity.findViewById(R.id.recyclerView);
            long end = System.currentTimeMillis() + 10000;
            List<View> rows = layOut(list);
            while (rows.size() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                rows = layOut(list);
            }

            System.out.println("title bar: " + text(activity.findViewById(R.id.tvTitle007)));
            for (View row : rows) {
                if (row.findViewById(R.id.tvTitle) != null) {
                    System.out.println("banner: " + text(row.findViewById(R.id.tvTitle)));
                } else {
                    System.out.println("album: " + text(row.findViewById(R.id.title)) + " | "
                            + text(row.findViewById(R.id.tvInfo)) + " | " + text(row.findViewById(R.id.tvDescription)));
                }
            }
        } finally {
            server.stop(0);
        }
    }

    /** The launcher's intent for this package, as Android builds it from the manifest. */
    static Intent launchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Lays the list out tall enough for a whole page and returns its rows: the banner header and album rows. */
    static List<View> layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvTitle) != null || row.findViewById(R.id.title) != null) rows.add(row);
        }
        return rows;
    }

    static String text(View view) {
        return view == null ? "-" : String.valueOf(((TextView) view).getText()).replace('\n', ' ');
    }
}
