/*
 * Base for view holders that tag their root view with themselves and keep the bound item and
 * position. Subclasses do their view lookup in init and their redrawing in refresh.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder<M> {

    //视图
    protected View rootView;
    //数据
    protected M data;
    //上下文
    protected Context context;
    protected int position;

    public BaseViewHolder(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        rootView.setTag(this);
        // Runs before any subclass field initializers, so init must not rely on them.
        init();
    }

    public abstract void init();

    public void bind(M data, int pos) {
        this.data = data;
        this.position = pos;
    }

    /**
     * 刷新视图
     */
    public abstract void refresh();

    public View getRootView() {
        return rootView;
    }

}
