/*
 * Draws a horizontal progress ruler: a gradient bottom bar, a top bar filled up to a cursor, node
 * bitmaps with amount and reward labels, small ticks, an end node at the right edge, and a cursor
 * with the current amount beneath it. Callers pass nodes with setNodeList and then the amount with
 * setGrabBagAmount. That call picks the phase and segment value, and may shorten nodeList so its
 * first entry starts the current segment. Each onDraw reruns layoutScale, which derives positions
 * from the measured size and calls updateMarkPosition, then draws background, scale and cursor in
 * that order.
 */
package com.ralvero.uikit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * 刻度条
 */

public class ScaleView extends View {

    /**
     * Data for one node. getGrabBagAmount must return text that Float.parseFloat accepts, since
     * the amount is parsed for phase and cursor position; getQuotaReward is drawn as the lower
     * label.
     */
    public interface ScaleNode {
        String getQuotaReward();

        String getGrabBagAmount();
    }

    /**
     * Set by setNodeList and replaced by a sub-list view in setGrabBagAmount, so index 0 is the
     * node that starts the current segment; onDraw needs at least two entries.
     */
    private List<? extends ScaleNode> nodeList;

    /**
     * Number of gaps across the width; the width holds segmentCount + 1 node slots.
     */
    private int segmentCount = 6;//默认分6段
    /**
     * Amount spanned by the current segment, set by setGrabBagAmount and used as the divisor for
     * the cursor offset.
     */
    private float segmentValue;//每段对应的值

    //分节点
    private Bitmap normalNodeBitmap;
    private Bitmap selectNodeBitmap;
    private Bitmap markCursorBitmap;              //游标图标
    private int nodeTextWidth;             //节点文字区域宽度
    private int nodeTextTopPadding;        //上节点相对于初始中线的高度
    private int nodeTextBottomPadding;     //下节点文字相对于初始中线Y向下偏移
    private int normalNodeHeight;    //普通节点的高度
    private int normalNodeWidth;           //普通节点的宽度
    private int selectNodeWidth;            //选中节点的宽度
    private float normalScalePercent = 1;    //放大比例 宽和高
    private float selectScalePercent = 1;
    private int selectNodeHeight;          //选中节点实际高度
    private int nodeGap;                   //节点之间的间隔 算节点的头到尾,会涉及到缩放比例
    private int viewWidth;                 //当前view的宽度
    private int viewHeight;                //当前view的高度
    private int centerY;                   //内容垂直居中Y坐标
    private int topBarTop;
    private int bottomBarTop;
    private int normalNodeTop;
    private int selectNodeTop;
    private int markCursorWidth;
    private int markCursorHeight;
    private int markCursorMarginTop;
    private int markCursorTextMarginLeft;



    /**
     * Also the right end of the filled top bar in drawBackground.
     */
    private int markX;                    //标记图标的X位置
    private int markY;                    //标记图标的Y位置
    private int tickTop;                  //小刻度的顶部坐标
    private int tickBottom;               //小刻度的底部坐标

    //可配属性
    private int topScaleHeight;           //上面刻度条的高度
    private int bottomScaleHeight;        //下面刻度条的高度
    private int topScaleColor;            //上面刻度条的颜色
    private int topScaleSelectColor;      //上面刻度条选中的颜色
    private int bottomScaleColor;         //下面刻度条的颜色

    private boolean showTopText = true;
    private boolean showBottomText = true;

