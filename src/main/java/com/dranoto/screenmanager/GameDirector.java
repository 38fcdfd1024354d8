/*
 * Keeps one shared director that tracks the running screen and a stack of the screens it covered.
 * It calls lifecycle methods in a set order: hide on the outgoing screen, willShow then show on
 * the incoming one, and dispose only when a screen leaves for good. For transition screens it
 * records the add mode. On replace it leaves the outgoing screen undisposed so the transition can
 * still draw it.
 */
package com.dranoto.screenmanager;

import java.util.LinkedList;

/**
 * 用于游戏场景管理的类
 */
public final class GameDirector {

    //当前运行的场景
    ScreenIM mRunningScreen;
    //下一个要显示的场景
    ScreenIM mNextScreen;
    //当前场景的堆栈
    LinkedList<ScreenIM> mScreenStack = new LinkedList<ScreenIM>();

    //单例类模式
    static GameDirector director = null;

    private GameDirector() {

    }

    /**
     * 获取单例模式的对象
     * @return
     */
    public static GameDirector getShareDirector() {
        if(director == null) {
            director = new GameDirector();
        }

        return director;
    }

    /**
     * 压入一个游戏场景
     * @param screen    要压入的场景的对象
     */
    public void pushScreen(ScreenIM screen) {
        if(mRunningScreen != null) {
            mScreenStack.addFirst(mRunningScreen);
            mRunningScreen.hide();
        }

        if(screen instanceof TransitionScreen) {
            TransitionScreen s = (TransitionScreen)screen;
            s.addMode = TransitionScreen.AddMode.PUSH;
        }

        // Skipped when a transition is leaving, because the transition's own willShow already ran
        // this for its target; with nothing running, null fails the instanceof test, so willShow
        // still runs.
        if(!(mRunningScreen instanceof TransitionScreen)){
            screen.willShow();
        }

        mRunningScreen = screen;
        screen.show();
    }

    /**
     * 从场景堆栈中弹出一个场景，显示它之前的场景
     */
    public void popScreen() {
        // An empty stack makes this a no-op, so the bottom screen is never popped.
        if(!mScreenStack.isEmpty()) {
            mRunningScreen.hide();
            mRunningScreen.dispose();
            mRunningScreen = mScreenStack.getFirst();
            mRunningScreen.willShow();
            mRunningScreen.show();

            mScreenStack.removeFirst();
        }
    }

    /**
     * 从场景堆栈中弹出一个场景
     */
    public void popScreenByTrack() {
        if(!mScreenStack.isEmpty()) {
            ScreenIM mRunningScreen = mScreenStack.getFirst();
            mScreenStack.removeFirst();
            mRunningScreen.dispose();
        }
    }

    /**
     * 替换当前运行的场景
     * @param screen
     */
    public void replaceScreen(ScreenIM screen) {
        // Needs a running screen, set first by runScreen or pushScreen.
        mRunningScreen.hide();

        if(!(screen instanceof TransitionScreen)) {
            mRunningScreen.dispose();
        }
        else {
            TransitionScreen s = (TransitionScreen)screen;
            s.addMode = TransitionScreen.AddMode.REPLACE;
        }

        if(!(mRunningScreen instanceof TransitionScreen)) {
            screen.willShow();
        }

        mRunningScreen = screen;
        screen.show();
    }

    public void runScreen(ScreenIM screen) {
        screen.willShow();

        mRunningScreen = screen;
        screen.show();
    }



    public ScreenIM getRunningScreen() {
        return mRunningScreen;
    }



}
