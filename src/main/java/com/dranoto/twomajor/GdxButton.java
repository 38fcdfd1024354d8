/*
 * Scene2d Actor that draws one texture at its position. The name constructor loads actor1.gif from
 * internal files and sizes the actor to that texture.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GdxButton extends Actor {
	Texture texture;
	public GdxButton() {
		
		
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
    {
            // Draws at the texture's own pixel size, not at the actor's width and height.
            batch.draw(texture, this.getX(), this.getY());
    }
	
	public GdxButton(String name){
		super.setName(name);
		 texture=new Texture(Gdx.files.internal("actor1.gif"));
		this.setHeight(texture.getHeight());
		this.setWidth(texture.getWidth());		
	}
}
