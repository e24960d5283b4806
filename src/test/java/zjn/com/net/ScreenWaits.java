package zjn.com.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Waiting for the server's replies and finding what a screen shows: shared by the tests' fixtures. */
public abstract class ScreenWaits {
    /** Requests of the app's HTTP client still running (counted by an interceptor added once). */
    private static final AtomicInteger running = new AtomicInteger();
    private static boolean counting;

    /** Counts the app's running requests from now on, for settle(). */
    public static void countRequests() {
        if (counting) return;
        counting = true;
        HttpClient.client().interceptors().add(chain -> {
            running.incrementAndGet();
            try {
                return chain.proceed(chain.request());
            } finally {
                running.decrementAndGet();
            }
        });
    }
    /** Runs the main looper until the condition holds (OkHttp answers on its own threads); fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity a) {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** A GET through the app's HTTP client (token included), answered as JSON. */
    public static JsonObject get(String path) throws Exception {
        return JsonParser.parseString(HttpClient.get("http://203.0.113.10:8097/market" + path).body().string()).getAsJsonObject();
    }

    /** The item view at this adapter position, after a layout pass. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that shows exactly this text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
    /**
     * Waits until no request has run for 150 ms and the replies are delivered, the main looper's
     * clock at least 500 ms on (delayed refreshes included), so a screen can be checked (or a
     * fragment replaced) with no request of it left running; fails after 30 s.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        for (int step = 1; ; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            long now = System.currentTimeMillis();
            if (running.get() > 0) quietSince = now;
            else if (now - quietSince >= 150 && step >= 10) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (now > end) throw new AssertionError("requests still running");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shapes the map stand-in draws: "polygons" (an outline's fill) or "polylines" (its border). */
    public static List<?> shapes(AMap map, String kind) {
        try {
            Field field = AMap.class.getDeclaredField(kind);
            field.setAccessible(true);
            List<?> l = (List<?>) field.get(map);
            synchronized (l) {
                return new ArrayList<>(l);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the map draws the outline once: its fill (the one polygon) and its border (the one polyline). */
    public static boolean outlined(AMap map) {
        return shapes(map, "polygons").size() == 1 && shapes(map, "polylines").size() == 1;
    }
}
