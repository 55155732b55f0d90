// Stand-in for an ad network's activity lifecycle hooks, kept under the minified name the code
// uses (its library is unknown): a(activity) on pause, b(activity) on resume. It prints them.
package d.f.d;

import android.app.Activity;

public class ea {
    public static void a(Activity activity) {
        System.out.println("ea.a (pause) " + activity);
    }

    public static void b(Activity activity) {
        System.out.println("ea.b (resume) " + activity);
    }
}
