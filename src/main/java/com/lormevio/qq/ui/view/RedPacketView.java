/*
 * Callbacks to show a red packet, with a visibility flag, or hide it.
 */
package com.lormevio.qq.ui.view;

import com.lormevio.qq.bean.RedPacketYEBao;

public interface RedPacketView extends BaseView {

    void showRedPacket(RedPacketYEBao ybMessage, boolean show);

    void hideRedPacket();
}
