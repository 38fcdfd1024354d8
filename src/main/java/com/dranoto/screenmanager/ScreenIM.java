/*
 * Gives every screen no-op lifecycle hooks, including the extra willShow the director calls before
 * show, and leaves render and resize from the libGDX Screen interface to subclasses.
 */
package com.dranoto.screenmanager;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public abstract class ScreenIM implements Screen {
    /**
     * Polled each frame by TransitionScreenLoading through isScreenLoadingFinish to end its
     * transition.
     */
    public boolean loadFinished;
    /**
     * Transitions reach this stage's root, so it must be set before a screen takes part in one.
     */
    public Stage scStage; //主stage
    public AssetManager assetManager = null;
    private Group centreInfoGroup;
    private Group chatInfoGroup;
    private Label chatContent;
    private Label infoContent;
    private String suggestName;

    public ScreenIM(){};

    public Stage getscStage(){return scStage;}

    public boolean isScreenLoadingFinish(){return loadFinished;}
    
    public void show() {

    }

    public void hide() {

    }

    public void pause() {

    }

    public void resume() {

    }

    public void dispose() {

    }

    public void willShow() {

    }
}
