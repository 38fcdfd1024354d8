/*
 * Draws the current screen and a target screen together during a switch, with input blocked, then
 * hands the target to the director. The outgoing screen is captured from the director when the
 * transition is built, so it must be built before it is pushed or replaced. finish resets both
 * stage roots and calls replaceScreen with the target. The director then disposes the transition,
 * which disposes the outgoing screen only in REPLACE mode, since in PUSH mode that screen stays on
 * the stack.
 */
package com.dranoto.screenmanager;

import com.badlogic.gdx.Gdx;

/**
 * 用于场景转换的类
 */
public class TransitionScreen extends ScreenIM {
    //场景加载的时间
    float duration;
    //输入场景对象
    protected ScreenIM inScreen;
    //输出场景对象
    protected ScreenIM outScreen;
    //输入场景的次序
    boolean inScreenOnTop;
    //场景的添加模式
    public AddMode addMode;

    public enum AddMode{
        PUSH, //压入模式
        REPLACE //替换模式
    }

    /**
     * 构造方法，初始化场景的资源
     * @param time          加载的时间长度
     * @param s             输入场景的对象
     */
    public TransitionScreen(float time, ScreenIM s) {
        this.duration = time;
        this.inScreen = s;

        //输出场景是当前运行的场景
        this.outScreen = GameDirector.getShareDirector().getRunningScreen();
    }

    /**
     * Can only move the target to be drawn last, over the outgoing screen; by default the target
     * is drawn first.
     */
    public void screenOrder() {
        inScreenOnTop = true;
    }

    @Override
    public void render(float delta) {
        if(inScreenOnTop) {
            this.outScreen.render(delta);
            this.inScreen.render(delta);
        }
        else {
            this.inScreen.render(delta);
            this.outScreen.render(delta);
        }
    }

    public void hideOutShowIn() {
        this.outScreen.scStage.getRoot().setVisible(false);
        this.inScreen.scStage.getRoot().setVisible(true);
    }

    /**
     * Undoes any position, scale, rotation or visibility an animation left on either root, so both
     * screens look normal when shown again.
     */
    public void finish() {
        this.inScreen.scStage.getRoot().setVisible(true);
        this.inScreen.scStage.getRoot().setPosition(0, 0);
        this.inScreen.scStage.getRoot().setScale(1.0f);
        this.inScreen.scStage.getRoot().setRotation(0);

        this.outScreen.scStage.getRoot().setVisible(true);
        this.outScreen.scStage.getRoot().setPosition(0, 0);
        this.outScreen.scStage.getRoot().setScale(1.0f);
        this.outScreen.scStage.getRoot().setRotation(0);

        this.setNewScreen();
    }

    public void setNewScreen() {
        this.outScreen.scStage.getRoot().setVisible(true);
        GameDirector.getShareDirector().replaceScreen(this.inScreen);
    }

    /**
     * 重新设置屏幕参数
     * @param width
     * @param height
     */
    public void resize(int width, int height) {

    }

    /**
     * 转换期间屏蔽输入事件
     */
    public void show() {
        Gdx.input.setInputProcessor(null);
    }

    public void hide() {
    }

    public void willShow() {
        inScreen.willShow();
    }

    /**
     * 暂停屏幕
     */
    public void pause() {

    }

    /**
     * 恢复屏幕
     */
    public void resume() {
        //nothing to do
    }

    /**
     * 清理屏幕资源
     */
    public void dispose() {
        if(addMode == AddMode.REPLACE) {
            outScreen.dispose();
        }
    }
}
