/*
 * Inflates every layout in R.layout on a bare FragmentActivity that uses the app's theme and
 * records, for each layout, the views that carry app ids. It then scans the app's Java and Kotlin
 * sources for casted findViewById calls, works out from the text before each call which layout the
 * receiver holds, resolves the cast's simple name to a class, and requires at least one view with
 * that id in that layout to be an instance of it. A layout that throws while inflating fails the
 * test at once with its name; look-up mismatches are collected and reported together in one
 * failure message.
 */
package com.app.android.homepad.pro;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout inflates on a tablet with the app's theme, and each {@code (Cast) v.findViewById(R.id.x)} whose layout
 * the source shows (v's latest assignment from an inflate, or an Activity's latest setContentView) finds x as a Cast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class LayoutsTest {

    /**
     * Group 1 is the cast's capitalised simple name, group 2 the optional receiver name, group 3
     * the id; for "(TextView) view.findViewById(R.id.title)" these are TextView, view and title.
     * The tempered middle part cannot run over another capitalised cast, so each match starts at
     * the cast nearest the call.
     */
    private static final Pattern LOOKUP = Pattern.compile("\\(\\s*([A-Z]\\w*)\\s*\\)(?:(?!\\(\\s*[A-Z]\\w*\\s*\\))[\\w.()\\s])*?"
            + "(?:\\b(\\w+)\\s*\\.\\s*)?findViewById\\(\\s*R\\.id\\.(\\w+)");
    /**
     * Matches the app's own layout references; the lookbehind skips android.R.layout ones.
     */
    private static final Pattern LAYOUT = Pattern.compile("(?<!android\\.)R\\.layout\\.(\\w+)");

    @Test
    public void everyLayoutInflatesWithTheViewsItsClassesLookUp() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Setting the application's theme lets theme attributes used in the layouts resolve during
        // inflation.
        activity.setTheme(activity.getApplicationInfo().theme);
        Map<String, Map<String, List<View>>> layouts = new HashMap<>();
        // Each public field of R.layout holds one layout id, read statically through getInt(null).
        for (Field f : R.layout.class.getFields()) {
            View root;
            try {
                // A throwaway FrameLayout parent with attachToRoot false lets the root's layout
                // parameters be read without attaching the root to anything.
                root = LayoutInflater.from(activity).inflate(f.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + f.getName(), e);
            }
            Map<String, List<View>> ids = new HashMap<>();
            collect(root, ids);
            layouts.put(f.getName(), ids);
        }
        List<String> wrong = new ArrayList<>();
        Map<Path, String> sources = new HashMap<>();
        // The paths are relative to the working directory, so the test reads the sources from the
        // module root.
        try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
            for (Path p : (Iterable<Path>) s.filter(p -> p.toString().matches(".*\\.(java|kt)"))::iterator)
                sources.put(p, Files.readString(p));
        }
        // Counts every word token over all sources plus the manifest, so that a class name's total
        // can be compared with its count inside its own file.
        Map<String, Long> words = Arrays.stream((String.join("\n", sources.values())
                + Files.readString(Paths.get("src/main/AndroidManifest.xml"))).split("\\W+"))
                .collect(Collectors.groupingBy(w -> w, Collectors.counting()));
        for (Map.Entry<Path, String> e : sources.entrySet()) {
            Path p = e.getKey();
            String src = e.getValue(), name = p.getFileName().toString().replaceFirst("\\.\\w+$", "");
            // a class nothing else names never runs: its look-ups need no layout
            if (words.getOrDefault(name, 0L) == Collections.frequency(Arrays.asList(src.split("\\W+")), name)) continue;
            for (Matcher m = LOOKUP.matcher(src); m.find(); ) {
                // head runs from the cast up to the id, and is used to see whether findViewById is
                // called on an expression rather than a plain name.
                String before = src.substring(0, m.start()), head = src.substring(m.start(), m.start(3));
                // A named receiver is looked up where it is assigned or where it appears as a
                // parameter (followed by a comma or bracket); a receiver that is some other
                // expression gives no definition; with no receiver, the Activity's setContentView
                // calls are searched.
                Matcher def = m.group(2) != null ? Pattern.compile("\\b" + m.group(2) + "\\s*(=[^=;]*|[,)])").matcher(before)
                        : head.substring(0, head.lastIndexOf("findViewById")).trim().endsWith(".") ? null
                        : Pattern.compile("setContentView\\([^;]*").matcher(before);
                String last = null;
                while (def != null && def.find()) last = def.group();
                Matcher layout = LAYOUT.matcher(last == null ? "" : last);
                // Look-ups whose receiver does not come from an R.layout reference, such as a
                // plain parameter, cannot be checked and are skipped.
                if (!layout.find()) continue;
                Class<?> cast = resolve(src, m.group(1));
                // An id absent from that layout yields an empty list, which counts as a mismatch
                // below.
                List<View> found = layouts.get(layout.group(1)).getOrDefault(m.group(3), List.of());
                // A cast name that resolves to no class is reported too, in the form "File.java:
                // (Cast) layout/id found [...]".
                if (cast == null || found.stream().noneMatch(cast::isInstance))
                    wrong.add(p.getFileName() + ": (" + m.group(1) + ") " + layout.group(1) + "/" + m.group(3) + " found " + found);
            }
        }
        assertTrue(String.join("\n", wrong), wrong.isEmpty());
    }

    private static void collect(View v, Map<String, List<View>> ids) {
        // Only ids whose resource package is the app's are kept, keyed by entry name; several
        // views can share one id in a layout, hence the lists.
        if (v.getId() != View.NO_ID && "com.app.android.homepad.pro".equals(v.getResources().getResourcePackageName(v.getId())))
            ids.computeIfAbsent(v.getResources().getResourceEntryName(v.getId()), k -> new ArrayList<>()).add(v);
        // Recurses depth-first through every child, so nested views are recorded as well.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ids);
    }

    /** The class a simple name in a source file stands for: imported, in the file's package, or android's. */
    private static Class<?> resolve(String src, String name) {
        // An explicit single-type import of the name is used first.
        Matcher imp = Pattern.compile("import\\s+([\\w.]+\\." + name + ")\\s*;").matcher(src);
        Matcher pkg = Pattern.compile("package\\s+([\\w.]+)").matcher(src);
        // Without one, the file's own package is tried, then android.widget, android.view and
        // android.webkit, in that order.
        List<String> names = imp.find() ? List.of(imp.group(1)) : List.of((pkg.find() ? pkg.group(1) + "." : "") + name,
                "android.widget." + name, "android.view." + name, "android.webkit." + name);
        for (String n : names) {
            try {
                // Passing false loads the class without running its static initialisers.
                return Class.forName(n, false, LayoutsTest.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // next candidate
            }
        }
        // Null when no candidate loads; the caller counts that as a mismatch.
        return null;
    }
}
