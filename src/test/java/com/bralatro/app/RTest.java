/*
 * Robolectric tests that check the generated R class against the packaged resources. The first
 * test walks every nested class of R by reflection and maps each field's id back to a package,
 * type and entry name. The second checks the manifest's label, icons and theme, and the third
 * loads one resource of each kind and resolves two themes.
 */
package com.bralatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyFieldOfRNamesItsResourceAtItsId() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // A null receiver works because R's fields are static.
                int id = field.getInt(null);
                String name = res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id) + "/"
                        + res.getResourceEntryName(id).replace('.', '_');
                assertEquals("com.bralatro.app:" + type.getSimpleName() + "/" + field.getName(), name);
                count++;
            }
        }
        // Pins the field total across all nested classes, so adding or removing a resource means
        // updating this number.
        assertEquals(44, count);
    }

    @Test
    public void appStartsFromItsManifestWithRsLabelIconsAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
        assertEquals("Bralatro", info.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void eachKindReadsAsItsKind() throws Exception {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
        assertNotNull(res.getDrawable(R.drawable.splashscreen_logo, null));
        assertNotNull(res.getDrawable(R.mipmap.ic_launcher, null));
        try (InputStream in = res.openRawResource(R.raw.keep)) {
            // An immediate -1 means the raw file is empty.
            assertEquals(-1, in.read());
        }
        TypedValue value = new TypedValue();
        Resources.Theme splash = res.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        // Passing true follows references, so the window background resolves to the colour value
        // compared next.
        assertTrue(splash.resolveAttribute(android.R.attr.windowBackground, value, true));
        assertEquals(res.getColor(R.color.splashscreen_background, null), value.data);
        Resources.Theme appTheme = res.newTheme();
        appTheme.applyStyle(R.style.AppTheme, true);
        assertTrue(appTheme.resolveAttribute(android.R.attr.windowNoTitle, value, true));
        // A true boolean attribute reads as nonzero data.
        assertTrue(value.data != 0);
    }
}
