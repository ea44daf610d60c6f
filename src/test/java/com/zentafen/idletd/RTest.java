/*
 * Robolectric tests that check the app's manifest and compiled resources against the generated R
 * classes, using one shared application context. The manifest test reads the application info from
 * the package manager. The id test walks the nested R classes of the app and the Unity ads
 * library. The attribute test builds an attribute set and reads it back through the
 * LoadingImageView styleable.
 */
package com.zentafen.idletd;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void manifestStartsTheApp() throws Exception {
        var pm = context.getPackageManager();
        var app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals("Program", app.loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        // The manifest meta-data entry must hold the same number as the integer resource.
        assertEquals(context.getResources().getInteger(R.integer.google_play_services_version), app.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdResolvesToItsOwnTypeAndName() throws Exception {
        var res = context.getResources();
        for (var r : new Class<?>[] {R.class, com.unity3d.ads.R.class}) {
            for (var type : r.getClasses()) {
                // Styleable fields hold int arrays and attribute indexes rather than resource ids,
                // so reading them as ids would throw or fail.
                if (type.getSimpleName().equals("styleable")) continue;
                for (var f : type.getFields()) {
                    // R fields are static, so no instance is needed.
                    int id = f.getInt(null);
                    assertEquals(type.getSimpleName() + "/" + f.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void loadingImageViewReadsItsAttributes() {
        var a = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleCrop, "true")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .build(), R.styleable.LoadingImageView);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        // A delta of zero demands an exact match, which works because 1.5 is exactly representable
        // as a float.
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        // The assertion expects the enum name adjust_width to be stored as the value 1.
        assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
    }
}
