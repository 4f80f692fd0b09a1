package com.teldarel.carnum.support.theme;

import com.teldarel.carnum.R;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.support.lib.PdcPreference;

/**
 * The app's theme colour: the {@link PdcPreference#THEME} setting, or the primary colour when it
 * is not set.
 */
public class ThemeManager {

    public static int getThemeColor() {
        int primary = PdcApplication.getInstance().getResources().getColor(R.color.colorPrimary);
        return PdcPreference.THEME.getInt(primary);
    }
}
