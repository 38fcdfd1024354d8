/*
 * Loading screen whose draw() runs a frame-by-frame state machine keyed by nLoadFlag. In state 0
 * it starts Assets.load0() once, then waits for game.assetManager to report full progress. It then
 * takes the lobbydx texture and builds the progress animation and the percentage counter (state
 * 2). In state 2 it draws these over the lobby background whenever bIniMainScreen is set, starts
 * Assets.load() once, and updates the percentage. When progress reaches 1 it initialises the main
 * screen and switches to LobbyScreen. Input handlers consume nothing, and back() exits the game.
 */
package com.dranoto.twomajor;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.myact.IJackControl;
import com.dranoto.util.MjMoving;

public class LoadingScreen extends InputAdapter implements Screen,IJackControl {
	AssetManager assetManager = null;
	/**
	 * Uptime in milliseconds at construction; state 2 waits until 20 ms have passed since this
	 * moment.
	 */
	long nEnterTime = 0;
	/**
	 * LoadBg sets 1, but on the first pass Init2 overwrites it with 2 in the same frame, so only 0
	 * and 2 persist between frames.
	 */
	int nLoadFlag = 0;
	
	SuperJumper game;
	MjApplication mjApp;
	/**
	 * started makes load0 run once, started2 makes Init2 run once, and launched makes Assets.load
	 * run once.
	 */
	boolean started, started2;
	boolean launched;
	
	/**
	 * Screen size in pixels, read once at construction; positions are design coordinates on an
	 * 800x480 layout scaled by these values.
	 */
	final float gWIDTH;
	final float gHEIGHT;

	SpriteBatch batcher;
	Rectangle loadBounds;
	Rectangle loadBounds2;
	
	BitmapFont font;
	TextureRegion bgRegion2;
	MjMoving progress;
	LoadingNumber lNumber;
	
	Texture loadNumTexture;
	public LoadingScreen(SuperJumper game) {
		this.game = game;
		this.mjApp = game.mjApp;
		
        assetManager = Assets.manager;
        
        gWIDTH  = Gdx.graphics.getWidth();
        gHEIGHT = Gdx.graphics.getHeight();
        
		batcher = new SpriteBatch();

		Assets.lobbybg = Assets.loadTexture("data/lobby.jpg");
		Assets.lobbybg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The top-left 800x480 part of lobby.jpg, stretched over the full screen through
		// loadBounds.
		Assets.backgroundRegion = new TextureRegion(Assets.lobbybg, 0, 0, 800, 480);
		loadBounds = new Rectangle(0, 0, gWIDTH, gHEIGHT);
		// Height is gHEIGHT minus gHEIGHT*36/480. For example, a 480-pixel screen gives 444,
		// matching the 444-high region that Init2 cuts. With the batch's bottom-left origin, the
		// uncovered strip is at the top.
		loadBounds2 = new Rectangle(0, 0, gWIDTH, gHEIGHT-loadBounds.getHeight()*36/480);
		
		nEnterTime = SystemClock.uptimeMillis();
	}
	
	void LoadBg() {
		// Called only after progress reaches 1, because AssetManager.get fails for an asset that
		// has not finished loading.
		Assets.lobbydx = assetManager.get("data/lobbydx1.png", Texture.class);
		Assets.lobbydx.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		nLoadFlag = 1;
	}
	
	void Init2() {
		// The 800x444 area that starts 100 pixels down in lobbydx.
		bgRegion2 = new TextureRegion(Assets.lobbydx, 0, 100, 800, 444);
				
		loadNumTexture = Assets.lobbydx;

		progress = new MjMoving(Assets.lobbydx, 0, 0, 760, 94,
				8, 1, 50);
		// The size is 95x94 design units multiplied by mjCard.dScaleX and dScaleY.
		progress.setWidth(95*mjCard.dScaleX);
		progress.setHeight(94*mjCard.dScaleY);
		// Design point (118,76) scaled to the screen; for example, a 1600-wide screen gives x =
		// 1600*118/800 = 236.
		progress.setX(gWIDTH*118/800);
		progress.setY(gHEIGHT*76/480);
		
		
		// Must come after loadNumTexture is assigned above, or the LoadingNumber constructor skips
		// setVal and no glyphs are built.
		lNumber = new LoadingNumber();
		lNumber.setX(gWIDTH*248/800);
		lNumber.setY(gHEIGHT*111/480);
		
		nLoadFlag = 2;
	}
	
	public void update(float deltaTime) {

	}

