/*
 * Pairs each name with its contact and gives the pair an upper-case initial. It then sorts the
 * pairs so that letters come in A–Z order, '#' comes last, and names sharing an initial follow
 * Chinese collation. initialOf handles Latin letters directly and places CJK characters against
 * the boundary table.
 */
package com.ralvero.common.search;

import android.text.TextUtils;

import com.ralvero.common.bean.ContractorEntity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Orders contacts by the initial of their name (A-Z, then '#' for the rest), and by name within
 * one initial.
 */
public class ContactGrouper {

    /** The first character (in Chinese collation order) of each pinyin initial A..Z; "" where none. */
    private static final String[] PINYIN_BOUNDARIES = {
            "阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "", "击", "喀", "垃", "妈",
            "拿", "哦", "啪", "期", "然", "撒", "塌", "", "", "挖", "昔", "压", "匝"};

    /**
     * names[i] is the name shown for contacts.get(i); an empty name shows the user id instead.
     */
    public static List<ContractorItem> groupByName(String[] names, List<ContractorEntity> contacts) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        List<ContractorItem> items = new ArrayList<>();
        // Stops at the shorter of the two inputs, so extra names or extra contacts get no row.
        for (int i = 0; i < names.length && i < contacts.size(); i++) {
            ContractorEntity contact = contacts.get(i);
            String name = names[i];
            // A blank or whitespace-only name falls back to the user id; a null user id then
            // becomes "", whose initial is '#'.
            if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
                name = contact.getUserId();
            }
            if (name == null) {
                name = "";
            }
            name = name.trim();
            items.add(new ContractorItem(name, initialOf(name, collator), contact));
        }
        Collections.sort(items, new Comparator<ContractorItem>() {
            @Override
            public int compare(ContractorItem a, ContractorItem b) {
                if (a.initial != b.initial) {
                    // '#' after every letter
                    if (a.initial == '#') {
                        return 1;
                    }
                    if (b.initial == '#') {
                        return -1;
                    }
                    // Letters compare by char code, so 'A' against 'C' gives -2 and A sorts first.
                    return a.initial - b.initial;
                }
                return collator.compare(a.getDisplayName(), b.getDisplayName());
            }
        });
        return items;
    }

    static char initialOf(String name, Collator collator) {
        if (name.length() == 0) {
            return '#';
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        // Any other character outside this CJK range, such as a digit or a symbol, is put under
        // '#'.
        if (c < 0x4E00 || c > 0x9FA5) {
            return '#';
        }
        String s = String.valueOf(c);
        // A CJK character that collates before the first boundary keeps '#'.
        char initial = '#';
        // The boundaries ascend, so the loop keeps the last one the character collates at or after
        // and stops at the first one above it. Empty slots are skipped, so their letters are never
        // returned. For example, a character between entries 7 and 9 yields 'A'+7 = 'H'.
        for (int i = 0; i < PINYIN_BOUNDARIES.length; i++) {
            if (PINYIN_BOUNDARIES[i].length() == 0) {
                continue;
            }
            if (collator.compare(s, PINYIN_BOUNDARIES[i]) >= 0) {
                initial = (char) ('A' + i);
            } else {
                break;
            }
        }
        return initial;
    }
}
