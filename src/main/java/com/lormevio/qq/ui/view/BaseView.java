/*
 * Empty marker interface that the view callback interfaces here extend.
 */
package com.lormevio.qq.ui.view;

public interface BaseView {
}
