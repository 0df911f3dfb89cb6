// Stand-in for the EmojiBoard library's board view (no registry serves it), with the members its
// callers use.
package com.green.hand.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of Unicode emoji, three rows of seven cells each, the last cell of a page deleting. A tap
 * tells the listener the emoji's text, or "/DEL" for the delete cell.
 */
public class EmojiBoard extends LinearLayout {

    /** The key of the delete cell. */
    public static final String DELETE_KEY = "/DEL";

    private static final int ROWS = 3;
    private static final int COLUMNS = 7;
    private static final int PER_PAGE = ROWS * COLUMNS - 1;

    public interface ItemClickListener {
        void onEmojiSelected(String key);
    }

    private final List<String> emojis = new ArrayList<>();
    private final TextView dots;
    private ItemClickListener itemClickListener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The emoticons block, U+1F600 to U+1F64F.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        final int pages = (emojis.size() + PER_PAGE - 1) / PER_PAGE;

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextColor(Color.GRAY);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showDots(0, pages);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position, pages);
            }
        });
    }

    /** The listener told of each tap; null stops telling. */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void showDots(int current, int pages) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            text.append(i == current ? '●' : '○');
        }
        dots.setText(text);
    }

    private View createPage(int page) {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        int start = page * PER_PAGE;
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int column = 0; column < COLUMNS; column++) {
                int cell = row * COLUMNS + column;
                String key;
                String shown;
                if (cell == PER_PAGE) {
                    key = DELETE_KEY;
                    shown = "⌫";
                } else if (start + cell < emojis.size()) {
                    key = emojis.get(start + cell);
                    shown = key;
                } else {
                    key = null;
                    shown = "";
                }
                line.addView(createCell(key, shown), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return grid;
    }

    private View createCell(final String key, String shown) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        cell.setText(shown);
        if (key != null) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onEmojiSelected(key);
                    }
                }
            });
        }
        return cell;
    }
}
