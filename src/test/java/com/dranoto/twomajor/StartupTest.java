/*
 * Runs the app from launch to LobbyScreen and checks the loading percentage, then the point totals
 * read from and written to saved values. The first test starts with nothing saved and expects the
 * first-start grant. The second writes key-value pairs with Play.save before starting, then
 * expects them applied to SuperJumper fields, Assets settings and the lobby's shown points.
 */
package com.dranoto.twomajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;
import standin.GdxNatives;

/** The start, from SuperJumperAndroid to the lobby. */
@RunWith(RobolectricTestRunner.class)
@Category(GdxNatives.class)
public class StartupTest {
    @Test
    public void loadingCountsUpAndTheFirstStartGrants3000Points() {
        final SuperJumperAndroid game = Device.start().get();
        final List<Integer> percents = new ArrayList<Integer>();
        Device.playUntil(() -> {
            Screen screen = game.jumper.getScreen();
            // lNumber is null until the loading screen creates it, so frames before that add
            // nothing; each later frame adds one percent, e.g. ten 4 and unit 7 give 47.
            if (screen instanceof LoadingScreen && ((LoadingScreen) screen).lNumber != null) {
                LoadingScreen.LoadingNumber number = ((LoadingScreen) screen).lNumber;
                percents.add(number.ten * 10 + number.unit);
            }
            return screen instanceof LobbyScreen;
        });
        // Frames may repeat a percent, but a value never drops below the one before it.
        for (int i = 1; i < percents.size(); i++)
            assertTrue(percents.toString(), percents.get(i) >= percents.get(i - 1));
        // A value strictly between 0 and 100 proves that intermediate progress was shown, not only
        // the two ends.
        assertTrue(percents.toString(), percents.stream().anyMatch(p -> p > 0 && p < 100));

        LobbyScreen lobby = (LobbyScreen) game.jumper.getScreen();
        assertEquals(3000, Play.shownPoints(lobby));
        // The grant is also persisted: CLocal holds the points and CGive records that the grant
        // was made.
        assertEquals("3000", Play.saved("CLocal"));
        assertEquals("1", Play.saved("CGive"));
    }

    @Test
    public void savedValuesAreReadBack() {
        Play.save("CGame", "7", "CGive", "1", "CLocal", "5200", "CEBay", "1", "FirstBuy", "1", "BgMusic", "0",
                "GameSound", "0", "ZhengDong", "1", "ShengDian", "0", "UseFlag", "1");
        final SuperJumperAndroid game = Device.start().get();
        Device.playUntil(() -> game.jumper.getScreen() instanceof LobbyScreen);

        // With CGive already saved as "1" no grant is added, so the lobby shows the saved 5200
        // unchanged.
        assertEquals(5200, Play.shownPoints((LobbyScreen) game.jumper.getScreen()));
        assertEquals(1, game.jumper.m_lBuyFlag);
        assertEquals(7, game.jumper.m_nGameCount);
        assertEquals(0, Assets.m_nBgMusic);
        assertEquals(0, Assets.m_nGameSound);
        assertEquals(1, Assets.m_nZhengDong);
        assertEquals("5200", Play.saved("CLocal"));
    }
}
