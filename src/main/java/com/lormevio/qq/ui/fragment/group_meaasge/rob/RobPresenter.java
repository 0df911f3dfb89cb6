/*
 * Turns fragment actions into ApiManager requests and reports results back through RobView, whose
 * context each request uses. Every failure shows the returned message as a toast. Betting and
 * banker requests refresh the balance on success, while status replies go to showStatus. The uid
 * and roomId parameters carry the chat id the fragment passes in.
 */
package com.lormevio.qq.ui.fragment.group_meaasge.rob;

import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.QzBalanceBean;
import com.lormevio.qq.websocket.bean.QiangzhuangStatusMsg;

public class RobPresenter {
    private RobView view;

    RobPresenter(RobView view) {
        this.view = view;
    }

    /**
     * price is the option code chosen in the dialog; a successful bet triggers a balance refresh.
     */
    public void placeBet(String price, String uid) {
        ApiManager.getInstance().robBetting(view.getContext(), price, uid, new SimpleCallBack() {
            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(Object bean) {
                fetchBalance();
            }
        });
    }


    /**
     * Both requests are sent at once, and their replies may arrive in either order.
     */
    public void refreshRound(String uid) {
        fetchRoundStatus(uid);
        fetchBalance();
    }

    /**
     * An empty price is sent when the user declines to stay banker.
     */
    public void grabBanker(String price, String uid) {
        ApiManager.getInstance().robContinue(view.getContext(), price, uid, new SimpleCallBack() {
            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(Object bean) {
                fetchBalance();
            }
        });
    }

    /**
     * Also called by the fragment's poll timer; after a failed reply, the timer stays stopped
     * until a new status arrives.
     */
    public void fetchRoundStatus(String uid) {
        ApiManager.getInstance().getRobStatus(view.getContext(), uid, new SimpleCallBack<QiangzhuangStatusMsg>() {

            @Override
            public void onSuccess(QiangzhuangStatusMsg bean) {
                view.showStatus(bean);
            }

            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    public void confirmBet(String roomId) {
        ApiManager.getInstance().sendBinkerPackage(view.getContext(), roomId, new SimpleCallBack() {
            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(Object bean) {
            }
        });
    }

    public void sendTip(String price, String uid) {
        ApiManager.getInstance().robNiuniu(view.getContext(), price, uid, new SimpleCallBack() {
            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(Object bean) {
            }
        });
    }

    /**
     * Pushes the new balance to the view only, with no other caller notified.
     */
    public void fetchBalance() {
        ApiManager.getInstance().getBalance(view.getContext(), false, new SimpleCallBack<QzBalanceBean>() {


            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(QzBalanceBean bean) {
                view.showBalance(bean.getBalance());
            }
        });
    }

    /**
     * Updates the view first, then forwards the same result or failure to listener, which may be
     * null.
     */
    public void fetchBalanceWithCallback(SimpleCallBack listener) {
        ApiManager.getInstance().getBalance(view.getContext(), true, new SimpleCallBack<QzBalanceBean>() {
            @Override
            public void onSuccess(QzBalanceBean bean) {
                view.showBalance(bean.getBalance());
                if (null != listener) listener.onSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
                if (null != listener) listener.onFailure(msg);
            }
        });
    }
}