    /**
     * 0 at start, 100 while inside a segment, 200 when the amount equals the end of a later
     * segment, and Integer.MAX_VALUE at or beyond the last node; updateMarkPosition and
     * isNodeHighlighted branch on it.
     */
    private int phase = 0;//当前所处阶段
    private float grabBagAmount;


    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // Dimensions default to 0 and both scale factors to 1 when the layout omits them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RulingStyle);
        topScaleHeight = (int) typedArray.getDimension(R.styleable.RulingStyle_topScaleHeight, 0);
        bottomScaleHeight = (int) typedArray.getDimension(R.styleable.RulingStyle_bottomScaleHeight, 0);
        nodeTextWidth = (int) typedArray.getDimension(R.styleable.RulingStyle_nodeTBTextWidth, 0);
        typedArray.getDimension(R.styleable.RulingStyle_nodeTBTextHeight, 0);
        nodeTextTopPadding = (int) typedArray.getDimension(R.styleable.RulingStyle_nodePaddingTopText, 0);
        markCursorMarginTop = (int) typedArray.getDimension(R.styleable.RulingStyle_markCusorMarginTop, 0);
        markCursorTextMarginLeft = (int) typedArray.getDimension(R.styleable.RulingStyle_markCusorTextMarginLeft, 0);
        nodeTextBottomPadding = (int) typedArray.getDimension(R.styleable.RulingStyle_nodePaddingBottomText, 0);
        Drawable normalDrawable = typedArray.getDrawable(R.styleable.RulingStyle_nodeNormalDrawable);
        Drawable selectDrawable = typedArray.getDrawable(R.styleable.RulingStyle_nodeSelectDrawable);
        Drawable markDrawable = typedArray.getDrawable(R.styleable.RulingStyle_markCusorDrawable);
        topScaleColor = typedArray.getColor(R.styleable.RulingStyle_topScaleColor, Color.RED);
        topScaleSelectColor = typedArray.getColor(R.styleable.RulingStyle_topScaleSelectColor, Color.YELLOW);
        bottomScaleColor = typedArray.getColor(R.styleable.RulingStyle_bottomScaleColor, Color.RED);
        normalScalePercent = typedArray.getFloat(R.styleable.RulingStyle_nodeNormalScalePercent, 1);
        selectScalePercent = typedArray.getFloat(R.styleable.RulingStyle_nodeSelectScalePercent, 1);

