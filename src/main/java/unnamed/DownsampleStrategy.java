package unnamed;

import com.bumptech.glide.load.Option;

/**
 * A set of strategies for scaling bitmaps during decode.
 * 缩放策略
 */
public abstract class DownsampleStrategy {

    public enum SampleMode {
        MEMORY,
        QUALITY
    }

    /**
     * 取宽、高缩放比例中较小者，使图片完整放入请求尺寸。
     */
    public static final DownsampleStrategy AT_LEAST = new FitCenterStrategy();
    /**
     * 取宽、高缩放比例中较大者，使图片铺满请求尺寸。
     */
    public static final DownsampleStrategy AT_MOST = new CenterOutsideStrategy();
    /**
     * 按 2 的整数次幂缩小，缩小后不小于请求尺寸。
     */
    public static final DownsampleStrategy CENTER_INSIDE = new AtLeastStrategy();

    /**
     * 按 2 的整数次幂缩小，缩小后不大于请求尺寸。
     */
    public static final DownsampleStrategy CENTER_OUTSIDE = new AtMostStrategy();

    /**
     * 与 AT_LEAST 相同，但不放大。
     */
    public static final DownsampleStrategy FIT_CENTER = new CenterInsideStrategy();

    /**
     * Don't downsample the image.
     */
    public static final DownsampleStrategy NONE = new NoneStrategy();

    /**
     * The default downsampling strategy.
     */
    public static final DownsampleStrategy DEFAULT_STRATEGY = AT_MOST;
    /**
     * 缩放策略选项，默认值为 {@link #DEFAULT_STRATEGY}。
     */
    public static final Option<DownsampleStrategy> DOWNSAMPLE_KEY =
            Option.memory(
                    "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT_STRATEGY);

    /**
     * 计算缩放比例
     */
    public abstract float getScaleFactor(
            int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public abstract SampleMode getSampleMode(
            int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    // Choose the smaller of the width and height ratios so the whole image fits the requested size.
    public static class FitCenterStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return Math.min(
                    requestedWidth / (float) sourceWidth,
                    requestedHeight / (float) sourceHeight);
        }

        @Override
        public DownsampleStrategy.SampleMode getSampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.SampleMode.QUALITY;
        }
    }

    // Choose the larger of the width and height ratios so the image covers the requested size.
    public static class CenterOutsideStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return Math.max(
                    requestedWidth / (float) sourceWidth,
                    requestedHeight / (float) sourceHeight);
        }

        @Override
        public DownsampleStrategy.SampleMode getSampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.SampleMode.QUALITY;
        }
    }

    public static class NoneStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 1f;
        }

        @Override
        public DownsampleStrategy.SampleMode getSampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.SampleMode.QUALITY;
        }
    }

    // Scale down by a power of two so that the result is at most the requested size.
    public static class AtMostStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            int densityMultiplier =
                    (int) Math.ceil(Math.max(sourceWidth / (float) requestedWidth,
                            sourceHeight / (float) requestedHeight));

            int closestPowerOfTwo = Math.max(1, Integer.highestOneBit(densityMultiplier));

            return 1f / (closestPowerOfTwo << (closestPowerOfTwo >= densityMultiplier ? 0 : 1));
        }

        @Override
        public DownsampleStrategy.SampleMode getSampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.SampleMode.MEMORY;
        }
    }

    // Same as AT_LEAST, but never scales up.
    public static class CenterInsideStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return
                    Math.min(1f, AT_LEAST.getScaleFactor(sourceWidth, sourceHeight, requestedWidth,
                            requestedHeight));
        }

        @Override
        public DownsampleStrategy.SampleMode getSampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.SampleMode.QUALITY;
        }
    }

    // Scale down by a power of two so that the result is at least the requested size.
    public static class AtLeastStrategy extends DownsampleStrategy {
        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            int raw = Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            int den = (raw == 0) ? 1 : Integer.highestOneBit(raw);
            return 1f / den; // largest power of 2 not above raw
        }

        @Override
        public DownsampleStrategy.SampleMode getSampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.SampleMode.QUALITY;
        }
    }
}
