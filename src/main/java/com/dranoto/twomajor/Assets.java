/*
 * Holds the game's shared fonts, textures, sounds and settings as static fields, and queues files
 * into one AssetManager in stages. load0 reads saved volume settings, builds the fonts and queues
 * the first texture. load and load2 queue further textures and, when gLoadSound is set, the sound
 * files. Queued files are only read once the manager is updated or finished. Unload disposes what
 * this class created itself, then clears the manager.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Assets {
    /**
     * Returns a new texture on each call; the caller owns it and must dispose it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    //bitmapfont
    public static FreeTypeFontGenerator freetypeGenerator;
    public static BitmapFont tipFont,fontAll;


    public static TextureRegion backgroundRegion,loading,backRegion1,backRegion2,backRegion3;
    public static TextureRegion gameBoxRegion,backgroundGame;

    //mjsound
    public static Sound mjComSound[] = new Sound[15];




    //资源管理器
    public static AssetManager manager = new AssetManager();


    //声音加载开关
    public static boolean gLoadSound = true;
    public static Sound seziSound,clockSound,clickSound;
    public static Music music;
    //背景音乐开关
    public static long m_nBgMusic = 0;
    //游戏音效开关
    public static long m_nGameSound = 0;
    //游戏震动开关
    public static long m_nZhengDong = 0;
    public static long m_nShengDian = 0;
    public static long m_lUseFlag = 0;

    //声音大小调节
    public static float soundValue = 1.0f;
    public static float musicValue = 0.5f;


    public static Texture hailao,gamepic,gamepic1,gamepic2,gamepic3,gamepic4;
    public static Texture lobbybg,lobbydx,lobbydx2,meng,daxiao;

    public static void load0() {
        // check preferences for changed settings
        Preferences prefs = Gdx.app.getPreferences(".setting");
        // Saved values win, and the current fields, 1.0 and 0.5, are the defaults when nothing was
        // stored.
        soundValue = prefs.getFloat("sound", soundValue);
        musicValue = prefs.getFloat("music", musicValue);

        //load file from android system fonts
        String sRoot = "";
        sRoot += "/system/fonts/DroidSansFallback.ttf";
        // Reads the font from an absolute device path, not from the game's files, so load0 depends
        // on that file being present.
        freetypeGenerator = new FreeTypeFontGenerator(Gdx.files.absolute(sRoot));


        // The base size of 24 shrinks with the screen scale, and the Y scale is applied last, so
        // it wins when both are below 1: with dScaleX 0.5 and dScaleY 0.75 the size is
        // (int)(24*0.75) = 18, while scales of 1 or more leave 24.
        int nFontSize = 24;
        if(mjCard.dScaleX < 1.0)
            nFontSize = (int)(24*mjCard.dScaleX);

        if(mjCard.dScaleY < 1.0)
            nFontSize = (int)(24*mjCard.dScaleY);

        // Only the characters listed are baked into the font, so text using any other glyph cannot
        // be drawn with it.
        tipFont = freetypeGenerator.generateFont(nFontSize, "1234567890()￥您的足体验精彩惊躲给你陪爽到相逢元充值积分加送够继续任意滑动触屏进入比大小正在载游戏资源请稍后下注，:.四喜三绿一色九莲宝灯杠七连对十幺清字暗刻双龙会同顺节高步混星不靠全中带五组合于风花推倒无番和妙手回春海底捞月上开抢胡门齐求人箭浑自摸明绝张圈前平归断般六老少缺边坎单钓将听牌", false);
        fontAll = freetypeGenerator.generateFont(10, "0", false);

        manager.load("data/lobbydx1.png", Texture.class);
    }

    public static void load(){

        manager.load("data/lobbydx2.png", Texture.class);
        manager.load("data/game.jpg", Texture.class);
        manager.load("data/game1.png", Texture.class);
        manager.load("data/game2.png", Texture.class);
        // When gLoadSound is false no music object is made, which PlayBgMusic and Unload allow for
        // with their null checks.
        if(gLoadSound) {
            // The music streams through its own object rather than the manager, so Unload disposes
            // it separately.
            music = Gdx.audio.newMusic(Gdx.files.internal("data/MJSnd/bgmusic.mp3"));
            music.setLooping(true);
            music.setVolume(0.5f);
            manager.load("data/MJSnd/wellcome.mp3",Sound.class);

        }
    }

    public static void load2(){

        manager.load("data/meng.png", Texture.class);
        manager.load("data/daxiao.jpg", Texture.class);
        manager.load("data/haidilao.png", Texture.class);
        manager.load("data/game3.png", Texture.class);
        manager.load("data/game4.png", Texture.class);



        if(gLoadSound) {
            manager.load("data/MJSnd/chi.mp3",Sound.class);
            manager.load("data/MJSnd/peng.mp3",Sound.class);
            manager.load("data/MJSnd/gang.mp3",Sound.class);
            manager.load("data/MJSnd/hu1.mp3",Sound.class);
            manager.load("data/MJSnd/hu2.mp3",Sound.class);
            manager.load("data/MJSnd/clock.mp3",Sound.class);
            manager.load("data/MJSnd/sezi.mp3",Sound.class);
            manager.load("data/MJSnd/start.wav",Sound.class);
            manager.load("data/MJSnd/fapai.wav",Sound.class);
            manager.load("data/MJSnd/liu.mp3",Sound.class);
            manager.load("data/MJSnd/lose.mp3",Sound.class);
            manager.load("data/MJSnd/win.mp3",Sound.class);

            manager.load("data/MJSnd/cmpwin.wav",Sound.class);
            manager.load("data/MJSnd/cmplose.wav",Sound.class);

        }
    }

    public static void PlayBgMusic()
    {
        // Plays only when the background music flag is exactly 1 and the music was created.
        if(Assets.m_nBgMusic == 1)
            if(music!=null)
            {
                music.play();
                Assets.music.setVolume(soundValue);;
            }

    }

    public static void Unload(){
        seziSound = null;
        clockSound = null;

        if(music!= null)
            music.dispose();

        gameBoxRegion = null;
        backgroundRegion = null;
        backgroundGame = null;

        if (lobbybg!=null)
            lobbybg.dispose();
        if (lobbydx!=null)
            lobbydx.dispose();
        if (lobbydx2!=null)
            lobbydx2.dispose();
        if (meng!=null)
            meng.dispose();
        if (daxiao!=null)
            daxiao.dispose();
        if (hailao!=null)
            hailao.dispose();
        if (gamepic!=null)
            gamepic.dispose();
        if (gamepic1!=null)
            gamepic1.dispose();
        if (gamepic2!=null)
            gamepic2.dispose();
        if (gamepic3!=null)
            gamepic3.dispose();
        if (gamepic4!=null)
            gamepic4.dispose();

        lobbybg = null;
        lobbydx = null;
        lobbydx2 = null;
        meng = null;
        daxiao = null;
        daxiao = null;
        hailao = null;

        gamepic = null;
        gamepic1 = null;
        gamepic2 = null;
        gamepic3 = null;
        gamepic4 = null;


        // These three have no null check, so Unload requires load0 to have run first.
        tipFont.dispose();
        fontAll.dispose();
        freetypeGenerator.dispose();
        // Clearing the manager unloads and disposes every asset it loaded and drops any still
        // queued.
        manager.clear();


        System.gc();
        System.out.println("assets unload");
    }

}
