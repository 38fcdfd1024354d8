package com.dranoto.twomajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Screen;
import com.dranoto.util.Base64Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.Device;
import standin.GdxNatives;

/** Job 2: the start, from SuperJumperAndroid to the lobby. */
@RunWith(RobolectricTestRunner.class)
@Category(GdxNatives.class)
public class StartupTest {

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(".setting", Context.MODE_PRIVATE);
    }

    static String saved(String key) {
        return Base64Util.decode(settings().getString(key, ""));
    }

    static long shownPoints(LobbyScreen lobby) {
        return ReflectionHelpers.<Long>getField(lobby.jifenNum, "xNum");
    }

    @Test
    public void loadingCountsUpAndTheFirstStartGrants3000Points() {
        final SuperJumperAndroid game = Device.start().get();
        final List<Integer> percents = new ArrayList<Integer>();
        Device.playUntil(() -> {
            Screen screen = game.jumper.getScreen();
            if (screen instanceof LoadingScreen && ((LoadingScreen) screen).lNumber != null) {
                LoadingScreen.LoadingNumber number = ((LoadingScreen) screen).lNumber;
                percents.add(number.ten * 10 + number.unit);
            }
            return screen instanceof LobbyScreen;
        });
        for (int i = 1; i < percents.size(); i++)
            assertTrue(percents.toString(), percents.get(i) >= percents.get(i - 1));
        assertTrue(percents.toString(), percents.stream().anyMatch(p -> p > 0 && p < 100));

        LobbyScreen lobby = (LobbyScreen) game.jumper.getScreen();
        assertEquals(3000, shownPoints(lobby));
        assertEquals("3000", saved("CLocal"));
        assertEquals("1", saved("CGive"));
    }

    @Test
    public void savedValuesAreReadBack() {
        settings().edit()
                .putString("CGame", Base64Util.encode("7"))
                .putString("CGive", Base64Util.encode("1"))
                .putString("CLocal", Base64Util.encode("5200"))
                .putString("CEBay", Base64Util.encode("1"))
                .putString("FirstBuy", Base64Util.encode("1"))
                .putString("BgMusic", Base64Util.encode("0"))
                .putString("GameSound", Base64Util.encode("0"))
                .putString("ZhengDong", Base64Util.encode("1"))
                .putString("ShengDian", Base64Util.encode("0"))
                .putString("UseFlag", Base64Util.encode("1"))
                .commit();
        final SuperJumperAndroid game = Device.start().get();
        Device.playUntil(() -> game.jumper.getScreen() instanceof LobbyScreen);

        assertEquals(5200, shownPoints((LobbyScreen) game.jumper.getScreen()));
        assertEquals(1, game.jumper.m_lBuyFlag);
        assertEquals(7, game.jumper.m_nGameCount);
        assertEquals(0, Assets.m_nBgMusic);
        assertEquals(0, Assets.m_nGameSound);
        assertEquals(1, Assets.m_nZhengDong);
        assertEquals("5200", saved("CLocal"));
    }
}
