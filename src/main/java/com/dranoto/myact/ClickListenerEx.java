/*
 * Click listener that carries an integer tag so shared handlers can tell buttons apart.
 */
package com.dranoto.myact;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ClickListenerEx extends ClickListener
{
	public int m_nTag; //按钮的TAG，区别几个按钮的点击事件
	public ClickListenerEx(int nTag)
	{
		m_nTag = nTag;
	}
}
