/*
 * Callback that receives the option picked in an action dialog, with its phase.
 */
package com.lormevio.qq.ui.fragment.group_meaasge.rob;

public interface RobDialogListener {
    void onOptionSelected(String option,int gameStatus);
}
