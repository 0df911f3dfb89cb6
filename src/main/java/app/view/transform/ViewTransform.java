/*
 * Keeps a pan-and-zoom matrix for a view's content area within scale and pan limits. The content
 * area is displayRect, placed by gaps measured in from the view's edges, and setViewSize keeps
 * those gaps when the view is resized. Callers build a candidate matrix with scaleMatrix or
 * translateMatrix and commit it through applyMatrix, which copies it into baseMatrix and runs
 * clampToBounds. That method is the only place the cached scale and translate fields change, and
 * the min/max setters re-clamp baseMatrix at once. The edge tests compare a point with
 * displayRect, each with its own tolerance.
 */
package app.view.transform;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewTransform {

    protected final Matrix baseMatrix = new Matrix();
    protected RectF displayRect = new RectF();      // content area inside the view
    protected float viewWidth = 0;                  // View width
    protected float viewHeight = 0;                 // View height
    /**
     * Scale limits: the min setters raise anything below 1 to 1, and the max setters turn 0 into
     * Float.MAX_VALUE, meaning no upper limit.
     */
    private float minScaleY = 1.0f;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1.0f;
    private float maxScaleX = Float.MAX_VALUE;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * Extra pan allowed past the edges, added to both ends of the translate range in
     * clampToBounds.
     */
    private float leftOverscroll = 0.0f;
    private float topOverscroll = 0.0f;
    /**
     * Scratch matrix reused by translateMatrix, so the matrix it hands to applyMatrix is
     * overwritten on the next call.
     */
    protected Matrix tempMatrix = new Matrix();
    protected final float[] matrixValues = new float[9];

    public void updateRect(float leftGap, float topGap, float rightGap, float bottomGap){
        displayRect.set(leftGap,topGap, viewWidth - rightGap, viewHeight - bottomGap);
    }

    public void setViewSize(float width, float height) {
        // Gaps are read before the size changes because the right and bottom gaps depend on the
        // old size: width 100 with right 90 gives a gap of 10, so resizing to 200 moves right to
        // 190.
        float left = getLeftGap();
        float top = getTopGap();
        float right = getRightGap();
        float bottom = getBottomGap();
        viewHeight = height;
        viewWidth = width;
        updateRect(left,top,right,bottom);
    }

    public boolean isRightEdge(float x){
        // x is truncated to two decimals and given 1px of slack, so x = 50.567 becomes 50.56 and
        // any right edge at 49.56 or beyond passes.
        return displayRect.right >= (int)(x * 100)/100f - 1;
    }

    public boolean isTopEdge(float y){
        // No slack here, unlike the left check, which allows 1px.
        return displayRect.top <= y;
    }

    public float getBottom(){
        return displayRect.bottom;
    }

    public float getHeight(){
        return displayRect.height();
    }

    public float getLeft(){
        return displayRect.left;
    }

    public float getRight(){
        return displayRect.right;
    }

    public float getTop(){
        return displayRect.top;
    }

    public float getWidth(){
        return displayRect.width();
    }

    public float getViewHeight(){return  viewHeight;}

    public float getViewWidth(){return viewWidth;}

    public Point getCenter(){
        return Point.of(displayRect.centerX(),displayRect.centerY());
    }

    /**
     * Returns the live rectangle, so changes made by the caller alter the bounds used by
     * clampToBounds and the edge tests.
     */
    public RectF getDisplayRect(){
        return displayRect;
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    public float getScaleX(){
        return scaleX;
    }

    public float getScaleY(){
        return scaleY;
    }

    public float getMinDisplaySide(){
        return Math.min(displayRect.width(),displayRect.height());
    }

    public boolean hasNoOverscroll(){
        return leftOverscroll <= 0 && topOverscroll <= 0;
    }

    public boolean isScaleInLimits(){
        return isScaleXInLimits() && isScaleYInLimits();
    }

    /**
     * True only when scaleX is not above minScaleX and minScaleX is at most 1; since the setters
     * keep minScaleX at 1 or more and clamping keeps scaleX at or above it, this means both equal
     * 1.
     */
    public boolean isScaleXInLimits(){
        return !(scaleX > minScaleX) && !(minScaleX > 1.0f);
    }

    public boolean isScaleYInLimits(){
        return !(scaleY > minScaleY) && !(minScaleY > 1.0f);
    }

    public float getBottomGap(){
        return viewHeight - displayRect.bottom;
    }
    public float getLeftGap(){
        return displayRect.left;
    }

    public float getRightGap(){
        return viewWidth - displayRect.right;
    }

    public float getTopGap(){
        return displayRect.top;
    }

    /**
     * Writes into newMatrix a copy of baseMatrix scaled about (x, y); nothing is stored until the
     * result goes through applyMatrix.
     */
    public void scaleMatrix(float scaleX, float scaleY, float x, float y, Matrix newMatrix){
        newMatrix.reset();
        newMatrix.set(baseMatrix);
        newMatrix.postScale(scaleX,scaleY,x,y);
    }

    public boolean isScaleXAboveMin(){
        return scaleX > minScaleX;
    }

    public boolean isScaleYAboveMin(){
        return scaleY > minScaleY;
    }

    public boolean isWithinHorizontal(float x){
        return isLeftInBounds(x) && isRightEdge(x);
    }

    public boolean isWithinVertical(float y){
        return isTopEdge(y) && isBottomInBounds(y);
    }

    public void setLeftOverscroll(float leftOverscroll){
        this.leftOverscroll = DisplayUtils.dpToPx(leftOverscroll);
    }

    public void setTopOverscroll(float topOverscroll){
        this.topOverscroll = DisplayUtils.dpToPx(topOverscroll);
    }


    public void setMaxScaleX(float maxScaleX){
        // Re-clamping at once keeps baseMatrix and the cached scale inside the new limit.
        this.maxScaleX = maxScaleX == 0 ? Float.MAX_VALUE : maxScaleX;
        clampToBounds(baseMatrix,displayRect);
    }

    public void setMaxScaleY(float maxScaleY){
        this.maxScaleY = maxScaleY == 0 ? Float.MAX_VALUE : maxScaleY;
        clampToBounds(baseMatrix,displayRect);
    }

    public void setMinScaleX(float minScaleX){
        this.minScaleX = minScaleX < 1 ? 1.0f : minScaleX;
        clampToBounds(baseMatrix,displayRect);
    }

    public void setMinScaleY(float minScaleY){
        this.minScaleY = minScaleY < 1 ? 1.0f : minScaleY;
        clampToBounds(baseMatrix,displayRect);
    }

    public void translateMatrix(float[] point, View view){
        // Shifts the matrix so the given point lands on displayRect's top-left corner: point (120,
        // 80) with gaps 20 and 10 gives a shift of (-100, -70).
        float translateX = -(point[0] - getLeftGap());
        float translateY = -(point[1] - getTopGap());
        Matrix localMatrix = tempMatrix;
        localMatrix.reset();
        localMatrix.set(baseMatrix);
        localMatrix.postTranslate(translateX,translateY);
        applyMatrix(localMatrix, view,true);
    }

    public boolean isLeftInBounds(float x) {
        return  displayRect.left <= x + 1;
    }

    public boolean isScaleYBelowMax(){
        return scaleY < maxScaleY;
    }

    /**
     * The clamped result is copied back into localMatrix so the caller holds what was actually
     * applied, and the return value is that same object.
     */
    public Matrix applyMatrix(Matrix localMatrix, View view, boolean invalidate){
        baseMatrix.set(localMatrix);
        clampToBounds(baseMatrix,displayRect);
        if(invalidate){
            view.invalidate();
        }
        localMatrix.set(baseMatrix);
        return localMatrix;
    }

    public void clampToBounds(Matrix baseMatrix,RectF displayRect){
        // Only the scale and translate entries are read and rewritten, and the other entries stay
        // as they are. The parameters shadow the fields of the same name.
        baseMatrix.getValues(matrixValues);
        float translateX = matrixValues[Matrix.MTRANS_X];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float translateY = matrixValues[Matrix.MTRANS_Y];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        // If a min is set above the max, Math.min is applied last, so the scale ends at the max.
        this.scaleX = Math.min(Math.max(minScaleX,  scaleX),maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY,  scaleY),maxScaleY);

        float viewWidth = 0;
        float viewHeight = 0;
        if(displayRect != null){
            // Despite the local names, these are the displayRect's size. With a null rect both
            // stay 0, so translation is held to the overscroll band.
            viewWidth = displayRect.width();
            viewHeight = displayRect.height();
        }

        // X pans over [-w*(sx-1) - overscroll, overscroll]: width 200 at scale 2 with no
        // overscroll allows -200 to 0. Y uses the mirrored range [-overscroll, h*(sy-1) +
        // overscroll], so height 100 at scale 3 allows 0 to 200.
        this.translateX = Math.min(Math.max(translateX, -viewWidth * (this.scaleX - 1) - leftOverscroll), leftOverscroll);
        this.translateY = Math.max(Math.min(translateY, viewHeight * (this.scaleY - 1) + topOverscroll), -topOverscroll);


        matrixValues[Matrix.MTRANS_X] = this.translateX;
        matrixValues[Matrix.MSCALE_X] = this.scaleX;
        matrixValues[Matrix.MTRANS_Y] = this.translateY;
        matrixValues[Matrix.MSCALE_Y] = this.scaleY;
        baseMatrix.setValues(matrixValues);

    }

    public boolean isWithinBounds(float x, float y){
        return isWithinHorizontal(x) && isWithinVertical(y);
    }

    public boolean isBottomInBounds(float y) {
        // Truncated to two decimals like the right check, but without the 1px slack.
        return displayRect.bottom >= (int)(y * 100)/100f;
    }
    public boolean isScaleXBelowMax() {
        return scaleX < maxScaleX;
    }
}
