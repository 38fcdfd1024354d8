/*
 * Tests the hidden text box, the screen director and its transitions, and single widgets: the
 * rolling note, the progress bar, an animation, a button, a rising number and the fling detector.
 * Each test starts from a freshly loaded lobby. Scene, Drawn and the anonymous SpriteBatch
 * subclasses append to the shared log, so a test can assert the exact order of calls. JUnit
 * creates a new instance for every test, so the log always starts empty.
 */
package com.dranoto.twomajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.myact.JackGestureDetector;
import com.dranoto.screenmanager.GameDirector;
import com.dranoto.screenmanager.ScreenIM;
import com.dranoto.screenmanager.TransitionScreenLoading;
import com.dranoto.screenmanager.TransitionScreenShadow;
import com.dranoto.util.JackProgress;
import com.dranoto.util.JackRollingNote;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;
import standin.GdxNatives;

/** The hidden text box, and the parts no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
@Category(GdxNatives.class)
public class PartsTest {
    SuperJumperAndroid game;
    /**
     * Asserted whole, so an extra, missing or reordered call fails the test.
     */
    final List<String> log = new ArrayList<String>();

    /** A screen that tells what the director does with it. */
    class Scene extends ScreenIM {
        final String name;

        Scene(String name) {
            this.name = name;
            // Each scene gets its own 800x480 stage. resize does nothing, so resizes never show up
            // in the log.
            scStage = new Stage(800, 480, false);
        }

        @Override public void willShow() { log.add(name + ".willShow"); }
        @Override public void show() { log.add(name + ".show"); }
        @Override public void hide() { log.add(name + ".hide"); }
        @Override public void dispose() { log.add(name + ".dispose"); }
        @Override public void render(float delta) { log.add(name + ".render"); }
        @Override public void resize(int width, int height) { }
    }

    /** A drawable that tells where it is drawn. */
    class Drawn extends BaseDrawable {
        final String name;

        Drawn(String name) {
            this.name = name;
        }

        @Override
        public void draw(SpriteBatch batch, float x, float y, float width, float height) {
            // Logs only x and width, truncated to int, because those are the two values the
            // progress bar changes.
            log.add(name + " " + (int) x + "," + (int) width);
        }
    }

    @Before
    public void setUp() {
        // A fully loaded lobby also provides the fonts and textures from Assets that the widgets
        // use.
        game = Play.toLobby();
    }

    @Test
    public void typedTextReachesTheTextFieldAndDoneMovesTheCursorToItsEnd() {
        TextField field = new TextField("", new TextField.TextFieldStyle(Assets.tipFont, Color.WHITE, null, null, null));
        game.setTextField(field);
        // The hidden EditText's input connection acts as the system keyboard.
        InputConnection keyboard = game.getET().onCreateInputConnection(new EditorInfo());
        // Committed text reaches the TextField through the input wrapper, but the cursor stays at
        // 0 until an editor action arrives.
        keyboard.commitText("您的积分", 1);
        assertEquals("您的积分", field.getText());
        assertEquals(0, field.getCursorPosition());
        // Done keeps the text and moves the cursor past its four characters.
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("您的积分", field.getText());
        assertEquals(4, field.getCursorPosition());
    }

    @Test
    public void theDirectorPushesPopsAndReplacesThroughTheLoadingTransition() {
        Scene lobby = new Scene("lobby"), table = new Scene("table"), compare = new Scene("compare");
        GameDirector director = GameDirector.getShareDirector();
        director.runScreen(lobby);
        // Recorded before the push so the check after the pop shows that the transition left no
        // managed mesh behind.
        String meshes = Mesh.getManagedStatus();
        // No time passes between push and pop. lobby is hidden, table only gets willShow, and the
        // pop gives lobby willShow and show again, while table never receives show.
        game.jumper.screenPush(new TransitionScreenShadow(0.5f, table));
        game.jumper.screenPop();
        assertEquals(meshes, Mesh.getManagedStatus());
        assertEquals(List.of("lobby.willShow", "lobby.show", "lobby.hide", "table.willShow", "lobby.willShow",
                "lobby.show"), log);
        assertSame(lobby, director.getRunningScreen());

        log.clear();
        // The expected log shows that each frame renders the incoming screen, then the outgoing
        // one. The transition stays the running screen until compare reports loadFinished; then
        // lobby is disposed and compare is shown.
        TransitionScreenLoading loading = new TransitionScreenLoading(1f, compare);
        game.jumper.screenReplace(loading);
        loading.render(0.016f);
        assertSame(loading, director.getRunningScreen());
        compare.loadFinished = true;
        loading.render(0.016f);
        assertSame(compare, director.getRunningScreen());
        assertEquals(List.of("lobby.hide", "compare.willShow", "compare.render", "lobby.render", "compare.render",
                "lobby.render", "lobby.dispose", "compare.show"), log);

        // Push, replace, then pop returns to compare, so replace swaps only the top screen and
        // leaves the one below it.
        game.jumper.screenPush(table);
        game.jumper.screenReplace(new Scene("result"));
        game.jumper.screenPop();
        assertSame(compare, director.getRunningScreen());
    }

    @Test
    public void theRollingNoteScrollsItsQueuedNotesOneAfterAnother() {
        LobbyScreen lobby = (LobbyScreen) game.jumper.getScreen();
        // The first note is put on the upper stage and starts scrolling. The second is only
        // queued.
        JackRollingNote.getInstance("第一条", 0xff0000).show(lobby.upperStage);
        JackRollingNote.getInstance("第二条", 0x00ff00);
        float start = JackRollingNote.label.getX();
        Device.play(1000);
        assertEquals("第一条", JackRollingNote.label.getText().toString());
        assertEquals(Color.RED, JackRollingNote.label.getColor());
        // One second moves the label about 120 units to the left, within 5.
        assertEquals(start - 120, JackRollingNote.label.getX(), 5);
        // After the first note finishes, the same label takes the second note's text and colour.
        Device.playUntil(() -> JackRollingNote.label.getText().toString().equals("第二条"));
        assertEquals(Color.GREEN, JackRollingNote.label.getColor());
        assertEquals(2, JackRollingNote.label.getParent().getChildren().size); // its background and label
        Device.playUntil(() -> JackRollingNote.label.getStage() == null);
    }

    @Test
    public void theProgressBarDrawsItsFillToThePercent() {
        Drawn bar = new Drawn("bar"), fill = new Drawn("fill");
        // The bar's minimum width of 200 is the length the percent is measured against.
        bar.setMinWidth(200);
        bar.setMinHeight(20);
        fill.setLeftWidth(6);
        fill.setRightWidth(6);
        TextureRegionDrawable knob = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 0, 0, 16, 16)) {
            @Override
            public void draw(SpriteBatch batch, float x, float y, float width, float height) {
                log.add("knob " + (int) x + "," + (int) width);
            }
        };
        JackProgress progress = new JackProgress(bar, fill, knob);
        SpriteBatch batch = new SpriteBatch();
        // At 0.5, the fill covers 100 of 200, and the knob, 16 wide, is centred on it: 100 - 8 =
        // 92. At 0.05, no fill is drawn, and the knob goes to 10 - 8 = 2.
        progress.setProgress(0.5f);
        progress.draw(batch, 1);
        progress.setProgress(0.05f);
        progress.draw(batch, 1);
        assertEquals(List.of("bar 0,200", "fill 0,100", "knob 92,16", "bar 0,200", "knob 2,16"), log);
    }

    @Test
    public void anAnimationsFramesLastTheirStepsAndAnAddedRegionIsDrawn() {
        mjAnimation animation = new mjAnimation(game.jumper, 7, 8);
        animation.AddRegion(new TextureRegion(Assets.gamepic1, 0, 0, 20, 30));
        // Two frames, both on region 0, each lasting 100 of Process time.
        animation.AddFrame(0, 100);
        animation.AddFrame(0, 100);
        animation.SetPos(10, 20);
        animation.SetEvent(new mjAnEvent() {
            public void onState(int step, long data1, long data2) { log.add("state " + step); }
            public void onStart(int step, long data1, long data2) { }
            public void onAnEnd(int step, long data1, long data2) { log.add("end " + step); }
            public void onTimerEnd(int step, long data1, long data2) { }
        });
        animation.Start();
        long start = SystemClock.uptimeMillis();
        // Draws the region at the set position and scales it by mjCard's factors, so 20x30 becomes
        // 20 * dScaleX by 30 * dScaleY, truncated.
        animation.OnDraw(new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float width, float height) {
                log.add((int) x + "," + (int) y + " " + (int) width + "x" + (int) height);
            }
        });
        // Process takes absolute uptime. At 150 after the start, the first frame is over and
        // onState reports step 0. At 260, both frames are over and onAnEnd reports step 1.
        animation.Process(start + 150);
        animation.Process(start + 260);
        assertEquals(List.of("10,20 " + (int) (20 * mjCard.dScaleX) + "x" + (int) (30 * mjCard.dScaleY), "state 0",
                "end 1"), log);
    }

    @Test
    public void theButtonTakesItsImagesSizeAndDrawsIt() {
        // The button takes the 64x32 size of its image and draws it unscaled at its position.
        GdxButton button = new GdxButton("ok");
        button.setPosition(30, 40);
        assertEquals("ok", button.getName());
        assertEquals(64, button.getWidth(), 0);
        assertEquals(32, button.getHeight(), 0);
        button.draw(new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y) {
                log.add(texture.getWidth() + "x" + texture.getHeight() + " at " + (int) x + "," + (int) y);
            }
        }, 1);
        assertEquals(List.of("64x32 at 30,40"), log);
    }

    @Test
    public void theSpecialNumberRisesFadesAndHides() {
        ngSpecDigital number = new ngSpecDigital(game.jumper);
        Vector<TextureRegion> digits = new Vector<TextureRegion>();
        ngDigitalEx.InitNumberRegion(Assets.gamepic1, 531, 342, 330, 41, 11, 1, digits);
        number.SetFrames(Assets.gamepic1, 531, 342, 330, 41, 0, 0, 11, 1, digits);
        // Each visible frame of the shown number draws four regions.
        number.ShowSpec1(1200);
        final List<Float> alphas = new ArrayList<Float>();
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float width, float height) {
                log.add("y " + (int) y);
                alphas.add(getColor().a);
            }
        };
        // Each 110 ms step raises the number by 5 and sets alpha to min(1, (24 - step) / 20). Step
        // 4 still draws at 1, step 14 at 0.5, step 24 at 0, and from step 25 on nothing is drawn.
        for (int step = 0; step < 26; step++) {
            Device.play(110);
            number.Process(0);
            log.clear();
            alphas.clear();
            number.OnDraw(batch);
            String y = "y " + (5 * step + 5);
            assertEquals(step < 25 ? List.of(y, y, y, y) : List.of(), log);
            for (float alpha : alphas)
                assertEquals(Math.min(1f, (24 - step) / 20f), alpha, 0.01f);
        }
        // After 26 steps, nDeltaY is 130, the number is hidden and its count has gone below zero.
        assertEquals(26 * 5, number.nDeltaY);
        assertFalse(number.nIsVisable);
        assertTrue(number.nSpec1Count < 0);
    }

    /** A finger drawn across the view in 64 ms, as a fling. */
    void swipe(float fromX, float fromY, float toX, float toY) {
        Device.touch(game, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 4; step++) {
            // Four 16 ms moves cover the distance in 64 ms; for 400 units, that is fast enough for
            // the detector to see a fling.
            Device.play(16);
            Device.touch(game, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
        }
        Device.touch(game, MotionEvent.ACTION_UP, toX, toY);
        // Lets the fling be handled before the next swipe begins.
        Device.play(100);
    }

    @Test
    public void aHorizontalFlingPagesTheScreensHandler() {
        // Added to the game's input multiplexer, alongside the processors already there.
        game.jumper.AddInputProcessor(new JackGestureDetector(new JackGestureDetector.IJackPageHandler() {
            public void goNext() { log.add("next"); }
            public void goPrev() { log.add("prev"); }
        }));
        // Left goes next and right goes prev. The last swipe, 10 across and 380 up, is mostly
        // vertical and pages nothing.
        swipe(600, 240, 200, 250);
        swipe(200, 240, 600, 230);
        swipe(400, 50, 410, 430);
        assertEquals(List.of("next", "prev"), log);
    }
}
