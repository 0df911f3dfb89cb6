/*
 * Shows a roll-ad banner for one placement. It fetches the ad list, plays it in an auto-rolling
 * pager with a row of page dots, and sends a tap on an ad to a destination chosen by the ad's link
 * type. loadAd makes the request, and the requesting flag keeps only one request in flight at a
 * time. bindRollAd then sets the interval, gives the list to the pager, rebuilds the dots and
 * starts rolling, or hides the view when the list is empty. The pager calls back into onItemClick,
 * which opens a screen, joins a chat group, posts a tab event or looks up a reward entrance, then
 * reports the click.
 */
package com.lormevio.qq.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fy.global.R;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.PageGroup;
import com.lormevio.qq.bean.PromotionReward;
import com.lormevio.qq.bean.RewardEntrance;
import com.lormevio.qq.bean.RollAdBean;
import com.lormevio.qq.bean.SkAdvDetailListBean;
import com.lormevio.qq.bean.SkChatGroupModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.common.PhotoViewTypeActivity;
import com.lormevio.qq.ui.activity.common.WebActivity;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;
import com.lormevio.qq.ui.activity.me.WithdrawCenterActivity;
import com.lormevio.qq.ui.activity.reward.GrabSendRewardActivity;
import com.lormevio.qq.ui.activity.reward.NewRewardActivity;
import com.lormevio.qq.ui.activity.reward.RewardDetialActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog;
import com.lormevio.qq.ui.dialog.IntPutPsdActivityDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomRollView extends FrameLayout implements RollViewPager.OnItemClickListener {
    /**
     * Edge length of each dot in pixels, converted once from 15 dp; initDots uses it as both the
     * width and the height of each dot.
     */
    int dotSize = ViewUtils.dpToPxByDensity(15);
    /**
     * Dot views in page order; initDots creates the list lazily and fills it only when there are
     * two or more ads, so it may be null or empty.
     */
    private ArrayList<ImageView> dots;
    private Context context;
    private RollViewPager rollViewPager;
    private LinearLayout dotLayout;
    /**
     * Number of ads last bound by bindRollAd; the page listener reduces the pager position modulo
     * this value, so with 3 ads a reported position 7 selects dot 1.
     */
    private int pageCount;
    /**
     * Passed to AppUtils.openGameByType for link type "4"; created once in initView.
     */
    private ConfirmDialog loadingDialog;
    /**
     * Set while a getRollAd request is outstanding; loadAd ignores calls while it is true, and the
     * success, end and failure callbacks all clear it.
     */
    private boolean requesting;

    /**
     * Both constructors run initView, which inflates the layout and wires up the pager before any
     * other method can be used.
     */
    public CustomRollView(Context context) {
        super(context);
        initView(context);
    }

    public CustomRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initPageListener() {
        rollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // pageCount is only assigned in bindRollAd, so the dot row follows the pager once
                // a non-empty ad list has been bound.
                highlightDot(position % pageCount);
            }
        });
    }

    public void stopAutoPlay() {
        rollViewPager.stopRolling();
    }

    public int getSize() {
        return pageCount;
    }

    public void setMsgType(int msgType) {
        rollViewPager.setMsgType(msgType);
    }

    /**
     * Treats content as a group id and fetches groups; the first record whose id, as a string,
     * equals content becomes AppState.currentGroup. The user either joins and opens the chat at
     * once or, when the group has a password, gets the password dialog. No match, an empty result
     * or a failure does nothing.
     */
    public void joinChatGroup(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ApiManager.getInstance().getAllGroups(getContext(), 1, true, new SimpleCallBack<PageGroup>() {
            @Override
            public void onSuccess(PageGroup data) {
                if (data != null) {
                    List<SkChatGroupModel> data1 = data.getRecords();
                    if (data1 != null && data1.size() > 0) {
                        for (SkChatGroupModel groupModel : data1) {
                            if (content.equals(String.valueOf(groupModel.getId()))) {
                                AppState.currentGroup = groupModel;
                                AppState.ConfigCache.put(groupModel.getId(), 0);
                                if (TextUtils.isEmpty(groupModel.getPassword())) {
                                    // The casts here need this view's context to be an Activity.
                                    AppUtils.joinGroupAndOpenChat((Activity) context, groupModel.getId(), groupModel.getChatgName(), groupModel);
                                } else {
                                    IntPutPsdActivityDialog.start((Activity) context, groupModel);
                                }
                                // Stops at the first match, so at most one join or password dialog
                                // is started.
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Same request as loadAd but with no carousel-time callback.
     */
    public void loadAdByPosition(String position) {
        loadAd(position, null);
    }

    /**
     * Switches on the ad's linkType string. 1 opens advLinkUrl in a web page with the login flag
     * set; 2 joins the group whose id is advLinkUrl; 3 opens a reward screen; 4 opens a game; 5
     * shows advLinkUrl as a photo; 6 and 8 open the proxy and withdraw centers; 7 and 9 post tab
     * events. Any other value only reports the click.
     */
    @Override
    public void onItemClick(SkAdvDetailListBean content) {
        if (content != null) {
            String advLinkUrl = content.getAdvLinkUrl();
            String linkType = content.getLinkType();
            switch (linkType) {
                case "1":
                    if (!TextUtils.isEmpty(advLinkUrl)) {
                        WebActivity.startWebActivityWithLoginFlag(context, advLinkUrl, content.getAdName(), true);
                    }
                    break;
                case "2":
                    joinChatGroup(advLinkUrl);
                    break;
                case "3":
                    // With no link the general reward screen opens; with one, the link is taken as
                    // a reward type to look up.
                    if (TextUtils.isEmpty(advLinkUrl)) {
                        Intent intent = new Intent(context, NewRewardActivity.class);
                        context.startActivity(intent);
                    } else {
                        openRewardEntrance(advLinkUrl);
                    }
                    break;
                case "4":
                    AppUtils.openGameByType(context, advLinkUrl, loadingDialog);
                    break;
                case "5":
                    Intent intent = new Intent(context, PhotoViewTypeActivity.class);
                    intent.putExtra("PHOTO_PATH", advLinkUrl);
                    context.startActivity(intent);
                    break;
                case "6":
                    Intent proxy = new Intent(context, ProxyCenterActivity.class);
                    context.startActivity(proxy);
                    break;
                case "7":
                    // Posts a tabPosition message with value "1" on the default EventBus; case "9"
                    // posts the same key with "4".
                    EventBus.getDefault().post(new BusMsg("tabPosition", "1"));
                    break;
                case "9":
                    EventBus.getDefault().post(new BusMsg("tabPosition", "4"));
                    break;
                case "8":
                    context.startActivity(new Intent(context, WithdrawCenterActivity.class));
                    break;
            }
        }
        // Runs for every tap whatever the link type; a null ad is reported with null space and ad
        // ids.
        reportAdClick(content != null ? content.getAdSpcaceId() : null, content != null ? content.getAdId() : null);
    }

    /**
     * Compares content with each reward entrance's numeric type as a string. Types 3000 and 4000
     * open the grab/send screen and all others the detail screen. The loop does not break, so
     * every entrance with a matching type starts its own activity.
     */
    public void openRewardEntrance(String content) {
        ApiManager.getInstance().getPromotionRewardEntrance(context, 1, 100, true, new SimpleCallBack<PromotionReward>() {
            @Override
            public void onSuccess(PromotionReward data) {
                if (data != null) {
                    List<RewardEntrance> records = data.getRecords();
                    if (records != null && records.size() > 0) {
                        for (RewardEntrance rewardModel : records) {
                            if (content.equals(String.valueOf(rewardModel.getType()))) {
                                int type = rewardModel.getType();
                                String id = rewardModel.getId();
                                String bodyImg = rewardModel.getBodyImg();
                                if (type == 3000 || type == 4000) {
                                    GrabSendRewardActivity.start((Activity) context, type, id, bodyImg);
                                } else {
                                    RewardDetialActivity.start((Activity) context, type, id, bodyImg);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void reportAdClick(String adLocation, String adId) {
        // Passes a null callback, so the result of the statistics call is not used here.
        ApiManager.getInstance().statisticsAdClick(context, adLocation, adId, null);
    }

    /**
     * Inflates the roll-ad layout into this frame and finds the pager and dot row inside it; the
     * page listener is attached last because it needs rollViewPager.
     */
    private void initView(Context context) {
        this.context = context;
        View view = ViewUtils.inflateWithParent(R.layout.roll_ad_layout, this);
        loadingDialog = new ConfirmDialog(context);
        rollViewPager = view.findViewById(R.id.rl_view);
        rollViewPager.setListener(this);
        dotLayout = view.findViewById(R.id.ll_dot);
        addView(view);
        initPageListener();
    }

    public void startAutoPlay() {
        rollViewPager.startRolling();
    }

    /**
     * Both times in the bean are seconds and are multiplied by 1000; carouselTime 3 gives a 3000
     * ms pager interval. carouselSecTime is only handed to the callback. A non-null bean reports
     * that value even when its list is empty and the view is hidden; a null bean reports 0 and
     * leaves visibility unchanged.
     */
    public void bindRollAd(RollAdBean data, CarouselTimeCallback carouselTimeCallback) {
        if (data != null) {
            int carouselSecTime = data.getCarouselSecTime() * 1000;
            rollViewPager.setInterval(data.getCarouselTime() * 1000);
            List<SkAdvDetailListBean> skAdvDetailList = data.getSkAdvDetailList();
            if (skAdvDetailList != null && skAdvDetailList.size() > 0) {
                pageCount = skAdvDetailList.size();
                rollViewPager.setImageList(skAdvDetailList);
                initDots(pageCount);
                rollViewPager.startRolling();
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            if (carouselTimeCallback != null) {
                carouselTimeCallback.onCarouselTime(carouselSecTime);
            }
        } else {
            if (carouselTimeCallback != null) {
                carouselTimeCallback.onCarouselTime(0);
            }
        }
    }

    /**
     * Placements "3" and "4" mark the pager as a main ad before the request is sent. A call made
     * while a request is pending is dropped and its callback is never invoked.
     */
    public void loadAd(String postion, CarouselTimeCallback carouselTimeCallback) {
        if (postion.equals("3") || postion.equals("4")) {
            rollViewPager.setMainAd(true);
        }
        if (!requesting) {
            requesting = true;
            ApiManager.getInstance().getRollAd(context, postion, false, new SimpleCallBack<RollAdBean>() {
                @Override
                public void onSuccess(RollAdBean data) {
                    bindRollAd(data, carouselTimeCallback);
                    requesting = false;
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    requesting = false;
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the callback gets 0, the same value bindRollAd reports for a null
                    // bean.
                    if (carouselTimeCallback != null) {
                        carouselTimeCallback.onCarouselTime(0);
                    }
                    requesting = false;
                }
            });
        }
    }

    /**
     * Empties the dot row, then for two or more ads adds one dot per ad, the first gray and the
     * rest white; with one ad or none the row stays empty.
     */
    private void initDots(int size) {
        dotLayout.removeAllViews();
        if (size > 1) {
            if (dots == null) {
                dots = new ArrayList<>(size);
            } else {
                dots.clear();
            }
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(context);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.gray_point);
                } else {
                    imageView.setImageResource(R.drawable.white_point);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotSize, dotSize);

                // 4 dp of padding on each side inside each 15 dp box keeps neighbouring dots
                // apart.
                imageView.setPadding(ViewUtils.dpToPxByDensity(4), 0, ViewUtils.dpToPxByDensity(4), 0);

                dotLayout.addView(imageView, params);
                dots.add(imageView);
            }
        }
    }

    /**
     * Does the same as startAutoPlay, but skips the call when the pager has not been set.
     */
    public void resumeAutoPlay() {
        if (rollViewPager != null) {
            rollViewPager.startRolling();
        }
    }


    /**
     * Paints every dot gray and then the chosen one white; it does nothing when no dots were
     * built. position must be below the number of dots.
     */
    public void highlightDot(int position) {
        if (dots != null && dots.size() > 0) {
            for (ImageView imageView1 : dots) {
                imageView1.setImageResource(R.drawable.gray_point);
            }
            dots.get(position).setImageResource(R.drawable.white_point);
        }
    }

    /**
     * Receives the carousel time in milliseconds, or 0 when no ad data was obtained.
     */
    public interface CarouselTimeCallback {
        void onCarouselTime(int carouseTime);
    }
}
