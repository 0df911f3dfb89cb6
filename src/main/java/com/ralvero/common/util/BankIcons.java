/*
 * Maps a full Chinese bank name to a drawable resource so that name can be shown with an icon.
 * getBankDrawable is the single entry point: it runs one string switch over the names it knows,
 * loads the matching drawable through the caller's Resources and returns it. A name with no case
 * gets the same drawable as the first case, so a caller never receives null for an unmatched name.
 * The class keeps no fields, so calls share no state and can be made in any order.
 */
package com.ralvero.common.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.ralvero.common.R;

/**
 * Holds only a static lookup. Every icon is a compiled resource id from the module's R class, so a
 * new name needs both a drawable in the module's resources and a case in the switch below.
 */
public class BankIcons {
    /**
     * The caller supplies the Resources, so the drawable is loaded for that caller's
     * configuration, such as density and theme. The name must match a case label exactly: the
     * comparison is case- and whitespace-sensitive, and a partial or padded name falls through to
     * the default. A null name throws NullPointerException when the switch evaluates it, before
     * any case is tried.
     */
    public static Drawable getBankDrawable(Resources resources, String name) {
        // Assigned on every path through the switch, including the default, which is why it needs
        // no initial value and the return below cannot see an unset variable.
        Drawable drawable;
        // A Java string switch compares hash codes first and then checks with equals, so matching
        // is exact and independent of the order of the cases. Java rejects duplicate case labels
        // at compile time, so each name maps to exactly one drawable. Names that share a prefix
        // are separate cases with separate icons and never match each other's label: the name at
        // 76 does not match the label at 220 or 223. Adding a bank means adding one case with a
        // break, because a missing break would fall through and overwrite the drawable with the
        // next case's icon.
        switch (name) {
            // The first case's drawable is also the default's, so an unknown name and this exact
            // name return the same icon. Anyone checking the returned drawable cannot tell whether
            // the name matched.
            case "中国工商银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongguogongshangyh);
                break;
            case "中国农业银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongguonongyeyh);
                break;
            case "中国银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongguoyh);
                break;
            case "中国建设银行":
                drawable = resources.getDrawable(R.drawable.ic_zhonguojianseyh);
                break;
            case "交通银行":
                drawable = resources.getDrawable(R.drawable.ic_jiaotongyh);
                break;
            case "国家开发银行":
                drawable = resources.getDrawable(R.drawable.ic_guojiakaifayh);
                break;
            case "中国邮政储蓄银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongguoyouzhengchuxuyh);
                break;
            case "中国光大银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongguoguangdayh);
                break;
            case "中国民生银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongguomingshengyh);
                break;
            case "招商银行":
                drawable = resources.getDrawable(R.drawable.ic_zhaoshangyh);
                break;
            case "兴业银行":
                drawable = resources.getDrawable(R.drawable.ic_xingyeyh);
                break;
            case "中信银行":
                drawable = resources.getDrawable(R.drawable.ic_zhongxingyh);
                break;
            case "华夏银行":
                drawable = resources.getDrawable(R.drawable.ic_huaxuayh);
                break;
            case "上海浦东发展银行":
                drawable = resources.getDrawable(R.drawable.ic_shanghaipudongfazhanyh);
                break;
            case "平安银行":
                drawable = resources.getDrawable(R.drawable.ic_pinganyh);
                break;
            case "广发银行":
                drawable = resources.getDrawable(R.drawable.ic_guangfayh);
                break;
            case "渤海银行":
                drawable = resources.getDrawable(R.drawable.ic_bohaiyh);
                break;
            case "恒丰银行":
                drawable = resources.getDrawable(R.drawable.ic_hengfengyh);
                break;
            case "浙商银行":
                drawable = resources.getDrawable(R.drawable.ic_zheshangyh);
                break;
            case "北京银行":
                drawable = resources.getDrawable(R.drawable.ic_beijingyh);
                break;
            case "南京银行":
                drawable = resources.getDrawable(R.drawable.ic_nanjinyh);
                break;
            case "宁波银行":
                drawable = resources.getDrawable(R.drawable.ic_ningboyh);
                break;
            // From here through the case at 304, the labels run in pinyin order of their first
            // characters. For example, the case at 79 starts with an, the case at 82 with bao and
            // the case at 85 with chang. Order does not affect matching, but keeping it makes a
            // missing or repeated name easy to spot when the list grows.
            case "鞍山银行":
                drawable = resources.getDrawable(R.drawable.ic_anshanyh);
                break;
            case "包商银行":
                drawable = resources.getDrawable(R.drawable.ic_baoshangyh);
                break;
            case "长沙银行":
                drawable = resources.getDrawable(R.drawable.ic_changshayh);
                break;
            case "成都银行":
                drawable = resources.getDrawable(R.drawable.ic_chengduyh);
                break;
            case "重庆三峡银行":
                drawable = resources.getDrawable(R.drawable.ic_chongqingsanxiayh);
                break;
            case "重庆银行":
                drawable = resources.getDrawable(R.drawable.ic_chongqingyh);
                break;
            case "大连银行":
                drawable = resources.getDrawable(R.drawable.ic_dalianyh);
                break;
            case "丹东银行":
                drawable = resources.getDrawable(R.drawable.ic_dandongyh);
                break;
            case "德阳银行":
                drawable = resources.getDrawable(R.drawable.ic_deyangyh);
                break;
            case "东莞银行":
                drawable = resources.getDrawable(R.drawable.ic_dongguanyh);
                break;
            case "东营银行":
                drawable = resources.getDrawable(R.drawable.ic_dongyingyh);
                break;
            case "富滇银行":
                drawable = resources.getDrawable(R.drawable.ic_fudianyh);
                break;
            case "福建海峡银行":
                drawable = resources.getDrawable(R.drawable.ic_fujianhaixiayh);
                break;
            case "阜新银行":
                drawable = resources.getDrawable(R.drawable.ic_fuxinyh);
                break;
            case "赣州银行":
                drawable = resources.getDrawable(R.drawable.ic_ganzhouyh);
                break;
            case "广东华兴银行":
                drawable = resources.getDrawable(R.drawable.ic_guangdonghuaxingyh);
                break;
            case "广西北部湾银行":
                drawable = resources.getDrawable(R.drawable.ic_guangxibeibuwanyh);
                break;
            case "广州银行":
                drawable = resources.getDrawable(R.drawable.ic_guangzhouyh);
                break;
            case "桂林银行":
                drawable = resources.getDrawable(R.drawable.ic_guilinyh);
                break;
            case "贵阳银行":
                drawable = resources.getDrawable(R.drawable.ic_guiyangyh);
                break;
            case "哈尔滨银行":
                drawable = resources.getDrawable(R.drawable.ic_haerbinyh);
                break;
            case "邯郸银行":
                drawable = resources.getDrawable(R.drawable.ic_handanyh);
                break;
            case "汉口银行":
                drawable = resources.getDrawable(R.drawable.ic_hankouyh);
                break;
            case "杭州银行":
                drawable = resources.getDrawable(R.drawable.ic_hangzouyh);
                break;
            case "河北银行":
                drawable = resources.getDrawable(R.drawable.ic_hebeiyh);
                break;
            case "徽商银行":
                drawable = resources.getDrawable(R.drawable.ic_huishangyh);
                break;
            case "吉林银行":
                drawable = resources.getDrawable(R.drawable.ic_jilinyh);
                break;
            case "济宁银行":
                drawable = resources.getDrawable(R.drawable.ic_jiningyh);
                break;
            case "嘉兴银行":
                drawable = resources.getDrawable(R.drawable.ic_jiaxingyh);
                break;
            case "江苏银行":
                drawable = resources.getDrawable(R.drawable.ic_jiangsuyh);
                break;
            case "金华银行":
                drawable = resources.getDrawable(R.drawable.ic_jinghuayh);
                break;
            case "晋商银行":
                drawable = resources.getDrawable(R.drawable.ic_jinshangyh);
                break;
            case "锦州银行":
                drawable = resources.getDrawable(R.drawable.ic_jinzhouyh);
                break;
            case "九江银行":
                drawable = resources.getDrawable(R.drawable.ic_jiujiangyh);
                break;
            case "昆仑银行":
                drawable = resources.getDrawable(R.drawable.ic_kunlunyh);
                break;
            case "莱商银行":
                drawable = resources.getDrawable(R.drawable.ic_laishangyh);
                break;
            case "兰州银行":
                drawable = resources.getDrawable(R.drawable.ic_lanzhouyh);
                break;
            case "廊坊银行":
                drawable = resources.getDrawable(R.drawable.ic_langfangyh);
                break;
            case "乐山市商业银行":
                drawable = resources.getDrawable(R.drawable.ic_leshanshishangyeyh);
                break;
            case "辽阳银行":
                drawable = resources.getDrawable(R.drawable.ic_liaoyangyh);
                break;
            case "临商银行":
                drawable = resources.getDrawable(R.drawable.ic_linshangyh);
                break;
            case "柳州银行":
                drawable = resources.getDrawable(R.drawable.ic_liuzhouyh);
                break;
            case "龙江银行":
                drawable = resources.getDrawable(R.drawable.ic_longjiangyh);
                break;
            case "洛阳银行":
                drawable = resources.getDrawable(R.drawable.ic_luoyangyh);
                break;
            case "南昌银行":
                drawable = resources.getDrawable(R.drawable.ic_nanchangyh);
                break;
            case "南充市商业银行":
                drawable = resources.getDrawable(R.drawable.ic_nanchongshishangyeyh);
                break;
            case "内蒙古银行":
                drawable = resources.getDrawable(R.drawable.ic_neimengguyh);
                break;
            case "宁波东海银行":
                drawable = resources.getDrawable(R.drawable.ic_ningbodonghaiyh);
                break;
            case "宁波通商银行":
                drawable = resources.getDrawable(R.drawable.ic_ningbotongshangyh);
                break;
            case "宁夏银行":
                drawable = resources.getDrawable(R.drawable.ic_ningxiayh);
                break;
            case "齐鲁银行":
                drawable = resources.getDrawable(R.drawable.ic_qiluyh);
                break;
            case "齐商银行":
                drawable = resources.getDrawable(R.drawable.ic_qishangyh);
                break;
            case "青岛银行":
                drawable = resources.getDrawable(R.drawable.ic_qingdaoyh);
                break;
            case "青海银行":
                drawable = resources.getDrawable(R.drawable.ic_qinghaiyinhang);
                break;
            case "泉州银行":
                drawable = resources.getDrawable(R.drawable.ic_quanzhouyh);
                break;
            case "日照银行":
                drawable = resources.getDrawable(R.drawable.ic_rizhaoyh);
                break;
            case "上海银行":
                drawable = resources.getDrawable(R.drawable.ic_shanghaiyh);
                break;
            case "绍兴银行":
                drawable = resources.getDrawable(R.drawable.ic_shaoxingyh);
                break;
            case "盛京银行":
                drawable = resources.getDrawable(R.drawable.ic_shengjingyh);
                break;
            case "苏州银行":
                drawable = resources.getDrawable(R.drawable.ic_suzhouyh);
                break;
            case "台州银行":
                drawable = resources.getDrawable(R.drawable.ic_taizhouyh);
                break;
            case "唐山市商业银行":
                drawable = resources.getDrawable(R.drawable.ic_tangshanshishangyeyh);
                break;
            case "天津银行":
                drawable = resources.getDrawable(R.drawable.ic_tianjinyh);
                break;
            case "潍坊银行":
                drawable = resources.getDrawable(R.drawable.ic_weifangyh);
                break;
            case "威海市商业银行":
                drawable = resources.getDrawable(R.drawable.ic_weihaishishangyeyh);
                break;
            case "温州银行":
                drawable = resources.getDrawable(R.drawable.ic_wenzhouyh);
                break;
            case "乌鲁木齐市商业银行":
                drawable = resources.getDrawable(R.drawable.ic_wulumuqishangyeyh);
                break;
            case "西安银行":
                drawable = resources.getDrawable(R.drawable.ic_xianyh);
                break;
            case "厦门国际银行":
                drawable = resources.getDrawable(R.drawable.ic_xiamenguojiyh);
                break;
            case "厦门银行":
                drawable = resources.getDrawable(R.drawable.ic_xiamenyh);
                break;
            case "烟台银行":
                drawable = resources.getDrawable(R.drawable.ic_yantaiyh);
                break;
            case "营口银行":
                drawable = resources.getDrawable(R.drawable.ic_yingkouyh);
                break;
            case "浙江稠州商业银行":
                drawable = resources.getDrawable(R.drawable.ic_zhejiangchouzhoushangyeyh);
                break;
            case "浙江民泰商业银行":
                drawable = resources.getDrawable(R.drawable.ic_zhejiangmintaishangyeyh);
                break;
            case "浙江泰隆商业银行":
                drawable = resources.getDrawable(R.drawable.ic_zhejiangtailongshangyeyh);
                break;
            case "郑州银行":
                drawable = resources.getDrawable(R.drawable.ic_zhengzhouyh);
                break;
            // Last explicit case. Its label is not a single bank but a general category, so every
            // name of that category must be passed exactly as this label to get its icon.
            case "农村信用社":
                drawable = resources.getDrawable(R.drawable.nongcunxinyongshe);
                break;
            // Reached for any non-null name with no case above, including the empty string and
            // names with extra spaces. It loads the same resource as the case at 13, so a
            // misspelled name shows that icon instead of failing. Callers that need to know
            // whether a name is supported cannot learn it from the return value.
            default:
                drawable = resources.getDrawable(R.drawable.ic_zhongguogongshangyh);
                break;
        }
        // Always a drawable from this switch: each branch assigns one, and none of the branches
        // returns early or throws on its own.
        return drawable;
    }
}
