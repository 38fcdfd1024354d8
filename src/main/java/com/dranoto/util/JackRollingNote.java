/*
 * Shows queued text messages one at a time as a banner near the top of the screen, each scrolling
 * from right to left inside a clipped area. Callers queue text with getInstance, which lazily
 * creates the single shared instance and lays out its background, then call show to add it to a
 * stage. Texts sit in a static stack, so the most recently queued text plays next, and their
 * colors sit in a static map. When a scroll ends, a runnable either shows the next text or removes
 * the banner.
 */
package com.dranoto.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AfterAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.twomajor.Assets;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class JackRollingNote extends Group {
	/**
	 * Label and font of the text now scrolling; show replaces both for every message it starts.
	 */
	public static  Label  label = null;
	static BitmapFont font;
	private static JackRollingNote jrn = null;
	
	static Stack<String> strStack=new Stack<String>();
	/**
	 * Color per queued text, keyed by the text itself, so a repeated text keeps only the latest
	 * color given.
	 */
	static Map<String, Integer> colorMap = new HashMap<String, Integer>();
	 
	
	private JackRollingNote(){
		
	}
	public static JackRollingNote getInstance(String str){
		return getInstance(str,0);
	}
	
	public static JackRollingNote getInstance(String str ,int intColor){
		if (jrn == null) {
			jrn = new JackRollingNote();
		}
		
		// Null or empty text becomes a single space and newlines become spaces, so the label stays
		// on one line.
		if(null==str||str.equals(""))
			str=" ";
		str=str.replace('\n', ' ');
		strStack.push(str);
		colorMap.put(str, intColor);
		
		// While a message is showing, the new text only joins the queue and the layout below is
		// skipped.
		if (jrn.getStage()!=null && jrn.isVisible()) {
			System.out.println("getstage");
			return jrn;
		}

		Image bg=new Image(new TextureRegionDrawable(
				new TextureRegion(Assets.gamepic,1316,236,455,48)));
		// The background spans the screen width less 50, so on an 800-pixel screen it is 750 wide,
		// starts at x 25 and sits 38 pixels below the top.
		bg.setWidth(Gdx.graphics.getWidth()-50);
		jrn.clear();
		jrn.addActor(bg);
		jrn.setPosition(Gdx.graphics.getWidth()/2-bg.getWidth()/2, Gdx.graphics.getHeight()-38);
		jrn.setWidth(bg.getWidth());
		jrn.setHeight(bg.getHeight());

		return jrn;
	}
	
	/**
	 * Writes the RGB bits of intColor into the label's color, so 0xFF0000 gives red; show skips
	 * this for 0, leaving white.
	 */
	private JackRollingNote setColorByInt(int intColor){
		Color.rgb888ToColor(label.getColor(), intColor);
		return jrn;
	}
	
	/**
	 * Set while a message scrolls; a show call during that time leaves its text queued for the
	 * end-of-scroll runnable.
	 */
	boolean wait =false;
	public void show(Stage stage){
		if(wait)
			System.out.println("return");
		else{
			wait =true;
			String str=strStack.pop();
			System.out.println("show::"+str+"+"+jrn.getActions().size);
			// The font is built only for the distinct characters of this text. The previous font
			// is disposed once it is replaced, and the label drawn with it is taken off the banner.
			BitmapFont tmp = Assets.freetypeGenerator.generateFont(24, JackUtils.norepeat(str), false);
			
			if( font != null && font != tmp )
				font.dispose();
			if( label != null )
				label.remove();
			
			font = tmp;
			
			label=new Label(str, new Label.LabelStyle(font, Color.WHITE));
			
			int intColor = colorMap.get(str);
			if(intColor!=0)
				setColorByInt(intColor);
			label.setPosition((this.getWidth()/2 - font.getBounds(str).width/2),5);
			
			//behavier
			this.setVisible(true);
			stage.addActor(this);
			this.addActor(label);
			// The label starts at the banner's right edge, just outside the clip.
			label.setPosition(jrn.getWidth(), label.getY());
			
			MoveByAction mbAction =new MoveByAction();
			// Moving by banner width plus text width carries the text fully past the left edge; at
			// 120 pixels per second, a 750 banner and 210 text give 960 pixels over 8 seconds.
			float len=jrn.getWidth()+label.getTextBounds().width;
			
			mbAction.setDuration(len/120);
			mbAction.setAmountX(len*-1);
			
			label.addAction(mbAction);
			
			// AfterAction waits for the label's other actions, here the move, to finish before it
			// runs the runnable.
			AfterAction aAction =new AfterAction();
			RunnableAction rAction=new RunnableAction();
			rAction.setRunnable(new Runnable() {
				@Override
				public void run() {
					System.out.println("run");
					wait =false;
					if(strStack.size()>0){
						Stage stage=getStage();
						System.out.println(strStack.size()+"__");
						clearActions();
						String next = strStack.pop();
						// getInstance pushes the popped text back and show pops it again, so this
						// same text is the one displayed.
						JackRollingNote.getInstance(next, colorMap.get(next)).show(stage);
					}
					else
						remove();
				}
			});
			
			aAction.setAction(rAction);
			label.addAction(aAction);
			
		}
	}
	
	/**
	 * Applies the group transform and draws children only inside the banner rectangle through a
	 * scissor push; without a stage it falls back to normal group drawing.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(jrn!=null&&jrn.getStage()!=null){
			Rectangle ra = new Rectangle(jrn.getX(), jrn.getY(), jrn.getWidth(), jrn.getHeight());
			Matrix4 mat = computeTransform();
			applyTransform(batch, mat);
			if (ScissorStack.pushScissors(ra)) {
				drawChildren(batch, parentAlpha);
				ScissorStack.popScissors();
			}
			resetTransform(batch);
		}
		else
			super.draw(batch, parentAlpha);		
	}
}
