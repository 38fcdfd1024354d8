/*
 * Runs a card-comparison bonus round. Nine face-down values fill a row, the player taps one, and
 * after a timed pause a different, randomly picked card is revealed on the girl's side; the higher
 * value wins the stake. The constructor builds all actors on two stages in an 800x480 layout
 * scaled by mjCard.dScaleX/dScaleY, and ResetCPai deals each round. A row tap goes to ClickPai,
 * which locks input and starts mjTimer. draw feeds the clock to that timer each frame, and
 * onTimerEnd settles the result, adjusts game.m_lPlayerMoney and saves prefs.
 */
package com.dranoto.twomajor;

import android.os.Handler;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.myact.BaseNumber;
import com.dranoto.myact.ClickListenerEx;
import com.dranoto.myact.IJackControl;
import com.dranoto.myact.JackGestureDetector;
import com.dranoto.screenmanager.ScreenIM;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;

import java.util.Random;
import java.util.Vector;

public class CompareScreen
    extends ScreenIM
    implements InputProcessor, Const, JackGestureDetector.IJackPageHandler, IJackControl, mjAnEvent
{
    /**
     * Slots 0 and 1 are the face-up copies shown beside the girl and the boy; slots 2 to 10 are
     * the tappable row, so row slot i holds nCpPai[i - 2].
     */
    mjCard []cards = new mjCard[11];
    
    /**
     * Values dealt by MJGame.GenerateCompare; ResetCPai copies entry i onto cards[i + 2].
     */
    int[] nCpPai = new int[9];
    
    SuperJumper game;
    MjApplication mjApp;
    MJGameObject gameObj;
    MJGame m_GameLogic;
    Random m_Rand;
    mjTimer timer;
    boolean go;
    float time;
    SpriteBatch batcher;
    Stage stage;
    Stage upperStage;
    JackGestureDetector jgd;
    
    /**
     * 0 while a pick is allowed. ClickPai sets it to 1 and only ResetCPai clears it, so taps
     * during the timer and the result display are ignored.
     */
    int nChooseFlag = 0;
    /**
     * Picks made so far. It selects the stake rate in ShowXiaZhu and the value shown by juNum, and
     * once it reaches 3 the chain ends.
     */
    int nChooseCount = 0;
    /**
     * Row slot (2..10) of the player's pick; nGirlChooseIdx below holds the girl's slot, which
     * always differs from it.
     */
    int nChooseIdx = -1;
    int nGirlChooseIdx = -1;
    
    Button btnContinue;
    
    BaseNumber baseNum;
    BaseNumber juNum;
    
    BitmapFont settingFont;
    BitmapFont tipFont;
    
    /**
     * Stake of the current round. ShowXiaZhu sets it before the pick, and onTimerEnd adds it to or
     * subtracts it from game.m_lPlayerMoney.
     */
    long lXiaZhu = 0;
    
    int nEnterBuy = 0;
    
    Label lblGirl;
    Label lblBoy;
    
    // win/lose number positions: girl x, girl y, boy x, boy y
    int[] nWLPosXY = new int[4];
    
    Vector<TextureRegionDrawable> vBaseNums = new Vector<TextureRegionDrawable>();
    Vector<TextureRegionDrawable> vJuNums = new Vector<TextureRegionDrawable>();
    Vector<TextureRegion> vWinNums = new Vector<TextureRegion>();
    Vector<TextureRegion> vLoseNums = new Vector<TextureRegion>();
    
    /**
     * Set to 1 by goNext and goPrev and cleared on every draw.
     */
    int mFlag = 0;
    
    Handler mDelayHandler = null;
    Runnable mDelayRunnable = null;
    
    int big = 0;
    
    TextureRegion trDXHu;
    TextureRegion trDXHuBM;
    
    /**
     * Shows the stake over the winner's side; ngdLose shows the negated stake over the loser's
     * side.
     */
    ngDigitalEx ngdWin;
    ngDigitalEx ngdLose;
    
    /**
     * Positions are given in 800x480 layout pixels and multiplied by mjCard.dScaleX/dScaleY. For
     * example, on a 1.5x screen the continue button's 323,204 lands at 484.5,306.
     */
    public CompareScreen(SuperJumper game)
    {
        super();
        // The runnable does nothing; Delay only posts and cancels it as a token.
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {}
        };
        this.game = game;
        mjApp = game.mjApp;
        gameObj = game.gameObj;
        m_GameLogic = gameObj.m_GameLogic;
        m_Rand = gameObj.m_Rand;
        
        mDelayHandler = game.mDelayHandler;
        
        timer = new mjTimer();
        timer.SetEvent(this);
        
        batcher = new SpriteBatch();
        
        // Both stages are registered for input here, once per instance; hide unregisters them
        // along with the processors added in show.
        stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        game.AddInputProcessor(stage);
        upperStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        game.AddInputProcessor(upperStage);
        
        // Full 800x480 background region, used as the window's stageBackground so it fills the
        // screen.
        TextureRegionDrawable txrDrawable = new TextureRegionDrawable(
            new TextureRegion(Assets.daxiao, 0, 0, 800, 480));
        
        Window.WindowStyle wStyle = new Window.WindowStyle(); 
        wStyle.stageBackground = txrDrawable;
        wStyle.titleFont = Assets.fontAll;
        wStyle.titleFontColor = new Color(Color.WHITE);
        
        Window window = new Window("", wStyle);
        window.setPosition(0, 0);
        window.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        window.defaults().spaceBottom(10);
        window.row().fill().expandX();
        window.pack();
        
        stage.addActor(window);
        
        TextureRegion txrWoman = new TextureRegion(Assets.lobbydx2, 810, 0, 184, 184);
        TextureRegionDrawable trdWoman = new TextureRegionDrawable(txrWoman);
        Image imgWoman = new Image(trdWoman);
        imgWoman.setScale(mjCard.dScaleX, mjCard.dScaleY);
        imgWoman.setX(101*mjCard.dScaleX);
        imgWoman.setY(254*mjCard.dScaleY);
        stage.addActor(imgWoman);
        
        // The second and third girl images share the first one's position and start hidden.
        TextureRegion txrWoman2 = new TextureRegion(Assets.lobbydx2, 608, 192, 184, 184);
        TextureRegionDrawable trdWoman2 = new TextureRegionDrawable(txrWoman2);
        Image imgWoman2 = new Image(trdWoman2);
        imgWoman2.setScale(mjCard.dScaleX, mjCard.dScaleY);
        imgWoman2.setX(101*mjCard.dScaleX);
        imgWoman2.setY(254*mjCard.dScaleY);
        imgWoman2.setVisible(false);
        stage.addActor(imgWoman2);
        
        TextureRegion txrWoman3 = new TextureRegion(Assets.lobbydx2, 800, 192, 184, 184);
        TextureRegionDrawable trdWoman3 = new TextureRegionDrawable(txrWoman3);
        Image imgWoman3 = new Image(trdWoman3);
        imgWoman3.setScale(mjCard.dScaleX, mjCard.dScaleY);
        imgWoman3.setX(101*mjCard.dScaleX);
        imgWoman3.setY(254*mjCard.dScaleY);
        imgWoman3.setVisible(false);
        stage.addActor(imgWoman3);
        
        TextureRegion txrMan = new TextureRegion(Assets.lobbydx2, 608, 0, 184, 184);
        TextureRegionDrawable trdMan = new TextureRegionDrawable(txrMan);
        Image imgMan = new Image(trdMan);
        imgMan.setScale(mjCard.dScaleX, mjCard.dScaleY);
        imgMan.setX(518*mjCard.dScaleX);
        imgMan.setY(256*mjCard.dScaleY);
        stage.addActor(imgMan);
        
        TextureRegionDrawable txrClose1 = new TextureRegionDrawable(
                new TextureRegion(Assets.lobbydx, 927, 545, 29, 26));
        TextureRegionDrawable txrClose2 = new TextureRegionDrawable(
                new TextureRegion(Assets.lobbydx, 956, 545, 29, 26));
        Button btnClose = new Button(txrClose1, txrClose2, null);
        Rectangle RecClose = new Rectangle();
        RecClose.set(750*mjCard.dScaleX, 443*mjCard.dScaleY, 29*mjCard.dScaleX, 26*mjCard.dScaleY);
        btnClose.setBounds(RecClose.x, RecClose.y, 
            RecClose.width, RecClose.height);
        
        // larger hit area around the close button
        Group gClose = new Group();
        // The group spans 730..800 by 420..480 around the 29x26 button at 750,443, so a tap
        // anywhere near it leaves for the main menu.
        gClose.setBounds(730*mjCard.dScaleX, 420*mjCard.dScaleY, 70*mjCard.dScaleX, 60*mjCard.dScaleY);
        
        gClose.addListener(new ClickListenerEx(0){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.setScreen(new MainMenuScreen(game));
                        super.clicked(event, x, y);
                    }
                });
        
        TextureRegionDrawable txrContinue1 = new TextureRegionDrawable(
                new TextureRegion(Assets.lobbydx2, 492, 492, 158, 56));
        TextureRegionDrawable txrContinue2 = new TextureRegionDrawable(
                new TextureRegion(Assets.lobbydx2, 650, 492, 158, 56));
        btnContinue = new Button(txrContinue1, txrContinue2, null);
        Rectangle RecContinue = new Rectangle();
        RecContinue.set(323*mjCard.dScaleX, 204*mjCard.dScaleY, 158*mjCard.dScaleX, 56*mjCard.dScaleY);
        btnContinue.setBounds(RecContinue.x, RecContinue.y, 
            RecContinue.width, RecContinue.height);
        
        btnContinue.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // baseNum stays visible only after a win with fewer than three picks. In
                        // that case Continue deals the next round; otherwise it returns to the
                        // main menu.
                        if(!baseNum.isVisible())
                            game.setScreen(new MainMenuScreen(game));
                        else
                            ResetCPai();
                        super.clicked(event, x, y);
                    }
                });
        
        btnContinue.setVisible(false);
        
        // Cuts the digit regions for the multiplier display; juNum gets its own larger digits
        // below.
        BaseNumber.IniNumTexture(Assets.lobbydx2, 492, 456, 21, 31, vBaseNums);
        
        baseNum = new BaseNumber(1);
        baseNum.SetTexturePara(vBaseNums, 21, 31);
        baseNum.setScale(mjCard.dScaleX, mjCard.dScaleY);
        baseNum.setX(423*mjCard.dScaleX);
        baseNum.setY(217*mjCard.dScaleY);
        baseNum.setVisible(false);
        
        // baseNum sits inside the continue button's area (423,217 lies within 323..481 by
        // 204..260). Tapping it also deals the next round and hides both widgets.
        baseNum.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResetCPai();
                btnContinue.setVisible(false);
                baseNum.setVisible(false);
                super.clicked(event, x, y);
            }
        });
        
        BaseNumber.IniNumTexture(Assets.lobbydx2, 492, 405, 42, 49, vJuNums);
        
        juNum = new BaseNumber(0);
        juNum.SetTexturePara(vJuNums, 42, 49);
        juNum.setScale(mjCard.dScaleX, mjCard.dScaleY);
        juNum.setX(380*mjCard.dScaleX);
        juNum.setY(360*mjCard.dScaleY);
        juNum.setVisible(false);
        
        settingFont = Assets.tipFont;
        
        Color clr = new Color(1,1,1,1);
        Label.LabelStyle style = new Label.LabelStyle(settingFont, clr);
        
        // The Y factor wins when both are below 1. For example, dScaleX 0.8 first gives 19, then
        // dScaleY 0.9 overwrites it with 21.
        int nFontSize = 24;
        
        if (mjCard.dScaleX < 1.0)
        	nFontSize = (int) (24 * mjCard.dScaleX);
        if (mjCard.dScaleY < 1.0)
        	nFontSize = (int) (24 * mjCard.dScaleY);
        
        // The font is generated with only the tip's characters, so it can draw just this text;
        // dispose frees it.
        tipFont = Assets.freetypeGenerator.generateFont(nFontSize, 
        		"点击右上角【关闭】按钮，可退出比大小继续游戏", false);
        // The measured width centres the tip horizontally on screen.
        BitmapFont.TextBounds tbBound = tipFont.getBounds("点击右上角【关闭】按钮，可退出比大小继续游戏");
        
        Label.LabelStyle style2 = new Label.LabelStyle(tipFont, clr);
        Label lblTip = new Label("点击右上角【关闭】按钮，可退出比大小继续游戏", style2);
        lblTip.setPosition((Gdx.graphics.getWidth() - tbBound.width)/2, 15 * mjCard.dScaleY);
        
        lblGirl = new Label("", style);
        lblGirl.setPosition(134*mjCard.dScaleX, 218*mjCard.dScaleY);
        
        lblBoy = new Label("", style);
        lblBoy.setPosition(550*mjCard.dScaleX, 218*mjCard.dScaleY);
        
        TextureRegionDrawable txrPaiBtn = new TextureRegionDrawable(
                new TextureRegion(Assets.lobbydx2, 0, 0, 66, 100));
        trDXHu = new TextureRegion(Assets.lobbydx2, 927, 726, 66, 100);
        trDXHuBM = new TextureRegion(Assets.lobbydx2, 801, 726, 66, 99);
        
        // cards 0 and 1 are the girl's and the boy's revealed cards, 2..10 the pickable row
        for (int i = 0; i < 11; i++)
        {
            cards[i] = new mjCard();
            cards[i].Init(trDXHu, trDXHuBM, 0, 0);
            cards[i].SetPaiPos(6, 4, 59, 4, 59, 75, 6, 75);
            cards[i].SetCSMengFlag(0, 0);
            cards[i].SetCSDXY(6, 25);
            cards[i].nIsBack = 1;
            
            if (i < 2)
                continue;
            
            // Row cards step 77 layout pixels from x=65. Slot 2 sits at 65 and slot 10 at
            // 65+8*77=681, leaving an 11-pixel gap between the 66-wide cards.
            final int x = (int) ((65 + (i-2)*77)*mjCard.dScaleX);
            final int y = (int) (56*mjCard.dScaleY);
            cards[i].SetPos(x, y);
            // The stage draws this button first, and draw then paints the card over it with the
            // batch, so the button gives the tap area.
            Button btn = new Button(txrPaiBtn, txrPaiBtn, null);
            Rectangle rect = new Rectangle();
            rect.set(x, y, 66*mjCard.dScaleX, 100*mjCard.dScaleY);
            btn.setBounds(rect.x, rect.y, rect.width, rect.height);
            // nTag is handed to ClickListenerEx and read back as m_nTag, so each listener reports
            // its own row slot to ClickPai.
            final int nTag = i;
            btn.addListener(new ClickListenerEx(nTag){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        ClickPai(m_nTag);
                        super.clicked(event, x, y);
                    }
                });
            stage.addActor(btn);
        }
        
        int x = (int) (23*mjCard.dScaleX);
        int y = (int) (285*mjCard.dScaleY);
        cards[0].SetPos(x, y);
        // These starting values are set back to 0 by the ResetCPai call at the end of the
        // constructor.
        cards[0].SetPai(3);
        
        x = (int) (715*mjCard.dScaleX);
        y = (int) (285*mjCard.dScaleY);
        cards[1].SetPos(x, y);
        cards[1].SetPai(9);
        
        // Win and lose digit strips are 330x41 regions split into 11 frames, 49 pixels apart
        // vertically in the same texture.
        ngDigitalEx.InitNumberRegion(Assets.gamepic1, 531, 342, 330, 41, 11, 1, vWinNums);
        ngDigitalEx.InitNumberRegion(Assets.gamepic1, 531, 391, 330, 41, 11, 1, vLoseNums);
        
        nWLPosXY[0] = (int) (108*mjCard.dScaleX);
        nWLPosXY[1] = (int) (276*mjCard.dScaleY);
        nWLPosXY[2] = (int) (518*mjCard.dScaleX);
        nWLPosXY[3] = (int) (276*mjCard.dScaleY);
        
        ngdWin = new ngDigitalEx(game);
        ngdWin.dType = 2;
        ngdWin.SetFrames(Assets.gamepic1, 531, 342, 330, 41, 0, 0, 11, 1, vWinNums);
        ngdWin.setFormat(false, true, true);
        ngdWin.SetPos(nWLPosXY[0], nWLPosXY[1]);
        
        ngdLose = new ngDigitalEx(game);
        ngdLose.dType = 2;
        ngdLose.SetFrames(Assets.gamepic1, 531, 391, 330, 41, 0, 0, 11, 1, vLoseNums);
        ngdLose.setFormat(false, true, true);
        ngdLose.SetPos(nWLPosXY[2], nWLPosXY[3]);
        
        stage.addActor(btnClose);
        stage.addActor(btnContinue);
        stage.addActor(baseNum);
        stage.addActor(juNum);
        stage.addActor(lblGirl);
        stage.addActor(lblBoy);
        stage.addActor(gClose);
        stage.addActor(lblTip);
        
        // Deals the first round. It touches btnContinue, baseNum, ngdWin and ngdLose, so it must
        // run after they are built.
        ResetCPai();
        
        mFlag = 0;
    }
    
    /**
     * The stake is game.m_lBoyWinNum times 1, 2 or 4 after 0, 1 or 2 picks. With m_lBoyWinNum 100,
     * a winning chain stakes 100, 200, then 400; any other count falls back to rate 1. The same
     * text goes on both labels.
     */
    void ShowXiaZhu()
    {
    	int nRate = 1;
    	if (nChooseCount == 1) {
    		nRate = 2;
    	} else if (nChooseCount == 2) {
    		nRate = 4;
    	}
        lXiaZhu = game.m_lBoyWinNum * nRate;
        String sTemp = "下注:";
        sTemp += Long.toString(lXiaZhu);
        
        lblGirl.setText(sTemp);
        lblBoy.setText(sTemp);
    }
    
    /**
     * Starts a round: unlocks picking, hides the result widgets, turns all 11 cards face down at
     * value 0 and deals nine new values onto the row. nChooseCount is not touched here, so the
     * stake rate carries over into the next round.
     */
    void ResetCPai()
    {
        nChooseFlag = 0;
        btnContinue.setVisible(false);
        baseNum.setVisible(false);
        ngdWin.Show(false);
        ngdLose.Show(false);
        
        int i;
        
        for (i = 0; i < 11; i++)
        {
            cards[i].nIsBack = 1;
            cards[i].nDisableState = 0;
            // Zeroing slots 0 and 1 clears the last round's revealed values before ClickPai and
            // onTimerEnd copy new ones in.
            cards[i].nPai = 0;
        }
        
        m_GameLogic.GenerateCompare(nCpPai);
        
        for (i = 0; i < 9; i++)
            cards[i + 2].SetPai(nCpPai[i]);
        
        ShowXiaZhu();
    }
    
    /**
     * Reveals the tapped card, mirrors it into slot 1, draws the girl's hidden pick and starts the
     * 3000 ms reveal timer. The flag check makes only the first tap of a round count.
     */
    void ClickPai(int nTag)
    {
        if (nChooseFlag != 0)
            return;
        
        nChooseCount++;
        
        nChooseIdx = nTag;
        cards[nTag].nIsBack = 0;
        cards[nTag].nDisableState = 2;
        
        cards[1].nIsBack = cards[nTag].nIsBack;
        cards[1].nPai = cards[nTag].nPai;
        
        // the girl picks a different card from the row
        do
        {
            // nextInt(9)+2 yields 2..10. The loop repeats only on the player's slot, so each try
            // ends it with chance 8/9.
            nGirlChooseIdx = m_Rand.nextInt(9) + 2;
        } while (nGirlChooseIdx == nChooseIdx);
        
        // draw advances this timer; when it ends, onTimerEnd acts only on this 3000/3000 pair.
        timer.setCount(3000, 3000, 1);
        nChooseFlag = 1;
    }
    
    /**
     * Reveals the girl's card into slot 0, compares it with the player's, and moves the stake into
     * or out of the player's money. It then places the win/lose numbers over the right sides,
     * plays a sound and saves prefs.
     */
    public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) 
    {
        if (dwUserData == 3000 && dwUserData2 == 3000)
        {
            boolean bGirlLose;
            cards[nGirlChooseIdx].nIsBack = 0;
            cards[0].nIsBack = cards[nGirlChooseIdx].nIsBack;
            cards[0].nPai = cards[nGirlChooseIdx].nPai;
            
            // Only a strictly smaller girl value is a player win; a tie such as 5 against 5 goes
            // to the girl.
            if (cards[nGirlChooseIdx].nPai < cards[nChooseIdx].nPai)
                bGirlLose = true;
            else
                bGirlLose = false;
            
            if (bGirlLose)
            {
                btnContinue.setVisible(true);
                baseNum.setVisible(true);
                juNum.setVisible(true);
                // After the first win the count is 1, so juNum shows 2 and baseNum shows 2, the
                // rate ShowXiaZhu uses next. After the second win they show 3 and 4.
                juNum.setVal(nChooseCount + 1);
                if (nChooseCount == 1)
                    baseNum.setVal(2);
                else
                    baseNum.setVal(4);
                // On a player win the positive number goes over the boy's side at nWLPosXY[2..3]
                // and the negative one over the girl's.
                ngdWin.SetPos(nWLPosXY[2], nWLPosXY[3]);
                ngdLose.SetPos(nWLPosXY[0], nWLPosXY[1]);
                game.m_lPlayerMoney += lXiaZhu;
            }
            // Runs on a loss and also on a third win, hiding the offer to go on so Continue
            // returns to the menu. The inner check keeps a third win from also deducting the
            // stake.
            if (!bGirlLose || (nChooseCount >= 3))
            {
                btnContinue.setVisible(true);
                baseNum.setVisible(false);
                juNum.setVisible(false);
                
                if (!bGirlLose)
                {
                    ngdWin.SetPos(nWLPosXY[0], nWLPosXY[1]);
                    ngdLose.SetPos(nWLPosXY[2], nWLPosXY[3]);
                    game.m_lPlayerMoney -= lXiaZhu;
                } 
            }
            
            // Sound 11 marks a player win and 12 a loss, tie included.
            if (bGirlLose)
                PlaySound(11);
            else
                PlaySound(12);
            
            ngdWin.setNum(lXiaZhu);
            ngdLose.setNum(-1 * lXiaZhu);
            ngdWin.Show(true);
            ngdLose.Show(true);
            
            // Saves state right after the money change.
            game.SetGamePrefs();
        }
        
    }
    
    /**
     * Plays only when game sound is set to 1, at Assets.soundValue volume, and skips slots with no
     * loaded sound.
     */
    public void PlaySound(int nAct) {
    	if (Assets.m_nGameSound == 1) {
    		Sound sound = Assets.mjComSound[nAct];
    	
    		if (sound != null) 
    			sound.play(Assets.soundValue);
    	}
    }
    
    /**
     * Removing the pending post first makes a repeated call restart the delay rather than queue a
     * second run.
     */
    void Delay(int delayMillis)
    {
        mDelayHandler.removeCallbacks(mDelayRunnable);
        mDelayHandler.postDelayed(mDelayRunnable, delayMillis);
    }
    
    /**
     * Rejects a press within 500 ms of lTactchTime, which is set once when the screen is built;
     * otherwise it returns true.
     */
    private boolean handleBtnMsg(int nBtnIdx, int nClick)
    {
        long lCurUpTime = SystemClock.uptimeMillis();
        
        if (lCurUpTime - lTactchTime < 500)
            return false;
        
        boolean bReturn = true;
                
        return bReturn;
    }
    
    public void update(float deltaTime) 
    {
        Gdx.input.justTouched();
    }
    
    long lTactchTime = SystemClock.uptimeMillis();
    
    /**
     * Runs in a fixed order: timer, clear, stage, batched cards and numbers, then upperStage.
     */
    public void draw(float deltaTime) {
        
        long lCurTime = System.currentTimeMillis();
        
        // Advancing the timer before drawing lets changes made by onTimerEnd appear in the same
        // frame.
        timer.Process(lCurTime);
    	
    	GLCommon gl = Gdx.gl;
    	
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        stage.act(deltaTime);
        stage.draw();
        
        mFlag = 0;
        
        // Cards and numbers are drawn after stage so they cover the row buttons and background,
        // and before upperStage so its actors stay on top.
        batcher.enableBlending();
        batcher.begin();
        
        for (int i = 0; i < 11; i++)
        {
            cards[i].OnDraw(batcher);
        }
        
        ngdWin.OnDraw(batcher);
        ngdLose.OnDraw(batcher);
        
        batcher.end();
        gl.glDisable(GL10.GL_BLEND);
        
        upperStage.act(deltaTime);
        upperStage.draw();
        
    }
    
    /**
     * Flips y because touch coordinates start at the top edge while the rectangle uses the stage's
     * bottom-left origin. On a 480-high screen, a touch at y=100 is tested at 380.
     */
    boolean CheckMouseover(Rectangle rect, int x, int y)
    {
        if (rect.contains(x, Gdx.graphics.getHeight() - y))
            return true;
        return false;
    }
    
    public void onTouchEvent(int x, int y, int nEven, int nClick)
    {}

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Adds this screen and a new gesture detector as input processors; hide removes both.
     */
    @Override
    public void show() {
    	
    	game.AddInputProcessor(this);
    	jgd = new JackGestureDetector(this);
        game.AddInputProcessor(jgd);
        
        System.out.println("lobby show");
    }

    @Override
    public void hide() {
    	
    	game.RemoveInputProcessor(this);
    	game.RemoveInputProcessor(jgd);
    	game.RemoveInputProcessor(stage);
    	game.RemoveInputProcessor(upperStage);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * settingFont comes from Assets and is not freed here; only the screen-generated tipFont is.
     */
    @Override
    public void dispose() {
        stage.dispose();
        batcher.dispose();
        upperStage.dispose();
        tipFont.dispose();
    }

    /**
     * Each key and touch handler returns false, reporting the event as not handled by this
     * processor.
     */
    public boolean keyDown(int keycode)
    {
        return false;
    }

    public boolean keyTyped(char character)
    {
        return false;
    }

    public boolean keyUp(int keycode)
    {
        return false;
    }
    
    @Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Page gestures only set mFlag, which the next draw clears.
	 */
	@Override
	public void goNext() {
		mFlag = 1;
	}

	@Override
	public void goPrev() {
		mFlag = 1;
	}

	/**
	 * Calls the application's MyExit; getBackString supplies the confirmation text tied to this
	 * back action.
	 */
	@Override
	public void back() {
		mjApp.game.MyExit();
	}

	@Override
	public String getBackString() {
		return "您确定要退出游戏吗?";
	}

	@Override
	public void onStart(int nStep, long dwUserData, long dwUserData2) {
		
	}

	@Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {
		
	}

	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
		
	}
}
