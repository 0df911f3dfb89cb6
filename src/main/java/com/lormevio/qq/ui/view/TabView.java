/*
 * Tab screen contract that adds no callbacks beyond the empty base view.
 */
package com.lormevio.qq.ui.view;

public interface TabView extends BaseView {}
