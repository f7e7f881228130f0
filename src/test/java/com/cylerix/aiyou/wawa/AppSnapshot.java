/*
 * Renders one app screen under Robolectric's native graphics and dumps it. System properties
 * choose the screen qualifiers, logcat echo, an optional login and the activity, which defaults to
 * the package's launcher. After letting the first activity's requests settle for three seconds, it
 * follows one hop if that activity finished and started another. It then prints the visible view
 * tree with positions, sizes, ids and texts, and writes the decor view to a PNG.
 */
package com.cylerix.aiyou.wawa;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The screen RunApp shows: opens the activity against the stand-in server, lets its requests
 * come back (after logging -Dlogin=openid in, when given), prints the view tree and draws it into a PNG. Not a test of its own (its name does
 * not match surefire's patterns).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSnapshot extends StandInTestCase {

    @Test
    public void show() throws Exception {
        // Qualifiers default to a 360x640 dp xhdpi phone; pass -Dqualifiers=... to change the size
        // or density.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-xhdpi"));
        if (Boolean.getBoolean("logcat")) ShadowLog.stream = System.out;
        if (!System.getProperty("login", "").isEmpty()) login(System.getProperty("login"));
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(3000);
        Activity shown = activity;
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A launcher that forwards, such as one that starts another screen and finishes itself, is
        // followed once so the forwarded screen is the one shown; only one hop is taken.
        if (next != null && activity.isFinishing()) {
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(3000);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getName());
        print(root, 0);
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path defaults to target/screen.png relative to the working directory; the
        // quality of 100 has no effect on lossless PNG.
        String out = System.getProperty("out", "target/screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== PNG written to " + out);
    }

    /**
     * Prints one line per visible view, indented two spaces per depth, as Class #id [left,top WxH]
     * "text"; a hidden view's whole subtree is skipped.
     */
    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                // Ids with no resource entry, such as ones generated in code, throw here and the
                // name is simply left out.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
