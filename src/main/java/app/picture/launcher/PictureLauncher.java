package app.picture.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

/**
 * Four PictureSelector entry points, all for a single image, with the same cache output directory.
 * They differ by source, host, crop and GIF settings.
 */
public class PictureLauncher{

    /**
     * Camera capture with 1:1 cropping. The result arrives in the activity's onActivityResult with
     * CHOOSE_REQUEST.
     */
    public void openCameraWithCrop(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.pictureDefaultStyle)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(getCacheDirPath(activity.getApplicationContext(), "photo"))// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 不显示裁剪的可编辑下方按钮
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getCacheDirPath(activity.getApplicationContext(), "photo"))//压缩图片保存地址
                .freeStyleCropEnabled(true) //是否显示裁剪框
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否有边框
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启拍照音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验 默认为false
                .minimumCompressSize(50)//小于50kb的图片不压缩
                .synOrAsy(true)
                .cropWH(150, 150)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Gallery pick from an activity, with cropping on and GIFs hidden.
     */
    public void openGalleryWithCrop(Activity activity){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.pictureDefaultStyle)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(getCacheDirPath(activity.getApplicationContext(), "photo"))// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 不显示裁剪的可编辑下方按钮
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getCacheDirPath(activity.getApplicationContext(), "photo"))//压缩图片保存地址
                .freeStyleCropEnabled(true) //是否显示裁剪框
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否有边框
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启拍照音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验 默认为false
                .minimumCompressSize(50)//小于50kb的图片不压缩
                .synOrAsy(true)
                .cropWH(150, 150)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * The fragment must be attached, because getActivity() is dereferenced to build both paths.
     * Cropping is off here, unlike the activity variants.
     */
    public void openCameraFragment(Fragment fragment) {
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.pictureDefaultStyle)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(getCacheDirPath(fragment.getActivity().getApplicationContext(), "photo"))// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 不显示裁剪的可编辑下方按钮
                .isGif(false)// 是否显示gif图片
                .compressSavePath(getCacheDirPath(fragment.getActivity()
                        .getApplicationContext(), "photo"))//压缩图片保存地址
                .freeStyleCropEnabled(true) //是否显示裁剪框
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否有边框
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启拍照音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验 默认为false
                .minimumCompressSize(50)//小于50kb的图片不压缩
                .synOrAsy(true)
                .cropWH(150, 150)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * This is the only variant that shows GIFs. Cropping is off.
     */
    public void openGalleryFragment(Fragment fragment) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.pictureDefaultStyle)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(getCacheDirPath(fragment.getActivity().getApplicationContext(), "photo"))// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 不显示裁剪的可编辑下方按钮
                .isGif(true)// 是否显示gif图片
                .compressSavePath(getCacheDirPath(fragment.getActivity()
                        .getApplicationContext(), "photo"))//压缩图片保存地址
                .freeStyleCropEnabled(true) //是否显示裁剪框
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否有边框
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启拍照音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验 默认为false
                .minimumCompressSize(50)//小于50kb的图片不压缩
                .synOrAsy(true)
                .cropWH(150, 150)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoQuality(1)
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Returns the path of the given sub-directory of the cache dir, creating it if needed.
     */
    private String getCacheDirPath(@NonNull Context context, @NonNull String dirName) {
        File rootDir;
        // External cache is used when storage is mounted read-write. Otherwise the internal cache
        // is used, under the same sub-directory name.
        if (isStorageMounted()) {
            File externalStorageDirectory = context.getExternalCacheDir();
            rootDir = new File(externalStorageDirectory, dirName);
            // The result of mkdirs is not checked; the path is returned either way.
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        } else {
            File cacheDir = context.getCacheDir();
            rootDir = new File(cacheDir, dirName);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        }

        // Every launcher calls this twice with "photo", so the camera output and the compressed
        // files share one directory.
        return rootDir.getAbsolutePath();
    }

    private static boolean isStorageMounted() {
        // Only MEDIA_MOUNTED counts. A read-only mount falls back to internal cache.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