	public void draw(float deltaTime) {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batcher.enableBlending();	
		batcher.begin();			
		batcher.draw(Assets.backgroundRegion, loadBounds.getX(), loadBounds.getY(), loadBounds.getWidth(), loadBounds.getHeight());
		if (nLoadFlag == 0)
		{
			if( !started )
        	{
				Assets.load0();
        		started = true;
        	}				
			// Checked every frame until load0's queue finishes; only then are the lobbydx assets
			// and the widgets that depend on them created.
			if (game.assetManager.getProgress() >= 1) {
				LoadBg();
				if (!started2)
				{
					Init2();
					started2 = true;
				}
			}
		}
		else if (nLoadFlag == 2)
		{
			// Only the drawing waits on bIniMainScreen; the timer, loading and screen switch below
			// run either way.
			if (game.bIniMainScreen)
			{				
				batcher.draw(bgRegion2, loadBounds2.getX(), loadBounds2.getY(), loadBounds2.getWidth(), loadBounds2.getHeight());
				
				progress.draw(batcher, 1.0f);
				lNumber.draw(batcher, 1.0f);				
			}
			if ((SystemClock.uptimeMillis()-nEnterTime)>=20)
			{
				// Progress is truncated to a whole percent, e.g. 0.457 gives 45. At exactly 1.0
				// the counter keeps its last value.
				if (game.assetManager.getProgress() != 1.0f)
					lNumber.setVal((int)(game.assetManager.getProgress()*100));
				
				if ( !launched )
				{
					Assets.load();
					launched = true;
				}
							
				// IniMainScreen runs before LobbyScreen is constructed, so the new screen starts
				// with the main screen already initialised.
				if (game.assetManager.getProgress() >= 1.0f)
				{
					game.IniMainScreen();
					this.game.setScreen(new LobbyScreen(game));
				}
			}
		}
		batcher.end();
		// Turns off the blending that enableBlending turned on, after the batch has ended.
		gl.glDisable(GL10.GL_BLEND);
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batcher.dispose();
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);		
	}
	
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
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

	@Override
	public void back() {
		// Goes through mjApp.game rather than the game field.
		this.mjApp.game.MyExit();
	}

	@Override
	public String getBackString() {
		// Fixed prompt text asking the player to confirm leaving the game.
		String  strBack = "您确定要退出游戏吗?";
		
		return strBack;
	}
	
	/**
	 * Draws a percentage as up to two digits plus glyph 10 (held in rPct). Each glyph is 18x25
	 * design units, taken from a row starting at x=800 in loadNumTexture.
	 */
	class LoadingNumber extends Actor
	{
		TextureRegionDrawable rTen;
		TextureRegionDrawable rUnit;
		TextureRegionDrawable rPct;		
		int ten, unit;
		
		final float cH = 25;
		final float dW = 18;
		
		public LoadingNumber()
		{
			// The glyphs and size are set up only when the texture exists, which Init2 ensures
			// before it constructs this actor.
			if (loadNumTexture != null)
			{
				setVal(0);
				
				// Three glyph cells of 18 wide, unscaled.
				this.setWidth(18*3);
				this.setHeight(25);
			}
		}
		
		public void setVal(int val)
		{			
			// Returns early when the value is unchanged, e.g. 45 after 45. A value of 0 always
			// rebuilds the glyphs.
			if (val > 0 && val == (ten*10+unit))
				return;
			
			// Values above 100 wrap modulo 100, e.g. 123 becomes 23.
			if (val > 100)
				val = val % 100;
			
			ten = val/10;
			unit = val%10;
			
			// When the tens digit is 0, rTen keeps its previous value, so until a value of 10 or
			// more arrives it stays null and only the units digit and the sign are drawn.
			if (ten > 0)
				rTen = new TextureRegionDrawable(getNumRegion(ten));
			rUnit = new TextureRegionDrawable(getNumRegion(unit));
			rPct = new TextureRegionDrawable(getNumRegion(10));
		}
		
		private TextureRegion getNumRegion(int v)
		{
			// Glyph v sits at x = 800 + 18v, y = 0; for example, v = 4 starts at x = 872. Indices
			// outside 0–10 return null.
			if (v <= 10  && v >= 0)
				return new TextureRegion(loadNumTexture, v*18+800, 0, (int)dW, (int)cH);
			
			return null;
		}
		
		public void draw (SpriteBatch batch, float parentAlpha) {			
	        super.draw (batch, parentAlpha);
	        
	        // Tens at x, units at x + 18×scale, and the sign at x + 36×scale, all scaled by
	        // mjCard's factors.
	        if (rTen != null)
	        	rTen.draw(batch, this.getX(), this.getY(), dW * mjCard.dScaleX, cH * mjCard.dScaleY);
	        rUnit.draw(batch, this.getX()+dW * mjCard.dScaleX, getY(), dW * mjCard.dScaleX, cH * mjCard.dScaleY);
	        rPct.draw(batch, this.getX()+(dW*2) * mjCard.dScaleX, getY(), dW * mjCard.dScaleX, cH * mjCard.dScaleY);
	    }	
	}
}