        typedArray.recycle();
        // The three drawables must be bitmap or nine-patch drawables: toBitmap returns null for
        // any other type, and the sizes below are read from its result.
        normalNodeBitmap = toBitmap(normalDrawable);
        selectNodeBitmap = toBitmap(selectDrawable);
        markCursorBitmap = toBitmap(markDrawable);
        // These scaled sizes match what drawScaledBitmap produces, truncated to whole pixels; e.g.
        // a 30 px bitmap at 1.5 gives 45.
        normalNodeWidth = (int) (normalNodeBitmap.getWidth() * normalScalePercent);
        normalNodeHeight = (int) (normalNodeBitmap.getHeight() * normalScalePercent);
        selectNodeWidth = (int) (selectNodeBitmap.getWidth() * selectScalePercent);
        selectNodeHeight = (int) (selectNodeBitmap.getHeight() * selectScalePercent);
        markCursorWidth = markCursorBitmap.getWidth();
        markCursorHeight = markCursorBitmap.getHeight();
    }

    private void layoutScale() {
        // Recomputed on every draw from the sizes saved in onMeasure; each part is centered
        // vertically on centerY.
        centerY = viewHeight / 2;
        //以下分别为各个部分的top
        topBarTop = centerY - topScaleHeight / 2;
        bottomBarTop = centerY - bottomScaleHeight / 2;
        normalNodeTop = centerY - normalNodeHeight / 2;//计算平分高度,图片高度为普通图片高度乘以放大的系数
        Log.i("ScaleView","中线的坐标："+centerY+"刻度图片的高度："+normalNodeHeight+"paddingTop: "+normalNodeTop);
        selectNodeTop = centerY - selectNodeHeight / 2;
        // Ticks are 8 px tall and sit directly on top of the bottom bar.
        tickTop = bottomBarTop - 8;//小刻度的top 8 位固定刻度高度
        tickBottom = tickTop + 8 + 0;

        // segmentCount + 1 node slots share the width, and the rest splits into segmentCount equal
        // gaps; e.g. width 700, node width 40 and 6 segments give (700 - 280) / 6 = 70.
        nodeGap = (viewWidth - ((segmentCount + 1) * normalNodeWidth)) / segmentCount;
        // Must run after nodeGap and centerY are set, since the cursor position is built from
        // them.
        updateMarkPosition();//顺便更新一下游标的位置
    }

    /**
     * 更新游标位置
     */
    private void updateMarkPosition() {
        //根据阶段来计算X的偏移值
        if (phase >= 200) {//位于节点上
            // Phase 200 and Integer.MAX_VALUE both pin the cursor to the center of the third slot,
            // whose left edge is 2 * (nodeWidth + nodeGap).
            markX = normalNodeWidth * 2 + nodeGap * 2 + (int)(normalNodeWidth * 0.5);
            markY = centerY + selectNodeHeight / 2 + markCursorMarginTop;
        } else {
            // After setGrabBagAmount trims the list, entry 0 is the node that starts the current
            // segment.
            float firstNodemoney = Float.parseFloat(nodeList.get(0).getGrabBagAmount());
            float money = grabBagAmount - firstNodemoney;
            // When the amount is not above the first node, the offset is measured from zero, so
            // moneyDif becomes the whole amount; otherwise it is the amount past the first node.
            firstNodemoney = money > 0 ? firstNodemoney : 0;
            float moneyDif = grabBagAmount - firstNodemoney;
            // e.g. first node 100, amount 150 and segmentValue 100 give percent 0.5; with nodeGap
            // 70 that makes offsetX 35.
            float percent = moneyDif / segmentValue;//根据偏移的金额计算所占比例

            int offsetX = (int) (percent * nodeGap);
            // An amount exactly on the first node centers the cursor on the second slot and forces
            // phase 100, so that node is highlighted.
            if(money == 0){
                markX = normalNodeWidth + nodeGap + (int)(normalNodeWidth * 0.5);
                markY = centerY + selectNodeHeight / 2 + markCursorMarginTop;
                phase = 100;
            }else if(money < 0){
                // Below the first node, the cursor moves through the gap after slot 0 in
                // proportion to amount / segmentValue.
                markX = normalNodeWidth + offsetX;
                markY = centerY + normalNodeHeight / 2 + markCursorMarginTop;
            }else{
                // Above the first node, the cursor moves through the gap after slot 1; with the
                // example numbers and node width 40, markX = 80 + 70 + 35 = 185.
                markX = normalNodeWidth * 2 + nodeGap + offsetX;
                markY = centerY + normalNodeHeight / 2 + markCursorMarginTop;
            }
        }
    }

    /**
     * 绘制游标
     */
    private void drawMark(Canvas canvas) {
        // The cursor bitmap's left edge sits at markX. The label goes to its right, with its
        // baseline at the cursor's bottom edge when markY uses the selected node height.
        canvas.drawBitmap(markCursorBitmap,markX, markY, null);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(dpToPx(16));
        // String.valueOf prints the float with its decimal part, e.g. 150.0.
        canvas.drawText(String.valueOf(grabBagAmount), markX - normalNodeWidth / 2 + markCursorWidth + markCursorTextMarginLeft, centerY + selectNodeHeight / 2 + markCursorHeight + markCursorMarginTop, textPaint);
    }

    /**
     * 绘制节点、小刻度和节点文字
     */
    private void drawScale(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        //小刻度颜色
        paint.setColor(bottomScaleColor);
        //刻度文字样式
        Paint textPaint = new Paint();
        textPaint.setTextSize(dpToPx(14));
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // Each pass handles slot i and the gap to its right; slot segmentCount is drawn after the
        // loop at the right edge.
        for (int i = 0; i < segmentCount; i++) {

            int tickLeft = 0;
            int tickRight = 0;
            boolean needRemain = false;

            if (isNodeHighlighted(i)) {
                needRemain = true;
            } else {
                needRemain = false;
            }


            // A highlighted node among the first three moves left by half the width difference, so
            // the larger selected bitmap stays centered on its slot.
            int nodeLeft = i * (nodeGap + normalNodeWidth) - (needRemain && i < 3 ? ((selectNodeWidth - normalNodeWidth) / 2) : 0);
            //绘制小刻度条
            tickLeft = nodeLeft +  (normalNodeWidth- 5) / 2;
            // Both ticks are 5 px wide: tickLeft centers one in the slot, and tickRight centers
            // one in the gap after it.
            tickRight = (i) * (nodeGap + normalNodeWidth) + normalNodeWidth + (nodeGap - 5) / 2;

            // Only slots 0 to 2 show node bitmaps; slots 3 and above show a tick in place of a
            // node.
            if (i < 3) {//绘制大刻度重点
                if (needRemain) {
                    drawScaledBitmap(canvas, selectNodeBitmap, nodeLeft, selectNodeTop, selectScalePercent);
                } else {
                    drawScaledBitmap(canvas, normalNodeBitmap, nodeLeft, normalNodeTop, normalScalePercent);
                }
                // Slots 1 and 2 take their labels from list entries 0 and 1; slot 0 has no label.
                if(i > 0 && i < 3){
                    //绘制文字,用窗体绝对区域来算,
                    int textStartX = nodeLeft + normalNodeWidth / 2 - nodeTextWidth / 2;
                    //文字起始坐标根据模式来定(第一行和第二行分开定)
                    int textTopStartY = centerY - nodeTextTopPadding;
                    int textBottomStartY = centerY + nodeTextBottomPadding;

                    ScaleNode node = nodeList.get(i - 1);
                    if(node != null){
                        String amount =  node.getGrabBagAmount();
                        if(showTopText){
                            if(needRemain){
                                textPaint.setColor(topScaleSelectColor);
                            }else{
                                textPaint.setColor(topScaleColor);
                            }
                            // The top label drops everything from the first dot onward, e.g.
                            // 120.50 becomes 120.
                            String money = TextUtils.isEmpty(amount) ? "" : (amount.indexOf(".") < 0 ? amount : amount.substring(0, amount.indexOf(".")));
                            canvas.drawText(money, textStartX, textTopStartY, textPaint);
                        }
                        String quota = node.getQuotaReward();
                        // The lower label reuses textPaint, so it takes whatever color the top
                        // label last set, or the paint default when top text is hidden.
                        if(showBottomText){
                            quota = TextUtils.isEmpty(quota) ? "" : quota;
                            canvas.drawText(quota, textStartX, textBottomStartY, textPaint);
                        }
                    }
                }
            } else {
                canvas.drawRect(tickLeft, tickTop, tickLeft + 5, tickBottom, paint);
            }

            canvas.drawRect(tickRight, tickTop, tickRight + 5, tickBottom, paint);

        }
        //绘制节点
        int nodeLeft = viewWidth - normalNodeWidth;
        // The final node always uses the normal bitmap and sits flush with the right edge.
        drawScaledBitmap(canvas, normalNodeBitmap, nodeLeft, normalNodeTop, normalScalePercent);
    }

    /**
     * Builds a filtered, scaled copy of the bitmap on each call and draws it with its top-left
     * corner at left, top.
     */
    private void drawScaledBitmap(Canvas canvas, Bitmap bitmap, float left, float top, float scalePercent) {
        Matrix matrix = new Matrix();
        matrix.postScale(scalePercent, scalePercent);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bitmap, left,top, null);

    }

    /**
     * 返回当前索引是否被选中
     *
     * @param nodeIndex 节点索引
     * @return 是否被选中
     */
    private boolean isNodeHighlighted(int nodeIndex) {
        // Phase 100 highlights only slot 1, phase 200 every slot, and Integer.MAX_VALUE every slot
        // but 0; phase 0 highlights none.
        if (nodeIndex == 1 && phase==100) {//只有在进入第二段才改变节点
            return true;
        }
        if(phase == 200){
            return true;
        }
        if(phase == Integer.MAX_VALUE && nodeIndex != 0){
            return true;
        }
        return false;
    }

    /**
     * 绘制进度条（刻度条）背景
     */
    private void drawBackground(Canvas canvas) {

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);

        // The bottom bar spans the full width with a fixed two-color gradient, while the top bar
        // is filled only from 0 to markX, so it shows progress up to the cursor.
        LinearGradient bottomLinear = new LinearGradient(0, bottomBarTop, viewWidth, bottomBarTop + bottomScaleHeight, Color.parseColor("#FE3366"), Color
                .parseColor("#FF733d"), Shader.TileMode.MIRROR);
        //通过Shader设置画笔着色器部分
        paint2.setAntiAlias(true);
        paint2.setShader(bottomLinear);
        canvas.drawRect(0, bottomBarTop, viewWidth, bottomBarTop + bottomScaleHeight, paint2);
        Paint topPaint = new Paint();
        topPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        topPaint.setAntiAlias(true);
        topPaint.setColor(topScaleSelectColor);
        canvas.drawRect(0, topBarTop, markX, topBarTop + topScaleHeight, topPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until at least two nodes are set.
        if(nodeList == null || nodeList.size() < 2){
            return;
        }
        // The order matters: layoutScale sets markX before drawBackground uses it, and the cursor
        // is drawn last so it lies on top.
        layoutScale();
        drawBackground(canvas);
        drawScale(canvas);
        drawMark(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);          //布局参数设置的宽度
        // viewWidth and viewHeight keep the spec sizes even when AT_MOST makes the measured size
        // fall back to 300 px; layoutScale uses these spec sizes.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);          //控件宽度
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);        //布局参数设置的高度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);        //控件高度
        // Wrap-content dimensions get a fixed 300 px; exact specs keep the size that
        // super.onMeasure set.
        if ((modeWidth == MeasureSpec.AT_MOST) && (modeHeight == MeasureSpec.AT_MOST)) {
            setMeasuredDimension(300, 300);
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            setMeasuredDimension(300, viewHeight);
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(viewWidth, 300);
        }
    }

    /**
     * Finds the segment holding the amount, sets phase and segmentValue, trims nodeList, then
     * redraws. It needs at least three nodes and treats their amounts as ascending. Later calls
     * work on the already trimmed list.
     */
    public void setGrabBagAmount(float grabBagAmount){
        this.grabBagAmount = grabBagAmount;
        if(nodeList == null || nodeList.size() < 3){
            return;
        }
        int count = nodeList.size();
        int max = count - 1;
        for(int i = 0; i < count; i++){
            float startMoney = Float.parseFloat(nodeList.get(i).getGrabBagAmount());
            // At or past the last node, the last two nodes are kept and the last amount becomes
            // segmentValue.
            if(i == max && grabBagAmount >= startMoney){
                phase = Integer.MAX_VALUE;
                segmentValue = startMoney;
                nodeList = nodeList.subList(i - 1, nodeList.size());
                break;
            }
            float endMoney = Float.parseFloat(nodeList.get(i + 1).getGrabBagAmount());

            // e.g. amounts 100, 200, 300 with amount 250 match at i = 1: the list becomes 200, 300
            // and segmentValue is 100. With an amount of exactly 300, phase becomes 200.
            if(grabBagAmount > startMoney && grabBagAmount <= endMoney){
                this.phase = 100;
                if(i > 0){
                    nodeList = nodeList.subList(i, nodeList.size());
                    if(grabBagAmount == endMoney){
                        this.phase = 200;
                    }
                }
                segmentValue = endMoney - startMoney;
                break;
            }
            // At or below the first node, the first amount becomes the segment and phase keeps its
            // previous value.
            if(grabBagAmount <= startMoney && i == 0){
                segmentValue = startMoney;
                break;
            }
        }
        invalidate();
    }

    /**
     * Neither show setter redraws, so the change appears on the next draw.
     */
    public void setShowBottom(boolean showBottomText){
        this.showBottomText = showBottomText;
    }

    public void setShowTopText(boolean showTopText){
        this.showTopText = showTopText;
    }

    /**
     * 转换px
     */
    private int dpToPx(float dp) {
        // Uses the system display density and adds 0.5 to round; e.g. 16 dp at density 1.5 gives
        // 24.5, which the cast makes 24.
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable yields its own bitmap. A nine-patch is rendered once at its intrinsic
        // size, with an alpha channel only when it is not opaque.
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }else if(drawable instanceof NinePatchDrawable){
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }else{
            return null;
        }
    }

    /**
     * Only stores the list; call setGrabBagAmount afterwards to set phase and segmentValue and
     * redraw.
     */
    public void setNodeList(List<? extends ScaleNode> nodeList){
        this.nodeList = nodeList;
    }
}
