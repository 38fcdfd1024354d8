/*
 * Builds a full-screen settings panel the first time it is drawn, with a volume slider and four
 * toggles whose states live in static fields of Assets. While the panel exists, the passed-in
 * stage is taken out of the game's input processors. Closing it through the enlarged touch area
 * does several things: it removes the panel, frees its font, hands input back, saves the sound and
 * music values and clears the current screen's settingLayer. The fourth toggle excludes the other
 * three: checking it clears them, and unchecking it turns them all on again.
 */
package com.dranoto.myact;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.LobbyScreen;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjCard;

public class SettingGroup extends Group implements Disposable{
    SuperJumper game;
    BitmapFont settingFont;
    /**
     * Stage whose input is suspended while the panel is open; dispose() restores it once and then
     * sets this to null.
     */
    Stage loseStage;
    Preferences prefs;
    /**
     * Toggles indexed as the click handler uses them: 0 sound effects, 1 music, 2 vibration, 3 the
     * option that clears the other three.
     */
    Button[] chooses = new Button[4];

    public SettingGroup(SuperJumper game,Stage lose){
        this.game=game;
        loseStage = lose;
    }

    /**
     * Runs from draw() while settingFont is still null, so the layout uses the screen size and
     * scale factors current at the first draw, not at construction.
     */
    private void init(){
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        addListener(new EventListener() {
            @Override
            public boolean handle(com.badlogic.gdx.scenes.scene2d.Event event) {
                // 提供一个空的输入监听器

                return false;
            }
        });
        // Paired with AddInputProcessor in dispose(), so the stage below gets input back only when
        // the panel closes.
        game.RemoveInputProcessor(loseStage);

        prefs = game.prefs;

        // Positions here and in all bounds below are base-layout coordinates multiplied by the
        // mjCard scale factors.
        TextureRegion txrHead = new  TextureRegion(Assets.lobbydx2,0,350,484,279);
        TextureRegionDrawable trdHead = new TextureRegionDrawable(txrHead);
        Image img = new Image(trdHead);
        img.setScale(mjCard.dScaleX,mjCard.dScaleY);
        img.setX(156*mjCard.dScaleX);
        img.setY(108*mjCard.dScaleY);

        TextureRegionDrawable txrClose1 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx,927,545,29,26));
        TextureRegionDrawable txrClose2 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx,956,545,29,26));
        Button btnClose = new Button(txrClose1,txrClose2,null);
        Rectangle RecClose = new Rectangle();
        RecClose.set(590*mjCard.dScaleX,346*mjCard.dScaleY,29*mjCard.dScaleX,26*mjCard.dScaleY);
        btnClose.setBounds(RecClose.x, RecClose.y, RecClose.width, RecClose.height);

        // Invisible 72 by 60 area around the 29 by 26 close button: 570 to 642 against 590 to 619
        // horizontally, before scaling. It is added last, so hits in the overlap reach it before
        // the button, which has no listener of its own.
        Group gClose = new Group();
        gClose.setBounds(570*mjCard.dScaleX,324*mjCard.dScaleY,72*mjCard.dScaleX,60*mjCard.dScaleY);
        gClose.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Only a touch going down in the area closes the panel. dispose() nulls loseStage,
                // so further events reaching this handler do not re-add it. The sound and music
                // values are written each time.
                if (!(event instanceof InputEvent) || ((InputEvent) event).getType() != InputEvent.Type.touchDown)
                    return false;
                remove();
                dispose();

                // Saved here rather than on each slider move, so values persist only when the
                // panel is closed this way.
                prefs.putFloat("sound",Assets.soundValue);
                prefs.putFloat("music",Assets.musicValue);
                prefs.flush();

                // As the recharge panel does with chongzhiLayer, the screen's settingLayer is
                // cleared, so the next back key no longer takes the panel for open.
                Screen screen = game.getScreen();
                if (screen instanceof MainMenuScreen) ((MainMenuScreen) screen).settingLayer = null;
                if (screen instanceof LobbyScreen) ((LobbyScreen) screen).settingLayer = null;

                return false;
            }
        });

        // Starts at 24 and shrinks with the scale. The Y check runs second and wins, so dScaleX
        // 0.5 with dScaleY 0.75 gives (int)18.0 = 18, not 12.
        int nFontSize = 24;
        if (mjCard.dScaleX<1){
            nFontSize = (int)(24*mjCard.dScaleX);
        }
        if (mjCard.dScaleY<1) {
            nFontSize = (int)(24*mjCard.dScaleY);
        }

        // The generated font holds only the characters of this string; it is released in
        // dispose().
        settingFont = Assets.freetypeGenerator.generateFont(nFontSize,"游戏设置音乐效钢琴普通话孝感开启震动 ", false);

        Group uiGroup = new Group();
        new Label.LabelStyle(settingFont, Color.WHITE);

        TextureRegion txrNPD = new TextureRegion(Assets.lobbydx,899,472,33,19);
        TextureRegion txrNPD2 = new TextureRegion(Assets.lobbydx,899,491,33,19);
        TextureRegion txrNKnob = new TextureRegion(Assets.lobbydx,838,472,49,52);
        NinePatchDrawable npd = new NinePatchDrawable(new NinePatch(txrNPD,11,11,0,0));
        NinePatchDrawable npd2 = new NinePatchDrawable(new NinePatch(txrNPD2,11,11,0,0));
        TextureRegionDrawable trd = new TextureRegionDrawable(txrNKnob);
        SliderEx.SliderStyleEx sStyle = new SliderEx.SliderStyleEx(npd,trd);
        sStyle.knobBefore = npd2;
        // Range 0 to 100 in steps of 2. The saved "sound" value (default 1) is multiplied by 100,
        // so a stored 0.5 shows as 50.
        SliderEx slider1 = new SliderEx(0,100,2,false,sStyle);
        slider1.setPosition(282*mjCard.dScaleX,300*mjCard.dScaleY);
        slider1.setWidth(306*mjCard.dScaleX);
        slider1.setHeight(19*mjCard.dScaleY);
        slider1.setValue(prefs.getFloat("sound",1)*100);

        TextureRegion txrDraw = new TextureRegion(Assets.lobbydx,838,545,34,36);
        TextureRegion txrDrawD = new TextureRegion(Assets.lobbydx,872,545,34,36);
        TextureRegionDrawable cDraw = new TextureRegionDrawable(txrDraw);
        TextureRegionDrawable cdDraw = new TextureRegionDrawable(txrDrawD);
        int[] POSX = new int[4];
        POSX[0] = 312;
        POSX[1] = 543;
        POSX[2] = 312;
        POSX[3] = 543;

        int[] POSY = new int[4];
        POSY[0] = 264;
        POSY[1] = 264;
        POSY[2] = 333;
        POSY[3] = 333;

        for (int i=0;i<4;i++){
            // The third drawable is the checked image, so the tick shows only while a button is
            // checked.
            chooses[i] = new Button(cDraw,null,cdDraw);
            // POSY is measured down from the top of a 480-high layout, so 264 becomes y 216 and
            // 333 becomes 147 before scaling. Buttons 0 and 1 form the upper row.
            chooses[i].setBounds(POSX[i]*mjCard.dScaleX,(480-POSY[i])*mjCard.dScaleY,44*mjCard.dScaleX,46*mjCard.dScaleY);
            chooses[i].addListener(new ClickListenerEx(i) {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The Button's own click listener, added in its constructor, flips the checked
                    // state before this listener runs, so isChecked() here is the state after the
                    // click.
                    if (chooses[m_nTag].isChecked()){//勾中
                        // Checking any of the first three also unchecks the fourth option and
                        // saves its cleared flag.
                        if (m_nTag==0) {//音效

                            Assets.m_nGameSound = 1;
                            game.SetPrefs(0);

                            Assets.m_nShengDian = 0;
                            chooses[3].setChecked(false);
                            game.SetPrefs(3);
                        }else if(m_nTag==1){//音乐
                            Assets.m_nBgMusic = 1;

                            if (Assets.music!=null){
                                Assets.music.play();
                            }

                            game.SetPrefs(1);

                            Assets.m_nShengDian = 0;
                            chooses[3].setChecked(false);
                            game.SetPrefs(3);
                        }else if(m_nTag==2){//震动
                            Assets.m_nZhengDong = 1;
                            game.SetPrefs(2);

                            Assets.m_nShengDian = 0;
                            chooses[3].setChecked(false);
                            game.SetPrefs(3);
                        }else if(m_nTag==3){//声电
                            // Checking the fourth option unchecks and zeroes the other three,
                            // saves all four flags and stops the music. setChecked does not fire
                            // click listeners, so these calls do not re-enter this handler.
                            Assets.m_nShengDian = 1;
                            chooses[0].setChecked(false);
                            chooses[1].setChecked(false);
                            chooses[2].setChecked(false);

                            Assets.m_nGameSound = 0;
                            Assets.m_nBgMusic = 0;
                            Assets.m_nZhengDong = 0;

                            game.SetPrefs(0);
                            game.SetPrefs(1);
                            game.SetPrefs(2);
                            game.SetPrefs(3);

                            if (Assets.music!=null){
                                Assets.music.stop();
                            }
                        }
                    }else{
                        // Unchecking one of the first three changes only its own flag; the fourth
                        // option is left as it is.
                        if (m_nTag==0) {//音效

                            Assets.m_nGameSound = 0;
                            game.SetPrefs(0);

                        }else if(m_nTag==1){//音乐
                            Assets.m_nBgMusic = 0;

                            if (Assets.music!=null){
                                Assets.music.stop();
                            }

                            game.SetPrefs(1);

                        }else if(m_nTag==2){//震动
                            Assets.m_nZhengDong = 0;
                            game.SetPrefs(2);

                        }else if(m_nTag==3){//声电
                            // Unchecking the fourth option turns all three back on and restarts
                            // the music, rather than returning them to their earlier states.
                            Assets.m_nShengDian = 0;
                            chooses[0].setChecked(true);
                            chooses[1].setChecked(true);
                            chooses[2].setChecked(true);

                            Assets.m_nGameSound = 1;
                            Assets.m_nBgMusic = 1;
                            Assets.m_nZhengDong = 1;

                            game.SetPrefs(0);
                            game.SetPrefs(1);
                            game.SetPrefs(2);
                            game.SetPrefs(3);

                            if (Assets.music!=null){
                                Assets.music.play();
                            }
                        }
                    }

                    super.clicked(event,x,y);
                }
            });
            uiGroup.addActor(chooses[i]);
        }
        // Syncs the buttons with the current flags after the listeners are attached. Only clicks
        // reach the handler, so this writes no flags or preferences.
        if (Assets.m_nGameSound==1){
            chooses[0].setChecked(true);
        }else{
            chooses[0].setChecked(false);
        }
        if (Assets.m_nBgMusic==1){
            chooses[1].setChecked(true);
        }else{
            chooses[1].setChecked(false);
        }
        if( Assets.m_nZhengDong==1){
            chooses[2].setChecked(true);
        }else{
            chooses[2].setChecked(false);
        }
        if (Assets.m_nShengDian==1){
            chooses[3].setChecked(true);
        }else{
            chooses[3].setChecked(false);
        }

        slider1.addListener(new ChangeListener(){

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Maps slider 0 to 100 onto volume 0 to 1, so 46 gives 0.46. The value is applied
                // to the music at once and stored in soundValue.
                Assets.soundValue = ((SliderEx)actor).getValue()/100;
                if (Assets.music!=null){
                    Assets.music.setVolume(Assets.soundValue);
                }
            }
        });
        uiGroup.addActor(slider1);
        // The order of adding sets both drawing and hit order, so gClose, added last, lies above
        // everything else.
        addActor(img);
        addActor(btnClose);
        addActor(uiGroup);
        addActor(gClose);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // settingFont doubles as the built flag: it is null until init() runs and again after
        // dispose().
        if (settingFont==null){
            init();
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose(){
        // Both steps are guarded and null their field, so calling dispose() twice releases the
        // font and restores input only once.
        if (settingFont!=null){
            settingFont.dispose();
            settingFont=null;
        }
        if (loseStage!=null){
            game.AddInputProcessor(loseStage);
            loseStage=null;
        }
    }


}
