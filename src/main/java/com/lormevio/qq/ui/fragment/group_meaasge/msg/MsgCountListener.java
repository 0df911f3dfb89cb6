package com.lormevio.qq.ui.fragment.group_meaasge.msg;

/**
 * Told the number of rows after the message list changed; a count of 0 or less shows the empty
 * view.
 */
public interface MsgCountListener {
    /**
     * Called after every full load and after every row moved to the top.
     */
    void onCountChanged(int count);
}
