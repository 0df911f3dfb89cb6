/*
 * Turns parallel name and drawable arrays into ItemBean entries and packs them into a Bundle with
 * a page number, a type tag and the group info. Each call then appends one new PingunFragment to
 * the caller's list. The chat modes call it once per tab page, and the second method differs only
 * in also storing an extra chat type string.
 */
package com.lormevio.qq.websocket.strategy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormevio.qq.bean.ItemBean;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;

import java.util.List;

/**
 * Tab构建工具 - 封装重复的Tab构建代码
 */
public class TabBuilder {

    /**
     * 构建Tab列表
     */
    public static void addTabs(String[] names, int[] drawables, ItemBean[] beanArr, int index,
                               String chatType, PingunFragment.ActionListener listener, List<Fragment> listFragments, SkChatGroupModel groupInfo) {
        // The loop runs over names, so drawables and beanArr must each have at least names.length
        // entries or an ArrayIndexOutOfBoundsException is thrown. Each bean's id is its position,
        // 0 to 7 for an eight-name page.
        for (int i = 0; i < names.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setId(i);
            bean.setImg(drawables[i]);
            bean.setName(names[i]);
            beanArr[i] = bean;
        }
        PingunFragment fragment = new PingunFragment();
        Bundle bundle = new Bundle();
        // beanArr is filled in place before it is stored, so the caller's array holds the same
        // beans that go into the bundle.
        bundle.putParcelableArray("param_data", beanArr);
        bundle.putInt("page", index);
        bundle.putString("param_type", chatType);
        bundle.putParcelable("group_info", groupInfo);
        fragment.setArguments(bundle);
        fragment.setActionListener(listener);
        // Appends at the end, so the order of calls decides the page order in the list.
        listFragments.add(fragment);
    }

    /**
     * 添加带类型参数的Tab（用于Lottery等需要额外参数的场景）
     */
    public static void addTabsWithChatType(String[] names, int[] drawables, ItemBean[] beanArr, int index,
                                           String chatType, PingunFragment.ActionListener listener, List<Fragment> listFragments,
                                           SkChatGroupModel groupInfo, String actualChatType) {
        for (int i = 0; i < names.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setId(i);
            bean.setImg(drawables[i]);
            bean.setName(names[i]);
            beanArr[i] = bean;
        }
        PingunFragment fragment = new PingunFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("param_data", beanArr);
        bundle.putInt("page", index);
        bundle.putString("param_type", chatType);
        // The only difference from addTabs: the real chat type is stored under param_chat_type
        // beside the param_type tag.
        bundle.putString("param_chat_type", actualChatType);
        bundle.putParcelable("group_info", groupInfo);
        fragment.setArguments(bundle);
        fragment.setActionListener(listener);
        listFragments.add(fragment);
    }
}
