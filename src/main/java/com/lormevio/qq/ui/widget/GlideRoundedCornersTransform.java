/*
 * A Glide transformation that first center-crops a bitmap to the requested size and then draws it
 * again with a chosen set of rounded corners. applyRoundCorners builds a rounded-rectangle path
 * from per-corner radii and fills it with a shader made from the cropped bitmap. equals, hashCode
 * and updateDiskCacheKey all depend on radius and cornerType.
 */
package com.lormevio.qq.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lormevio.qq.tools.ViewUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {
    /**
     * equals, hashCode and the disk-cache key all combine this id with radius and cornerType, so
     * Glide treats only instances with equal settings as the same transformation.
     */
    private static final byte[] cacheKey = "com.fy.globalGlideRoundedCornersTransform.1".getBytes(Key.CHARSET);

    /**
     * Says which corners are rounded; drawCorners maps each constant to an eight-value radii
     * array.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT,
        TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }

    /**
     * Radius in pixels, converted from the dp value given to the constructor; 0 leaves every
     * corner square.
     */
    private float radius = 0;
    private CornerType cornerType;


    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = ViewUtils.dpToPxByDensity(radius);
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // CenterCrop runs first, so the rounding applies to the final outWidth by outHeight
        // bounds, not to the source size.
        return applyRoundCorners(pool, super.transform(pool, source, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Float.compare matches the floatToIntBits value used in hashCode, so equal objects always
        // have equal hashes.
        return Float.compare(radius, other.radius) == 0 && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Starts from the hash of the same id string used for cacheKey, then mixes in the radius
        // bits and the corner ordinal; a null cornerType adds 0.
        int result = "com.fy.globalGlideRoundedCornersTransform.1".hashCode();
        result = 31 * result + Float.floatToIntBits(radius);
        return 31 * result + (cornerType == null ? 0 : cornerType.ordinal());
    }

    private Bitmap applyRoundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        // Takes a pooled ARGB_8888 bitmap of the cropped size when one is free, otherwise
        // allocates one; the alpha channel is what lets the corners be cut away.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the path with the source pixels at the same coordinates, so only the
        // rounded region is copied into result.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();
        drawCorners(canvas, paint, path, width, height);

        return result;
    }

    /**
     * 绘制不同类型圆角
     */
    private void drawCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Radii are x,y pairs going clockwise from top-left to top-right, bottom-right and
        // bottom-left, as Path.addRoundRect expects; TOP fills the first four values and leaves
        // the bottom corners square. The default branch is reached only by an enum constant that
        // has no case here.
        switch (cornerType) {
            case ALL:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawRoundRect(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle covers the whole bitmap, so with all radii 0 the full image is copied
        // unchanged.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Feeds the digest the id bytes, the four big-endian bytes of radius and the enum name
        // ("null" when unset), so disk-cached results differ for each setting.
        messageDigest.update(cacheKey);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        messageDigest.update(String.valueOf(cornerType).getBytes(Key.CHARSET));
    }
}
